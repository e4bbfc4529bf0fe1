/*
 * Holds five String values and a list of CyfbtBean points, exposed through getters and setters
 * with no other logic. The nested CyfbtBean holds two doubles, la and lo, matching the objects in
 * the sample array shown in the comment above the class.
 */
package org.linphone.beans.oa;

import java.util.List;

/**
 * cyfbt : [{"la":22.22,"lo":22.22},{"la":22.22,"lo":22.22},{"la":22.22,"lo":22.22},{"la":22.22,"lo":22.22}]
 */


public class MyTeamBean {
    private String zcy;
    private String zjcy;
    private String jjcy;
    private String zjdd;
    private String jjdd;
    /**
     * Stays null until setCyfbt is called. The getter returns the same list object, so changes
     * made through it show up in this bean.
     */
    private List<CyfbtBean> cyfbt;

    public String getZcy() {
        return zcy;
    }

    public void setZcy(String zcy) {
        this.zcy = zcy;
    }

    public String getZjcy() {
        return zjcy;
    }

    public void setZjcy(String zjcy) {
        this.zjcy = zjcy;
    }

    public String getJjcy() {
        return jjcy;
    }

    public void setJjcy(String jjcy) {
        this.jjcy = jjcy;
    }

    public String getZjdd() {
        return zjdd;
    }

    public void setZjdd(String zjdd) {
        this.zjdd = zjdd;
    }

    public String getJjdd() {
        return jjdd;
    }

    public void setJjdd(String jjdd) {
        this.jjdd = jjdd;
    }

    public List<CyfbtBean> getCyfbt() {
        return cyfbt;
    }

    public void setCyfbt(List<CyfbtBean> cyfbt) {
        this.cyfbt = cyfbt;
    }

    /**
     * Static nested class, so points can be created without a MyTeamBean instance.
     */
    public static class CyfbtBean {
        private double la;
        private double lo;

        public double getLa() {
            return la;
        }

        public void setLa(double la) {
            this.la = la;
        }

        public double getLo() {
            return lo;
        }

        public void setLo(double lo) {
            this.lo = lo;
        }
    }
}
