/*
 * KdXlBean is a plain mutable record of an int id, an int show and seven strings: port, lyip,
 * name, sbwz, state, lx and adddate. It has only getters and setters, with no validation and no
 * Parcel support.
 */
package org.linphone.beans.kd;

public class KdXlBean {

    private int id;
    /**
     * port is kept as a string, so no numeric range is enforced here.
     */
    private String port;
    private String lyip;
    private String name;
    private String sbwz;
    private String state;
    private String lx;
    private String adddate;
    /**
     * show is a primitive int that defaults to 0, so an unset value and an explicit 0 look the
     * same.
     */
    private int show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getLyip() {
        return lyip;
    }

    public void setLyip(String lyip) {
        this.lyip = lyip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSbwz() {
        return sbwz;
    }

    public void setSbwz(String sbwz) {
        this.sbwz = sbwz;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
