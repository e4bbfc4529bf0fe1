package org.linphone.beans.shop;

/**
 * A recommended product on the detail page: its id (sent as text), name, price and picture.
 */
public class GoodsBean {
    /**
     * The id is a String here, while the other product beans use int. Convert before comparing
     * them.
     */
    private String id;
    private String mc;
    private double jg;
    private String img;

    public String getId() {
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
