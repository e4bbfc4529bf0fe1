/*
 * Holds the three option lists dw, ks and zc as plain strings; each stays null until filled.
 */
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

    public List<String> getKs() {
        return ks;
    }

    public List<String> getZc() {
        return zc;
    }
}
