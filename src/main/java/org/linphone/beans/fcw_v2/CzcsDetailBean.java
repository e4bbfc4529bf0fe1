package org.linphone.beans.fcw_v2;

import java.util.List;

/**
 * 出租出售房源详情. vip "1": the caller may call the owner; otherwise the phone costs jf points
 * (dqjf is the caller's balance). fysc "1": in the caller's favourites. imgs are the photos, yw the ads.
 */
public class CzcsDetailBean {
    private String id;
    private String lx;
    private String xq;
    private String fypz;
    private String jg;
    private String jgdw;
    private String hx;
    private String mj;
    private String zxqk;
    private String zcs;
    private String cx;
    private String dt;
    private String sjsj;
    private String xxlx;
    private String bz;
    private String ld;
    private String fh;
    private String addres;
    private String la;
    private String lo;
    private String vip;
    private String jf;
    private String dqjf;
    private String jfinfo;
    private String jfinfosm;
    private String fysc;
    private String mzsm1;
    private String mzsm2;
    private List<FcwV2ImgsBean> imgs;
    private List<AdBean> yw;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getFypz() {
        return fypz;
    }

    public void setFypz(String fypz) {
        this.fypz = fypz;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getJgdw() {
        return jgdw;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getZxqk() {
        return zxqk;
    }

    public void setZxqk(String zxqk) {
        this.zxqk = zxqk;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getSjsj() {
        return sjsj;
    }

    public void setSjsj(String sjsj) {
        this.sjsj = sjsj;
    }

    public String getXxlx() {
        return xxlx;
    }

    public void setXxlx(String xxlx) {
        this.xxlx = xxlx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getDqjf() {
        return dqjf;
    }

    public void setDqjf(String dqjf) {
        this.dqjf = dqjf;
    }

    public String getJfinfo() {
        return jfinfo;
    }

    public void setJfinfo(String jfinfo) {
        this.jfinfo = jfinfo;
    }

    public String getJfinfosm() {
        return jfinfosm;
    }

    public void setJfinfosm(String jfinfosm) {
        this.jfinfosm = jfinfosm;
    }

    public String getFysc() {
        return fysc;
    }

    public void setFysc(String fysc) {
        this.fysc = fysc;
    }

    public String getMzsm1() {
        return mzsm1;
    }

    public void setMzsm1(String mzsm1) {
        this.mzsm1 = mzsm1;
    }

    public String getMzsm2() {
        return mzsm2;
    }

    public void setMzsm2(String mzsm2) {
        this.mzsm2 = mzsm2;
    }

    public List<FcwV2ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<FcwV2ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public List<AdBean> getYw() {
        return yw;
    }

    public void setYw(List<AdBean> yw) {
        this.yw = yw;
    }
}
