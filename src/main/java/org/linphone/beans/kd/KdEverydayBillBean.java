package org.linphone.beans.kd;

/**
 * Traffic and fee of one day; sfqf names the fee state (e.g. 欠费).
 */
public class KdEverydayBillBean {
    /**
     * Every value is text as the server sends it; parse up, down, ud and fy before adding days
     * together.
     */
    private String swday;
    private String up;
    private String down;
    private String ud;
    private String fy;
    private String sfqf;

    public String getSwday() {
        return swday;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getUd() {
        return ud;
    }

    public String getFy() {
        return fy;
    }

    public String getSfqf() {
        return sfqf;
    }
}
