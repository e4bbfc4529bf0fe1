/*
 * Wraps the page's rows in one list, which getList returns as is.
 */
package org.linphone.beans.qr;

import java.util.List;

/**
 * 销售管理的一页二维码
 */
public class QrSellBean {

    private List<QrInfoBean> list;

    public List<QrInfoBean> getList() {
        return list;
    }
}
