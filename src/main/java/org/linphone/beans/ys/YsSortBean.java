package org.linphone.beans.ys;

import java.util.List;

/**
 * 医生登记的分类:单位、科室、职称
 */
public class YsSortBean {

    private List<String> dw;
    private List<String> ks;
    private List<String> zc;

    public List<String> getDw() {
        return dw;
    }

    public void setDw(List<String> dw) {
        this.dw = dw;
    }

    public List<String> getKs() {
        return ks;
    }

    public void setKs(List<String> ks) {
        this.ks = ks;
    }

    public List<String> getZc() {
        return zc;
    }

    public void setZc(List<String> zc) {
        this.zc = zc;
    }
}
