/*
 * Pairs the month string dmonth with the double dfy. dfy is 0.0 until set, and as a double it can
 * carry binary rounding error.
 */
package org.linphone.beans.kd;

public class KdEverymonthBillBean {

    private String dmonth;
    private double dfy;

    public String getDmonth() {
        return dmonth;
    }

    public void setDmonth(String dmonth) {
        this.dmonth = dmonth;
    }

    public double getDfy() {
        return dfy;
    }

    public void setDfy(double dfy) {
        this.dfy = dfy;
    }


}
