package org.linphone.beans.kd;

/**
 * One broadband money record; lx "1" is income, any other type a payment.
 */
public class KdFinancingRecordBean {
    private double je;
    private String lx;
    private String bz;
    private String adddate;

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }
}
