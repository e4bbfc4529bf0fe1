/*
 * Pairs a list of codes, named lst here, with a count and an amount kept as text and not parsed
 * here.
 */
package org.linphone.beans.qr;

import java.util.List;

/**
 * 分销商待结算的二维码,sl 数量,je 金额
 */
public class QrWsjBean {

    private List<QrInfoBean> lst;
    private String sl;
    private String je;

    public List<QrInfoBean> getLst() {
        return lst;
    }

    public String getSl() {
        return sl;
    }

    public String getJe() {
        return je;
    }
}
