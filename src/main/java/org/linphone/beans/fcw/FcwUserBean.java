/*
 * Plain holder for five string values, read and written only through unchecked getters and
 * setters.
 */
package org.linphone.beans.fcw;

public class FcwUserBean {

    /**
     * All five are kept as String and start as null, so any caller that treats one as a number
     * must parse it and allow for null or non-numeric text.
     */
    private String username;
    private String dqjf;
    private String dqye;
    private String fbsm;
    private String scb;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDqjf() {
        return dqjf;
    }

    public void setDqjf(String dqjf) {
        this.dqjf = dqjf;
    }

    public String getDqye() {
        return dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }

    public String getFbsm() {
        return fbsm;
    }

    public void setFbsm(String fbsm) {
        this.fbsm = fbsm;
    }

    public String getScb() {
        return scb;
    }

    public void setScb(String scb) {
        this.scb = scb;
    }
}
