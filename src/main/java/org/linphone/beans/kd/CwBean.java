package org.linphone.beans.kd;

/**
 * One money record: amount, type code and name, platform, remark and date.
 */
public class CwBean {
    /**
     * A missing amount reads as 0.0. lx is the type code, and lxmc is its name for display.
     */
    private double je;
    private String lx;
    private String lxmc;
    private String pt;
    private String bz;
    private String adddate;

    public double getJe() {
        return je;
    }

    public String getLx() {
        return lx;
    }

    public String getLxmc() {
        return lxmc;
    }

    public String getPt() {
        return pt;
    }

    public String getBz() {
        return bz;
    }

    public String getAdddate() {
        return adddate;
    }
}
