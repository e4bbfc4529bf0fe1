/*
 * Holds one record of twelve fields through plain getters and setters that do no checking or
 * conversion. id and zc are ints that default to 0, and the other ten are Strings that default to
 * null. Nothing in the class ties fields together, so setters can run in any order.
 */
package org.linphone.beans.tc;

public class TcCljcBean {

    /**
     * As an int, id reads 0 when unset, and a caller cannot tell that apart from a real 0.
     */
    private int id;
    private String cph;
    private String jrsj;
    private String cqsj;
    /**
     * qyid is a String here but an int in TcYshBean, so moving it between the two needs explicit
     * parsing or formatting.
     */
    private String qyid;
    /**
     * zc is the only other int field; it defaults to 0, unlike the String fields, which default to
     * null.
     */
    private int zc;
    private String cwid;
    private String lxdh;
    private String dqsj;
    private String sfyz;
    private String cllb;
    private String cllx;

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

    public String getJrsj() {
        return jrsj;
    }

    public void setJrsj(String jrsj) {
        this.jrsj = jrsj;
    }

    public String getCqsj() {
        return cqsj;
    }

    public void setCqsj(String cqsj) {
        this.cqsj = cqsj;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public int getZc() {
        return zc;
    }

    public void setZc(int zc) {
        this.zc = zc;
    }

    public String getCwid() {
        return cwid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getDqsj() {
        return dqsj;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public String getSfyz() {
        return sfyz;
    }

    public void setSfyz(String sfyz) {
        this.sfyz = sfyz;
    }

    public String getCllb() {
        return cllb;
    }

    public void setCllb(String cllb) {
        this.cllb = cllb;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }
}
