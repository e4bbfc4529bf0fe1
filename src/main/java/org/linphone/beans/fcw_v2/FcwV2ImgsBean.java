/*
 * Holds two String values, dtcg and zxt, each with a plain getter and setter that stores whatever
 * is passed, null included.
 */
package org.linphone.beans.fcw_v2;

public class FcwV2ImgsBean {
    private String dtcg;
    private String zxt;

    public String getDtcg() {
        return dtcg;
    }

    public void setDtcg(String dtcg) {
        this.dtcg = dtcg;
    }

    public String getZxt() {
        return zxt;
    }

    public void setZxt(String zxt) {
        this.zxt = zxt;
    }
}
