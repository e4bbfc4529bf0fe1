/*
 * Holds seven settings fields, all Strings, through plain getters and setters. Nothing here parses
 * or checks them, so a caller that compares or counts with cwsl or kysl must convert the text
 * itself and handle null. A fresh instance has every field null.
 */
package org.linphone.beans.tc;

public class TcSetupBean {

    /**
     * cwsl and kysl are text even though they may be compared, so "10" versus "9" compares wrongly
     * as strings unless both are parsed first.
     */
    private String cwsl;
    private String kysl;
    private String wcwkz;
    private String cfjc;
    /**
     * wjcjlsfkz and wjcjljg are independent fields; the bean does not enforce any link between
     * them.
     */
    private String wjcjlsfkz;
    private String wjcjljg;
    private String lskj;

    public String getCwsl() {
        return cwsl;
    }

    public void setCwsl(String cwsl) {
        this.cwsl = cwsl;
    }

    public String getKysl() {
        return kysl;
    }

    public void setKysl(String kysl) {
        this.kysl = kysl;
    }

    public String getWcwkz() {
        return wcwkz;
    }

    public void setWcwkz(String wcwkz) {
        this.wcwkz = wcwkz;
    }

    public String getCfjc() {
        return cfjc;
    }

    public void setCfjc(String cfjc) {
        this.cfjc = cfjc;
    }

    public String getWjcjlsfkz() {
        return wjcjlsfkz;
    }

    public void setWjcjlsfkz(String wjcjlsfkz) {
        this.wjcjlsfkz = wjcjlsfkz;
    }

    public String getWjcjljg() {
        return wjcjljg;
    }

    public void setWjcjljg(String wjcjljg) {
        this.wjcjljg = wjcjljg;
    }

    public String getLskj() {
        return lskj;
    }

    public void setLskj(String lskj) {
        this.lskj = lskj;
    }
}
