package org.linphone.beans.tc;

/**
 * A blacklisted plate of a car park (hmd_lst), with its remark and the time it was added.
 */
public class TcHmdBean {

    private int id;
    private String cph;
    private String bz;
    private String tjsj;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getTjsj() {
        return tjsj;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }
}
