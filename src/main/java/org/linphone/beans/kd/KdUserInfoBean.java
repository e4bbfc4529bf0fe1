/*
 * KdUserInfoBean is a plain mutable record with no Parcel support. It holds user-level strings
 * (username, qf, nc, dqye, ico, shzt, kdtjfx, gdgl), a retun_code and retun_msg pair, one
 * MenuBean, a list of KdBean entries and a list of AdBean entries. The nested MenuBean and KdBean
 * are static classes, so they can be created without an outer instance. Every accessor stores or
 * returns the given reference directly, and no field has a default other than null, 0 or 0.0.
 */
package org.linphone.beans.kd;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class KdUserInfoBean {

    private String username;
    private String qf;
    private String nc;
    private String dqye;
    private String ico;
    private String shzt;
    private String kdtjfx;
    private String gdgl;
    /**
     * The field and its accessors are spelled retun_code and retun_msg. Anything that matches on
     * property names has to use that exact spelling.
     */
    private String retun_code;
    private String retun_msg;
    /**
     * A single MenuBean, not a list; it is null until it is set.
     */
    private MenuBean menu;
    /**
     * A list of KdBean entries, returned as the same reference that was passed to setKd.
     */
    private List<KdBean> kd;
    /**
     * AdBean comes from the fcw_v2 bean package; only the list reference is held here.
     */
    private List<AdBean> av;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQf() {
        return qf;
    }

    public void setQf(String qf) {
        this.qf = qf;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getDqye() {
        return dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public List<KdBean> getKd() {
        return kd;
    }

    public void setKd(List<KdBean> kd) {
        this.kd = kd;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getKdtjfx() {
        return kdtjfx;
    }

    public void setKdtjfx(String kdtjfx) {
        this.kdtjfx = kdtjfx;
    }

    public String getGdgl() {
        return gdgl;
    }

    public void setGdgl(String gdgl) {
        this.gdgl = gdgl;
    }

    public String getRetun_code() {
        return retun_code;
    }

    public void setRetun_code(String retun_code) {
        this.retun_code = retun_code;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    public void setRetun_msg(String retun_msg) {
        this.retun_msg = retun_msg;
    }

    public MenuBean getMenu() {
        return menu;
    }

    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }

    public List<AdBean> getAv() {
        return av;
    }

    public void setAv(List<AdBean> av) {
        this.av = av;
    }

    /**
     * MenuBean groups three strings, txt, img and url, with plain accessors and no checks.
     */
    public static class MenuBean {

        private String txt;
        private String img;
        private String url;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * KdBean is one entry in the kd list. It has an int id, a double yj, an int sms, and fourteen
     * strings, including its own retun_code and retun_msg pair, separate from the outer one.
     * Numeric fields read as 0 or 0.0 when unset; string fields read as null.
     */
    public static class KdBean {

        private int id;
        private String uid;
        private String username;
        /**
         * The password string is held and returned exactly as it was set, with no transformation.
         */
        private String password;
        private String zhuzhi;
        private String adddate;
        private String disable_time;
        /**
         * yj is a primitive double, so a missing value cannot be told apart from 0.0.
         */
        private double yj;
        /**
         * sms is an int, while smsdate, dqll and zll are kept as strings.
         */
        private int sms;
        private String smsdate;
        private String zt;
        private String jffs;
        private String ms;
        private String dqll;
        private String zll;
        /**
         * This pair mirrors the outer retun_code and retun_msg but belongs to each entry
         * separately.
         */
        private String retun_code;
        private String retun_msg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getZhuzhi() {
            return zhuzhi;
        }

        public void setZhuzhi(String zhuzhi) {
            this.zhuzhi = zhuzhi;
        }

        public String getAdddate() {
            return adddate;
        }

        public void setAdddate(String adddate) {
            this.adddate = adddate;
        }

        public String getDisable_time() {
            return disable_time;
        }

        public void setDisable_time(String disable_time) {
            this.disable_time = disable_time;
        }

        public double getYj() {
            return yj;
        }

        public void setYj(double yj) {
            this.yj = yj;
        }

        public int getSms() {
            return sms;
        }

        public void setSms(int sms) {
            this.sms = sms;
        }

        public String getSmsdate() {
            return smsdate;
        }

        public void setSmsdate(String smsdate) {
            this.smsdate = smsdate;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getJffs() {
            return jffs;
        }

        public void setJffs(String jffs) {
            this.jffs = jffs;
        }

        public String getMs() {
            return ms;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public String getDqll() {
            return dqll;
        }

        public void setDqll(String dqll) {
            this.dqll = dqll;
        }

        public String getZll() {
            return zll;
        }

        public void setZll(String zll) {
            this.zll = zll;
        }

        public String getRetun_code() {
            return retun_code;
        }

        public void setRetun_code(String retun_code) {
            this.retun_code = retun_code;
        }

        public String getRetun_msg() {
            return retun_msg;
        }

        public void setRetun_msg(String retun_msg) {
            this.retun_msg = retun_msg;
        }
    }
}
