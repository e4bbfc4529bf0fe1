/*
 * Holds one record with an int id, a double scb and five Strings, each behind a plain getter and
 * setter.
 */
package org.linphone.beans.fcw_v2;

public class ScbRecordBean {
    private int id;
    private String username;
    private String lx;
    /**
     * scb is a double here but a String in ScbCallbackBean and ScbdhBean, so values moved between
     * these classes must be converted. It reads 0.0 until set.
     */
    private double scb;
    private String szid;
    private String adddate;
    private String bz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSzid() {
        return szid;
    }

    public void setSzid(String szid) {
        this.szid = szid;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public double getScb() {
        return scb;
    }

    public void setScb(double scb) {
        this.scb = scb;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
