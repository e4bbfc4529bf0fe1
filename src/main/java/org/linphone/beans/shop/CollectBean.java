package org.linphone.beans.shop;

/**
 * A favourite product: the record id, the product (spid, name, price, picture, on/off shelf) and
 * when it was saved.
 */
public class CollectBean {
    private int id;
    private int spid;
    private String mc;
    private double jg;
    private String img;
    private String sxj;
    private String adddate;

    public int getId() {
        return id;
    }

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

    public String getAdddate() {
        return adddate;
    }
}
