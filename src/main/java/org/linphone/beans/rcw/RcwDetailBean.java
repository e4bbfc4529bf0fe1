/*
 * Holds one listing's details as plain fields filled through setters, every field a String that
 * stays null until set. No value is checked, converted or copied: each setter stores its argument
 * and each getter returns it as given. Unlike RcwEmployBean it does not implement Parcelable, and
 * it types id and qybh as String where RcwEmployBean uses int.
 */
package org.linphone.beans.rcw;

public class RcwDetailBean {
    /**
     * Kept as a String, so copying it into RcwEmployBean.setId needs Integer.parseInt, which
     * throws NumberFormatException on null or on text such as "12a".
     */
    private String id;
    private String qybh;//企业编号
    /**
     * Stored as text, so a count must be parsed before any arithmetic; in Java "3" + 1 gives "31",
     * not 4.
     */
    private String zprs;//招聘人数
    /**
     * Flag-like fields such as this one are Strings rather than booleans, so a test has to compare
     * the text with equals instead of treating it as true or false.
     */
    private String bh58;//是否在58发布过
    private String bhzhyc;//所需要主要语言
    private String bhqzrc;//是否期定人才
    private String bhzlzp;//满足条件优先
    private String xbyq;//性别要求
    private String sxwh;//受学位限制
    /**
     * cityid, proid and arid are text IDs; comparing them with int IDs needs a conversion, since a
     * String never equals an Integer.
     */
    private String cityid;//城市ID
    private String gzxz;//工作性质
    private String proid;//省份ID
    private String zwyq;//专业要求
    private String nlyq;//能力要求
    private String qymc;//企业名称
    private String zwmc;//职位名称
    private String bm;//部门
    /**
     * Held as text: compared as Strings, "10" sorts before "9" because '1' precedes '9', so parse
     * it first when numeric order is wanted.
     */
    private String px;//排序
    private String bmbh;//部门编码
    private String bhqcwy;//包含全才外语
    private String fldy;//福利待遇
    /**
     * Kept as the raw text received; no date parsing happens here, so its format is whatever the
     * setter was given.
     */
    private String fbsj;//发布时间
    private String gzjy;//工作经验
    private String lxyj;//联系邮件
    private String lxdh;//联系电话
    private String yxfw;//邮寄范围
    /**
     * Kept verbatim; any range or unit inside the text is not split out here.
     */
    private String xs;//薪酬
    private String arid;//区位置ID
    private String lxr;//联系人
    private String bh597;//是否有597标示
    private String gzdz;//工作地址
    private String txdz;//通讯地址

    /**
     * Accessors here and below only store and return the reference; they accept null and enforce
     * no format, so any validation falls to the caller.
     */
    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getBh597() {
        return bh597;
    }

    public void setBh597(String bh597) {
        this.bh597 = bh597;
    }

    public String getGzdz() {
        return gzdz;
    }

    public void setGzdz(String gzdz) {
        this.gzdz = gzdz;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQybh() {
        return qybh;
    }

    public void setQybh(String qybh) {
        this.qybh = qybh;
    }

    public String getZprs() {
        return zprs;
    }

    public void setZprs(String zprs) {
        this.zprs = zprs;
    }

    public String getBh58() {
        return bh58;
    }

    public void setBh58(String bh58) {
        this.bh58 = bh58;
    }

    public String getBhzhyc() {
        return bhzhyc;
    }

    public void setBhzhyc(String bhzhyc) {
        this.bhzhyc = bhzhyc;
    }

    public String getBhqzrc() {
        return bhqzrc;
    }

    public void setBhqzrc(String bhqzrc) {
        this.bhqzrc = bhqzrc;
    }

    public String getBhzlzp() {
        return bhzlzp;
    }

    public void setBhzlzp(String bhzlzp) {
        this.bhzlzp = bhzlzp;
    }

    public String getXbyq() {
        return xbyq;
    }

    public void setXbyq(String xbyq) {
        this.xbyq = xbyq;
    }

    public String getSxwh() {
        return sxwh;
    }

    public void setSxwh(String sxwh) {
        this.sxwh = sxwh;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getGzxz() {
        return gzxz;
    }

    public void setGzxz(String gzxz) {
        this.gzxz = gzxz;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getZwyq() {
        return zwyq;
    }

    public void setZwyq(String zwyq) {
        this.zwyq = zwyq;
    }

    public String getNlyq() {
        return nlyq;
    }

    public void setNlyq(String nlyq) {
        this.nlyq = nlyq;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getZwmc() {
        return zwmc;
    }

    public void setZwmc(String zwmc) {
        this.zwmc = zwmc;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getBmbh() {
        return bmbh;
    }

    public void setBmbh(String bmbh) {
        this.bmbh = bmbh;
    }

    public String getBhqcwy() {
        return bhqcwy;
    }

    public void setBhqcwy(String bhqcwy) {
        this.bhqcwy = bhqcwy;
    }

    public String getFldy() {
        return fldy;
    }

    public void setFldy(String fldy) {
        this.fldy = fldy;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getGzjy() {
        return gzjy;
    }

    public void setGzjy(String gzjy) {
        this.gzjy = gzjy;
    }

    public String getLxyj() {
        return lxyj;
    }

    public void setLxyj(String lxyj) {
        this.lxyj = lxyj;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getYxfw() {
        return yxfw;
    }

    public void setYxfw(String yxfw) {
        this.yxfw = yxfw;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getArid() {
        return arid;
    }

    public void setArid(String arid) {
        this.arid = arid;
    }
}
