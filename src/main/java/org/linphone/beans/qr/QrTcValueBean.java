/*
 * Holds two string values, zdj and chryj, for one tc option; both stay null until set, and nothing
 * is parsed or checked.
 */
package org.linphone.beans.qr;

/**
 * 分销码组建中套餐信息中的下拉数据
 */

public class QrTcValueBean {
    private String zdj;
    private String chryj;

    public String getZdj() {
        return zdj;
    }

    public void setZdj(String zdj) {
        this.zdj = zdj;
    }

    public String getChryj() {
        return chryj;
    }

    public void setChryj(String chryj) {
        this.chryj = chryj;
    }
}
