package org.linphone.beans.tc;

import java.util.ArrayList;

import org.linphone.beans.ImgsBean;

/**
 * A declaration for review (ShrzList, ShrzList_dsh): lx 1 a vehicle, 2 a company (nr
 * "name*discount"). imgUrl holds the picture names joined by "$" under baseUrl; the lists
 * build imgs from them.
 */
public class TcShrzBean {

    private int id;
    private int lx;
    private String mc;
    /**
     * For lx 2 it is "name*discount". Split on "\\*" for the same regex reason.
     */
    private String nr;
    private String bz;
    private String tjr;
    private String zt;
    private String dqsj;
    private String addtime;
    private String baseUrl;
    /**
     * Split on "\\$", since String.split takes a regex and a bare "$" matches only the end. For
     * example, "a.jpg$b.jpg" gives a.jpg and b.jpg, each under baseUrl.
     */
    private String imgUrl;
    /**
     * Null until setImgs fills it from imgUrl.
     */
    private ArrayList<ImgsBean> imgs;

    public int getId() {
        return id;
    }

    public int getLx() {
        return lx;
    }

    public String getMc() {
        return mc;
    }

    public String getNr() {
        return nr;
    }

    public String getBz() {
        return bz;
    }

    public String getTjr() {
        return tjr;
    }

    public String getZt() {
        return zt;
    }

    public String getDqsj() {
        return dqsj;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ArrayList<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImgsBean> imgs) {
        this.imgs = imgs;
    }
}
