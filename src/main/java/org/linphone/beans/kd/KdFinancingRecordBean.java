package org.linphone.beans.kd;

/**
 * One broadband money record; lx "1" is income, any other type a payment.
 */
public class KdFinancingRecordBean {
    private double je;
    /**
     * Compared as text: only "1" is income; every other code, null included, counts as a payment.
     */
    private String lx;
    private String bz;
    private String adddate;

    public double getJe() {
        return je;
    }

    public String getLx() {
        return lx;
    }

    public String getBz() {
        return bz;
    }

    public String getAdddate() {
        return adddate;
    }
}
