/*
 * Plain holder for one record of eleven fields with a getter and setter for each and no logic.
 * Unlike the other beans in this package group it does not implement Parcelable, so it cannot be
 * put into a Parcel or Bundle as a Parcelable.
 */
package org.linphone.beans.unlocking;

public class RechargeRecordsBean {

    private int id;
    /**
     * qyid and sbid are ints here, while UnlockingBean keeps both as Strings, so values moved
     * between the two need converting.
     */
    private int qyid;
    private int sbid;
    private String username;
    private String adddate;
    /**
     * hour is an int and reads as 0 until set; adddate, sysdate and lksj stay strings that nothing
     * here parses.
     */
    private int hour;
    private String zt;
    private String diff;
    private String dz;
    private String sysdate;
    private String lksj;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQyid() {
        return qyid;
    }

    public void setQyid(int qyid) {
        this.qyid = qyid;
    }

    public int getSbid() {
        return sbid;
    }

    public void setSbid(int sbid) {
        this.sbid = sbid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getSysdate() {
        return sysdate;
    }

    public void setSysdate(String sysdate) {
        this.sysdate = sysdate;
    }

    public String getLksj() {
        return lksj;
    }

    public void setLksj(String lksj) {
        this.lksj = lksj;
    }
}
