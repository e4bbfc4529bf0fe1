package org.linphone.beans.shop;

import java.util.List;

import org.linphone.beans.ImgsBean;

/**
 * One product as the detail page shows it: seller (username, sjmc, sjms), name, title, price, freight,
 * description, good reviews hp of pj reviews, sc "0" when not a favourite, sxj "上架"/"下架", the
 * share link, and the lists that come beside "data": description pictures spms, carousel pictures
 * spzs, packages sptc and recommended goods sptj.
 */
public class GoodsDetailBean {
    private int id;
    private String username;
    private String mc;
    private String title;
    private double jg;
    private String yf;
    private String wbms;
    /**
     * A good-review rate needs pj checked for 0 first. Both fields are int, so 9 / 10 gives 0; use
     * (double) hp / pj for 0.9.
     */
    private int hp;
    private int pj;
    private String sc;
    private String sjmc;
    private String sjms;
    private String sxj;
    private String shareUrl;
    /**
     * These four lists come beside data in the reply, not inside it. They stay null after data is
     * parsed until their setters fill them.
     */
    private List<ImgsBean> spms;
    private List<ImgsBean> spzs;
    private List<ShopSptcBean> sptc;
    private List<GoodsBean> sptj;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getMc() {
        return mc;
    }

    public String getTitle() {
        return title;
    }

    public double getJg() {
        return jg;
    }

    public String getYf() {
        return yf;
    }

    public String getWbms() {
        return wbms;
    }

    public int getHp() {
        return hp;
    }

    public int getPj() {
        return pj;
    }

    public String getSc() {
        return sc;
    }

    /**
     * The only setter among the single values, so sc is the one field that changes after loading.
     */
    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getSjmc() {
        return sjmc;
    }

    public String getSjms() {
        return sjms;
    }

    public String getSxj() {
        return sxj;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<ImgsBean> getSpms() {
        return spms;
    }

    public void setSpms(List<ImgsBean> spms) {
        this.spms = spms;
    }

    public List<ImgsBean> getSpzs() {
        return spzs;
    }

    public void setSpzs(List<ImgsBean> spzs) {
        this.spzs = spzs;
    }

    public List<ShopSptcBean> getSptc() {
        return sptc;
    }

    public void setSptc(List<ShopSptcBean> sptc) {
        this.sptc = sptc;
    }

    public List<GoodsBean> getSptj() {
        return sptj;
    }

    public void setSptj(List<GoodsBean> sptj) {
        this.sptj = sptj;
    }
}
