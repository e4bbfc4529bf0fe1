/*
 * Carries one record as seven int fields and five String fields, each reached through a plain
 * getter and setter pair. The pairs neither check nor change a value, so whatever is stored comes
 * back unchanged. No field depends on another, so any subset may be set in any order.
 */
package org.linphone.beans.unlocking;

public class UnlockingCyManageBean {
    /**
     * Int fields read as 0 until a setter runs, so a caller cannot tell an unset value from an
     * explicit 0.
     */
    private int xqid;
    private int qyid;
    private String sbid;
    private int zyzid;
    private String nickname;
    private String sjhm;
    private int yzid;
    private int id;
    private int mdid;
    private int ldid;
    /**
     * Kept as a String, so any text, including null or an unparsed date, passes through untouched.
     */
    private String adddate;
    private String mr_lx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSbid() {
        return sbid;
    }

    public void setSbid(String sbid) {
        this.sbid = sbid;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public int getQyid() {
        return qyid;
    }

    public void setQyid(int qyid) {
        this.qyid = qyid;
    }

    public int getYzid() {
        return yzid;
    }

    public void setYzid(int yzid) {
        this.yzid = yzid;
    }

    public int getZyzid() {
        return zyzid;
    }

    public void setZyzid(int zyzid) {
        this.zyzid = zyzid;
    }

    public int getXqid() {
        return xqid;
    }

    public void setXqid(int xqid) {
        this.xqid = xqid;
    }

    public int getLdid() {
        return ldid;
    }

    public void setLdid(int ldid) {
        this.ldid = ldid;
    }

    public int getMdid() {
        return mdid;
    }

    public void setMdid(int mdid) {
        this.mdid = mdid;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getMr_lx() {
        return mr_lx;
    }

    public void setMr_lx(String mr_lx) {
        this.mr_lx = mr_lx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
