/*
 * Plain mutable holder of eighteen values, an int id, one double and sixteen strings, each exposed
 * through a getter and setter with no checks or conversion. It implements no interface, so unlike
 * the other beans in this package it has no Parcel form.
 */
package org.linphone.beans.park;

public class CtDingDanBean {

    private int id;
    private String hyh;
    /**
     * Held as a String, while the id fields of the other beans in this package are numeric.
     */
    private String ck_id;
    private String ddsj;
    private String lksj;
    private String sysdate;
    /**
     * The only floating-point field here; an unset value reads as 0.0.
     */
    private double ddje;
    private String ddbz;
    private String ddh;
    private String xq;
    private String ckbh;
    private String bz;
    /**
     * lo and la are strings here, while CheKuBean and Map_CheKuBean keep them as doubles, so
     * copying between these beans needs an explicit conversion such as Double.parseDouble, which
     * throws on null or non-numeric text.
     */
    private String lo;
    private String la;
    private String dsdx;
    private String sf;
    private String cs;
    private String sfss;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHyh() {
        return hyh;
    }

    public void setHyh(String hyh) {
        this.hyh = hyh;
    }

    public String getCk_id() {
        return ck_id;
    }

    public void setCk_id(String ck_id) {
        this.ck_id = ck_id;
    }

    public String getDdsj() {
        return ddsj;
    }

    public void setDdsj(String ddsj) {
        this.ddsj = ddsj;
    }

    public String getLksj() {
        return lksj;
    }

    public void setLksj(String lksj) {
        this.lksj = lksj;
    }

    public String getSysdate() {
        return sysdate;
    }

    public void setSysdate(String sysdate) {
        this.sysdate = sysdate;
    }

    public double getDdje() {
        return ddje;
    }

    public void setDdje(double ddje) {
        this.ddje = ddje;
    }

    public String getDdbz() {
        return ddbz;
    }

    public void setDdbz(String ddbz) {
        this.ddbz = ddbz;
    }

    public String getDdh() {
        return ddh;
    }

    public void setDdh(String ddh) {
        this.ddh = ddh;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getCkbh() {
        return ckbh;
    }

    public void setCkbh(String ckbh) {
        this.ckbh = ckbh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getDsdx() {
        return dsdx;
    }

    public void setDsdx(String dsdx) {
        this.dsdx = dsdx;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getSfss() {
        return sfss;
    }

    public void setSfss(String sfss) {
        this.sfss = sfss;
    }
}
