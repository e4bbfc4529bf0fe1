/*
 * Holds one push message; every field, the position pair la and lo included, is a string with only
 * a getter.
 */
package com.example.litiangpsw_android.bean;

/**
 * 推送消息：时间、类型、内容和发生位置
 */
public class MessageBean {
    private String date;
    /**消息类型*/
    private String cxLb;
    private String msg;
    private String la;
    private String lo;

    public String getDate() {
        return date;
    }

    public String getCxLb() {
        return cxLb;
    }

    public String getMsg() {
        return msg;
    }

    public String getLa() {
        return la;
    }

    public String getLo() {
        return lo;
    }
}
