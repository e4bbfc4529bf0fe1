package org.linphone.beans.shop;

import java.util.List;

/**
 * The shop's "mine" page (the whole reply): browsing history (data), whether the user is a merchant
 * (sj) and the merchant's shop, balance dqye, number of favourites spsc and the number of orders in
 * each state (dfk, dfh, dsh, ysh, th), all as text.
 */
public class MineBean {
    private List<DataBean> data;
    private boolean sj;
    /**
     * Read shop only when sj is true. When the reply leaves it out it is null.
     */
    private ShopBean shop;
    /**
     * The balance and counts come as text. Parse them before any arithmetic; Integer.parseInt
     * throws NumberFormatException on "" or non-numeric text.
     */
    private String dqye;
    private String spsc;
    private String dfk;
    private String dfh;
    private String dsh;
    private String ysh;
    private String th;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isSj() {
        return sj;
    }

    public ShopBean getShop() {
        return shop;
    }

    public String getDqye() {
        return dqye;
    }

    public String getSpsc() {
        return spsc;
    }

    public String getDfk() {
        return dfk;
    }

    public String getDfh() {
        return dfh;
    }

    public String getDsh() {
        return dsh;
    }

    public String getYsh() {
        return ysh;
    }

    public String getTh() {
        return th;
    }

    /**
     * A product seen lately.
     */
    public static class DataBean {
        private int id;
        private String mc;
        private double jg;
        private String img;

        public int getId() {
            return id;
        }

        public String getMc() {
            return mc;
        }

        public double getJg() {
            return jg;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * The merchant's shop: the address of its management page.
     */
    public static class ShopBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
