/*
 * Bundles the dropdown option lists used when building a code, per the class comment. It holds
 * several NormalValueBean lists, a list of QrTcValueBean entries for tc, and a nested EditBean
 * with three string values. The class only stores what it is given, so a list that was never set
 * is null rather than empty.
 */
package org.linphone.beans.qr;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.linphone.beans.rcw.NormalValueBean;

/**
 * 组建二维码的筛选下拉数据
 */

public class QrSelectBean {

    private EditBean edit;
    private List<NormalValueBean> lx;
    private List<NormalValueBean> zt;
    private List<QrTcValueBean> tc;
    private List<NormalValueBean> yf;
    private List<NormalValueBean> yjjs;
    private List<NormalValueBean> ejjs;

    public List<NormalValueBean> getLx() {
        return lx;
    }

    public void setLx(List<NormalValueBean> lx) {
        this.lx = lx;
    }

    public List<NormalValueBean> getZt() {
        return zt;
    }

    public void setZt(List<NormalValueBean> zt) {
        this.zt = zt;
    }

    public List<QrTcValueBean> getTc() {
        return tc;
    }

    public void setTc(List<QrTcValueBean> tc) {
        this.tc = tc;
    }

    public List<NormalValueBean> getYf() {
        return yf;
    }

    public void setYf(List<NormalValueBean> yf) {
        this.yf = yf;
    }

    public List<NormalValueBean> getYjjs() {
        return yjjs;
    }

    public void setYjjs(List<NormalValueBean> yjjs) {
        this.yjjs = yjjs;
    }

    public List<NormalValueBean> getEjjs() {
        return ejjs;
    }

    public void setEjjs(List<NormalValueBean> ejjs) {
        this.ejjs = ejjs;
    }

    public EditBean getEdit() {
        return edit;
    }

    public void setEdit(EditBean edit) {
        this.edit = edit;
    }

    /**
     * Nested holder for three strings; because it is static it can be created without an outer
     * QrSelectBean instance.
     */
    public static class EditBean {

        private String sdxsjf;
        private String sdejfcf;
        /**
         * Pins the Gson JSON key to "yf", so it keeps matching even if the field is renamed or
         * another field naming policy is set; the other fields rely on their Java names.
         */
        @SerializedName("yf")
        private String yf;

        public String getYf() {
            return yf;
        }

        public void setYf(String yf) {
            this.yf = yf;
        }

        public String getSdejfcf() {
            return sdejfcf;
        }

        public void setSdejfcf(String sdejfcf) {
            this.sdejfcf = sdejfcf;
        }

        public String getSdxsjf() {
            return sdxsjf;
        }

        public void setSdxsjf(String sdxsjf) {
            this.sdxsjf = sdxsjf;
        }
    }
}
