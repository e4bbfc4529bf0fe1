/*
 * A read-only search result: none of its eight String fields has a setter, so each keeps the value
 * it was filled with, or null if it was absent.
 */
package org.linphone.beans.kd;

/**
 * One broadband account found by the search; lck is its state, jffs its billing type.
 */
public class KdSearchResultBean {
    private String username;
    private String xingming;
    private String uid;
    private String zhuzhi;
    private String adddate;
    private String lck;
    private String jffs;
    /**
     * disable_time keeps its underscore spelling, so the getter is getDisable_time.
     */
    private String disable_time;

    public String getUsername() {
        return username;
    }

    public String getXingming() {
        return xingming;
    }

    public String getUid() {
        return uid;
    }

    public String getZhuzhi() {
        return zhuzhi;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getLck() {
        return lck;
    }

    public String getJffs() {
        return jffs;
    }

    public String getDisable_time() {
        return disable_time;
    }
}
