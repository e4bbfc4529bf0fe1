/*
 * Holds one share-duration choice: its label and the day count, both kept as strings and read only
 * through getters.
 */
package com.example.litiangpsw_android.bean;

/**
 * 位置分享时长：显示文字和天数
 */
public class DaysBean {
    private String text;
    private String val;

    public String getText() {
        return text;
    }

    public String getVal() {
        return val;
    }
}
