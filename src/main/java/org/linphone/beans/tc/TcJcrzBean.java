/*
 * Holds one record of 20 fields through plain accessors that do no checking or conversion. Only id
 * is an int; the other 19 are Strings, including total and zfje. Any arithmetic on those two is
 * left to the caller, which must parse them and handle null or non-numeric text. Fields are
 * independent, so setters can run in any order.
 */
package org.linphone.beans.tc;

public class TcJcrzBean {

    /**
     * id defaults to 0 when unset, and that cannot be told apart from a real 0.
     */
    private int id;
    /**
     * qyid and cwid are Strings here, while TcYshBean stores qyid as an int, so copying between
     * the two needs conversion.
     */
    private String qyid;
    private String cwid;
    private String czsj;
    private String cph;
    private String jid;
    private String jrsj;
    private String jrimg;
    private String cqsj;
    private String cqimg;
    private String cid;
    private String sdqg;
    private String czy;
    private String bz;
    /**
     * total is stored as text; for example, summing two records needs something like
     * Double.parseDouble on each, and that throws on null or non-numeric input.
     */
    private String total;
    private String uptime;
    private String sfcq;
    private String cllx;
    private String cllb;
    /**
     * zfje is a String like total, so the same parsing caveat applies before any numeric use.
     */
    private String zfje;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getCwid() {
        return cwid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public String getCzsj() {
        return czsj;
    }

    public void setCzsj(String czsj) {
        this.czsj = czsj;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJrsj() {
        return jrsj;
    }

    public void setJrsj(String jrsj) {
        this.jrsj = jrsj;
    }

    public String getJrimg() {
        return jrimg;
    }

    public void setJrimg(String jrimg) {
        this.jrimg = jrimg;
    }

    public String getCqsj() {
        return cqsj;
    }

    public void setCqsj(String cqsj) {
        this.cqsj = cqsj;
    }

    public String getCqimg() {
        return cqimg;
    }

    public void setCqimg(String cqimg) {
        this.cqimg = cqimg;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSdqg() {
        return sdqg;
    }

    public void setSdqg(String sdqg) {
        this.sdqg = sdqg;
    }

    public String getCzy() {
        return czy;
    }

    public void setCzy(String czy) {
        this.czy = czy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Returns the raw text exactly as it was set, with no formatting or rounding applied.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getSfcq() {
        return sfcq;
    }

    public void setSfcq(String sfcq) {
        this.sfcq = sfcq;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getCllb() {
        return cllb;
    }

    public void setCllb(String cllb) {
        this.cllb = cllb;
    }

    public String getZfje() {
        return zfje;
    }

    public void setZfje(String zfje) {
        this.zfje = zfje;
    }
}
