/*
 * Groups scalar String fields, three lists of element objects, and a retun_code and retun_msg
 * pair, all read and written through plain accessors with no logic. The nested XqBean repeats that
 * pattern for each element of the xq list, including its own code and message pair. Every field
 * stays null until its setter runs. The getters hand back the stored references themselves.
 */
package org.linphone.beans.unlocking;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class UnlockingKeyBean {
    private String username;
    private String sfky;
    private String tjtz;
    private String qyid;
    private String wy;
    /**
     * The setters keep the list reference passed in and the getters return that same instance, so
     * changes a caller makes to a returned list show up in this object; each list stays null until
     * set.
     */
    private List<UnlockingBean> data;
    private List<XqBean> xq;
    /**
     * AdBean is imported from the fcw_v2 beans package, while UnlockingBean and XqBean come from
     * this package.
     */
    private List<AdBean> adv;
    private String img;
    private String url;
    private String ms;
    /**
     * The same code and message pair appears again inside XqBean, so the outer object and each xq
     * element carry their own independent pair.
     */
    private String retun_code;
    private String retun_msg;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSfky() {
        return sfky;
    }

    public void setSfky(String sfky) {
        this.sfky = sfky;
    }

    public String getTjtz() {
        return tjtz;
    }

    public void setTjtz(String tjtz) {
        this.tjtz = tjtz;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getWy() {
        return wy;
    }

    public void setWy(String wy) {
        this.wy = wy;
    }

    public List<UnlockingBean> getData() {
        return data;
    }

    public void setData(List<UnlockingBean> data) {
        this.data = data;
    }

    public List<XqBean> getXq() {
        return xq;
    }

    public void setXq(List<XqBean> xq) {
        this.xq = xq;
    }

    public List<AdBean> getAdv() {
        return adv;
    }

    public void setAdv(List<AdBean> adv) {
        this.adv = adv;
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

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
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

    /**
     * Declared as a non-static inner class, so each XqBean holds a hidden reference to an
     * enclosing UnlockingKeyBean and can only be built through one, as outer.new XqBean(); its
     * implicit constructor takes that outer object, so there is no true no-argument constructor to
     * call reflectively.
     */
    public class XqBean {

        /**
         * id is the only int here and reads as 0 until set; the other fields, qyid included, are
         * Strings that stay null until set.
         */
        private int id;
        private String bt;
        private String nr;
        private String fbsj;
        private String fbr;
        private String qyid;
        private String yyr;
        private String retun_code;
        private String retun_msg;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getFbsj() {
            return fbsj;
        }

        public void setFbsj(String fbsj) {
            this.fbsj = fbsj;
        }

        public String getFbr() {
            return fbr;
        }

        public void setFbr(String fbr) {
            this.fbr = fbr;
        }

        public String getQyid() {
            return qyid;
        }

        public void setQyid(String qyid) {
            this.qyid = qyid;
        }

        public String getYyr() {
            return yyr;
        }

        public void setYyr(String yyr) {
            this.yyr = yyr;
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
