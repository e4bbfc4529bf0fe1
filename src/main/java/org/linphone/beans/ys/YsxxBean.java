/*
 * Five read-only text fields: name, dw, ks and zc (the same three keys YsSortBean lists), and sc.
 */
package org.linphone.beans.ys;

/**
 * 一位医生的信息
 */
public class YsxxBean {

    private String name;
    private String dw;
    private String ks;
    private String zc;
    private String sc;

    public String getName() {
        return name;
    }

    public String getDw() {
        return dw;
    }

    public String getKs() {
        return ks;
    }

    public String getZc() {
        return zc;
    }

    public String getSc() {
        return sc;
    }
}
