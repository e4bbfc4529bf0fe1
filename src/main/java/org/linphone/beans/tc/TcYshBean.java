/*
 * Holds one record of 22 fields through plain getters and setters that do no checking. Six fields
 * are ints (id, lx, qyid, jd, num, tccid) and default to 0. The rest, including the imgs list,
 * default to null. baseUrl and imgUrl are stored separately, and nothing here joins them into a
 * full address, so any caller that needs one must combine them itself. setImgs stores the given
 * list reference without copying it.
 */
package org.linphone.beans.tc;

import java.util.ArrayList;

import org.linphone.beans.ImgsBean;

public class TcYshBean {

    /**
     * baseUrl is held apart from imgUrl and from the image entries in imgs; any joining of them
     * happens outside this bean.
     */
    private String baseUrl;
    private int id;
    private String imgUrl;
    private String shzt;
    private int lx;
    private String mc;
    /**
     * qyid is an int here, while TcCljcBean and TcJcrzBean keep it as a String, so values moved
     * between these beans need conversion.
     */
    private int qyid;
    private String zt;
    private String nr;
    private String bz;
    private String tjr;
    /**
     * jd is an int, so an unset value reads as 0, not null.
     */
    private int jd;
    private String addtime;
    private String czxm;
    private String czhm;
    private String sqyy;
    private String dqsj;
    private String czsj;
    /**
     * imgs is declared as a concrete ArrayList rather than List, so setImgs only accepts an
     * ArrayList. It is null until set.
     */
    private ArrayList<ImgsBean> imgs;
    private String shr;
    /**
     * num is separate from id; both default to 0 and are set independently.
     */
    private int num;
    private int tccid;//停车场Id

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQyid() {
        return qyid;
    }

    public void setQyid(int qyid) {
        this.qyid = qyid;
    }

    public int getTccid() {
        return tccid;
    }

    public void setTccid(int tccid) {
        this.tccid = tccid;
    }

    public int getLx() {
        return lx;
    }

    public void setLx(int lx) {
        this.lx = lx;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getTjr() {
        return tjr;
    }

    public void setTjr(String tjr) {
        this.tjr = tjr;
    }

    public int getJd() {
        return jd;
    }

    public void setJd(int jd) {
        this.jd = jd;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCzxm() {
        return czxm;
    }

    public void setCzxm(String czxm) {
        this.czxm = czxm;
    }

    public String getCzhm() {
        return czhm;
    }

    public void setCzhm(String czhm) {
        this.czhm = czhm;
    }

    public String getSqyy() {
        return sqyy;
    }

    public void setSqyy(String sqyy) {
        this.sqyy = sqyy;
    }

    public String getDqsj() {
        return dqsj;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getCzsj() {
        return czsj;
    }

    public void setCzsj(String czsj) {
        this.czsj = czsj;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public ArrayList<ImgsBean> getImgs() {
        return imgs;
    }

    /**
     * Stores the caller's list itself, so later additions to that list appear through getImgs.
     */
    public void setImgs(ArrayList<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Accepts any string, including null or empty, with no format check.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
