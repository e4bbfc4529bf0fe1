/*
 * Pairs a month string with a unit string. The unit starts as a fixed default string, while month
 * stays null until it is set.
 */
package com.example.litiangpsw_android.bean;

public class XuFeiMonthBean {
    private String dw = "个月";
    private String month;

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
