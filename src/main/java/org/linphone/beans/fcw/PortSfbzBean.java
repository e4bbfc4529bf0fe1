/*
 * Holds two double totals, month_total and total, both 0.0 until set.
 */
package org.linphone.beans.fcw;

public class PortSfbzBean {
    /**
     * Being double, these values can carry binary rounding error, so exact equality checks on sums
     * may fail.
     */
    private double month_total;
    private double total;

    public double getMonth_total() {
        return month_total;
    }

    public void setMonth_total(double month_total) {
        this.month_total = month_total;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
