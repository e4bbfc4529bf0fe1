/*
 * Plain holder read through its getters; nothing here sets id or mobile after parsing.
 */
package org.linphone.beans.qr;

/**
 * 挪车码黑名单:一个被拉黑的来电号码
 */
public class QrBlacklistBean {

    private int id;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }
}
