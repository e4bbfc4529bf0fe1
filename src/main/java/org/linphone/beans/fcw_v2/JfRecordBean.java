/*
 * Holds one record of thirteen fields: six Strings, two ints, two doubles and three values typed
 * as Object. Every member is a plain getter or setter with no checks, so unset Strings and Objects
 * read null and unset numbers read 0.
 */
package org.linphone.beans.fcw_v2;

public class JfRecordBean {
    private int id;
    private String fybh;
    private String username;
    private String sfyx;
    private String lx;
    /**
     * jf and scb are doubles while jljf is an int, so only the first two can keep a fractional
     * amount. A value put into jljf must already be a whole number.
     */
    private double jf;
    /**
     * sszt, ssid and ssms are typed as Object, so they accept a value of any type. A caller must
     * check the runtime type before casting what the getter returns.
     */
    private Object sszt;
    private Object ssid;
    private String adddate;
    private double scb;
    private int jljf;
    private Object ssms;
    private String bz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFybh() {
        return fybh;
    }

    public void setFybh(String fybh) {
        this.fybh = fybh;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public double getJf() {
        return jf;
    }

    public void setJf(double jf) {
        this.jf = jf;
    }

    public Object getSszt() {
        return sszt;
    }

    public void setSszt(Object sszt) {
        this.sszt = sszt;
    }

    public Object getSsid() {
        return ssid;
    }

    public void setSsid(Object ssid) {
        this.ssid = ssid;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public double getScb() {
        return scb;
    }

    public void setScb(double scb) {
        this.scb = scb;
    }

    public int getJljf() {
        return jljf;
    }

    public void setJljf(int jljf) {
        this.jljf = jljf;
    }

    public Object getSsms() {
        return ssms;
    }

    public void setSsms(Object ssms) {
        this.ssms = ssms;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
