package org.linphone.beans.kd;

/**
 * The modem binding form, turned into JSON with Gson: order id, AP box id, position, core and band.
 */
public class KdBindCatJsonBean {
    /**
     * Setters only: Gson writes each field under its own name, so renaming a field changes the
     * JSON key sent.
     */
    private String id;
    private String apid;
    private String la;
    private String lo;
    /**
     * aplx and fgdk come as a pair from one KdDwBean choice: its value and its fgdk.
     */
    private String aplx;
    private String fgdk;

    public void setId(String id) {
        this.id = id;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public void setAplx(String aplx) {
        this.aplx = aplx;
    }

    public void setFgdk(String fgdk) {
        this.fgdk = fgdk;
    }
}
