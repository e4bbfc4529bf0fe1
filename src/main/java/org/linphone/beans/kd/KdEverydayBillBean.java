package org.linphone.beans.kd;

/**
 * Traffic and fee of one day; sfqf names the fee state (e.g. 欠费).
 */
public class KdEverydayBillBean {
    private String swday;
    private String up;
    private String down;
    private String ud;
    private String fy;
    private String sfqf;

    public String getSwday() {
        return swday;
    }

    public void setSwday(String swday) {
        this.swday = swday;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getUd() {
        return ud;
    }

    public void setUd(String ud) {
        this.ud = ud;
    }

    public String getFy() {
        return fy;
    }

    public void setFy(String fy) {
        this.fy = fy;
    }

    public String getSfqf() {
        return sfqf;
    }

    public void setSfqf(String sfqf) {
        this.sfqf = sfqf;
    }
}
