/*
 * Holds one int id and four String fields, xqm, ldm, mdm and fh, through plain getters and setters
 * with no logic; id reads as 0 and the Strings as null until set.
 */
package org.linphone.beans.unlocking;

public class XiaoquBean {
    private int id;
    private String xqm;
    private String ldm;
    private String mdm;
    private String fh;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getXqm() {
        return xqm;
    }

    public void setXqm(String xqm) {
        this.xqm = xqm;
    }

    public String getLdm() {
        return ldm;
    }

    public void setLdm(String ldm) {
        this.ldm = ldm;
    }

    public String getMdm() {
        return mdm;
    }

    public void setMdm(String mdm) {
        this.mdm = mdm;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }
}
