package org.linphone.beans.shop;

/**
 * A package (套餐) of a product: name tcmc, price tcjg, stock tcsl, remark bz; flag 1 enabled, 0
 * disabled. submit is the manage screen's own mark of a package that the server already holds.
 */
public class ShopSptcBean {
    private int id;
    private String tcmc;
    /**
     * The price is a double, so format it for display instead of printing it raw.
     */
    private double tcjg;
    private int tcsl;
    private String bz;
    private int flag;
    /**
     * Not read from the reply, so it parses as false. A package loaded from the server reads as
     * not yet held there until the screen sets this.
     */
    private boolean submit;

    public int getId() {
        return id;
    }

    public String getTcmc() {
        return tcmc;
    }

    public void setTcmc(String tcmc) {
        this.tcmc = tcmc;
    }

    public double getTcjg() {
        return tcjg;
    }

    public void setTcjg(double tcjg) {
        this.tcjg = tcjg;
    }

    public int getTcsl() {
        return tcsl;
    }

    public void setTcsl(int tcsl) {
        this.tcsl = tcsl;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }
}
