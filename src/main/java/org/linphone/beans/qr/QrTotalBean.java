/*
 * Holds a page of rows beside two totals kept as text; sl and je are not parsed or checked here.
 */
package org.linphone.beans.qr;

import java.util.List;

/**
 * 账务明细的一页,sl/je 为全部符合条件记录的数量和佣金合计
 */
public class QrTotalBean {

    private List<QrCwBean> list;
    private String sl;
    private String je;

    public List<QrCwBean> getList() {
        return list;
    }

    public String getSl() {
        return sl;
    }

    public String getJe() {
        return je;
    }
}
