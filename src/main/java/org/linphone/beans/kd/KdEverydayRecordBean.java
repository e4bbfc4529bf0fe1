/*
 * An hourly traffic record with a setter on every field, so callers can build rows themselves and
 * read them back.
 */
package org.linphone.beans.kd;

/**
 * Traffic of one hour (chh) of the day cdate; ud is the total.
 */
public class KdEverydayRecordBean {
    private String cdate;
    private String chh;
    /**
     * up and down are ints while ud is a float, so ud can hold a fraction the other two cannot.
     * Each starts at 0 when unset.
     */
    private int up;
    private int down;
    private float ud;

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getChh() {
        return chh;
    }

    public void setChh(String chh) {
        this.chh = chh;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public float getUd() {
        return ud;
    }

    public void setUd(float ud) {
        this.ud = ud;
    }
}
