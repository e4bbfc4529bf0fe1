package org.linphone.beans.kd;

/**
 * One renewal period: months, price and the text shown for it.
 */
public class KdRenewBean {
    /**
     * Months and price are text, so parse them before any arithmetic.
     */
    private String month;
    private String price;
    private String ms;

    public String getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }

    public String getMs() {
        return ms;
    }
}
