/*
 * Holds one spinner entry as a value and display text, plus an optional date. toString returns
 * only the text, so adapters that render items with toString show the text and keep the value.
 */
package com.example.litiangpsw_android.ui;

public class SpinnerExt {
    private String value = "";
    private String text = "";
    private String date = "";

    /**
     * The no-argument and two-argument constructors leave date as an empty string.
     */
    public SpinnerExt() {
        this.value = "";
        this.text = "";
    }

    public SpinnerExt(String value,String text) {
        this.value = value;
        this.text = text;
    }

    public SpinnerExt(String value,String text,String date) {
        this.value = value;
        this.text = text;
        this.date = date;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
