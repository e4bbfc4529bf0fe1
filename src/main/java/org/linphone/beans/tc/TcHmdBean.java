package org.linphone.beans.tc;

/**
 * A blacklisted plate of a car park (hmd_lst), with its remark and the time it was added.
 */
public class TcHmdBean {

    private int id;
    private String cph;
    private String bz;
    /**
     * The time the plate was added, kept as the text the reply sends.
     */
    private String tjsj;

    public int getId() {
        return id;
    }

    public String getCph() {
        return cph;
    }

    public String getBz() {
        return bz;
    }

    public String getTjsj() {
        return tjsj;
    }
}
