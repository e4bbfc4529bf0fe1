/*
 * Holds one listing's detail as plain fields that callers read through getters. Every value,
 * including the price, area, floor count, points and flags, is kept as a String, so a caller must
 * parse any number or compare any flag as text, and a key that never arrived stays null. fysc is
 * the only field with a setter, so the favourite mark is the one value that can change after the
 * bean is filled.
 */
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
    /**
     * vip, jf and dqjf are read together: when vip is not "1", the screen weighs jf against dqjf.
     * As text, "1" and a null vip differ, and a null vip counts as not "1".
     */
    private String vip;
    private String jf;
    private String dqjf;
    private String jfinfo;
    private String jfinfosm;
    private String fysc;
    private String mzsm1;
    private String mzsm2;
    /**
     * getImgs and getYw return these lists themselves rather than copies, so removing an item from
     * a returned list also removes it here. Either list is null if it was never filled.
     */
    private List<FcwV2ImgsBean> imgs;
    private List<AdBean> yw;

    public String getId() {
        return id;
    }

    public String getLx() {
        return lx;
    }

    public String getXq() {
        return xq;
    }

    public String getFypz() {
        return fypz;
    }

    public String getJg() {
        return jg;
    }

    public String getJgdw() {
        return jgdw;
    }

    public String getHx() {
        return hx;
    }

    public String getMj() {
        return mj;
    }

    public String getZxqk() {
        return zxqk;
    }

    public String getZcs() {
        return zcs;
    }

    public String getCx() {
        return cx;
    }

    public String getDt() {
        return dt;
    }

    public String getSjsj() {
        return sjsj;
    }

    public String getXxlx() {
        return xxlx;
    }

    public String getBz() {
        return bz;
    }

    public String getLd() {
        return ld;
    }

    public String getFh() {
        return fh;
    }

    public String getAddres() {
        return addres;
    }

    public String getLa() {
        return la;
    }

    public String getLo() {
        return lo;
    }

    public String getVip() {
        return vip;
    }

    public String getJf() {
        return jf;
    }

    public String getDqjf() {
        return dqjf;
    }

    public String getJfinfo() {
        return jfinfo;
    }

    public String getJfinfosm() {
        return jfinfosm;
    }

    public String getFysc() {
        return fysc;
    }

    /**
     * setFysc is the only mutator. Setting "1" marks the listing as a favourite for whatever reads
     * this same instance later, such as a "0" after the listing is removed from favourites.
     */
    public void setFysc(String fysc) {
        this.fysc = fysc;
    }

    public String getMzsm1() {
        return mzsm1;
    }

    public String getMzsm2() {
        return mzsm2;
    }

    public List<FcwV2ImgsBean> getImgs() {
        return imgs;
    }

    public List<AdBean> getYw() {
        return yw;
    }
}
