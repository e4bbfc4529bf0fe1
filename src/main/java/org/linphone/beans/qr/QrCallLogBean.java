/*
 * Holds one call-log row; hmd is the only field with a setter, so the blacklist flag is the one
 * value the phone can change after parsing.
 */
package org.linphone.beans.qr;

/**
 * 挪车码通话记录;hmd "1" 已在黑名单,"0" 未拉黑
 */
public class QrCallLogBean {

    private int id;
    private String zjhm;
    private String stime;
    private String etime;
    private String hmd;

    public int getId() {
        return id;
    }

    public String getZjhm() {
        return zjhm;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getHmd() {
        return hmd;
    }

    public void setHmd(String hmd) {
        this.hmd = hmd;
    }
}
