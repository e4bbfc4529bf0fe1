package org.linphone.beans.shop;

/**
 * A favourite product: the product (spid, name, price, picture, on/off shelf).
 */
public class CollectBean {
    private int spid;
    private String mc;
    private double jg;
    private String img;
    /**
     * Kept as text, as in GoodsDetailBean where it is "上架" or "下架". Compare it as a string.
     */
    private String sxj;

    public int getSpid() {
        return spid;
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

    public String getSxj() {
        return sxj;
    }
}
