package org.linphone.beans.qr;

import org.linphone.beans.rcw.NormalValueBean;

/**
 * Package entry held inside QrInfoBean.tc; values are strings except yf, which is a
 * NormalValueBean object.
 */
public class QrTcBean {

    private String sdxsj;
    private String sdejfc;
    private String xsll;
    private String lx;
    private String sfkj;
    /**
     * yf is an object here but a plain String in QrSelectBean.EditBean, so the two cannot be
     * assigned to each other directly.
     */
    private NormalValueBean yf;
    private String hj;

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getSdxsj() {
        return sdxsj;
    }

    public void setSdxsj(String sdxsj) {
        this.sdxsj = sdxsj;
    }

    public String getSdejfc() {
        return sdejfc;
    }

    public void setSdejfc(String sdejfc) {
        this.sdejfc = sdejfc;
    }

    public String getXsll() {
        return xsll;
    }

    public void setXsll(String xsll) {
        this.xsll = xsll;
    }

    public String getSfkj() {
        return sfkj;
    }

    public void setSfkj(String sfkj) {
        this.sfkj = sfkj;
    }

    public NormalValueBean getYf() {
        return yf;
    }

    public void setYf(NormalValueBean yf) {
        this.yf = yf;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }
}
