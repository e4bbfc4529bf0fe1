package org.linphone.beans.park;

/**
 * An income record: a garage's order (CkSl: description ms, order number bh, time adddate,
 * amount je) or a kind of transaction (ltcw_lb: lxmc).
 */
public class CtIncomeBean {

    /**
     * Each answer fills only some fields: CkSl gives ms, bh, adddate and je, while ltcw_lb gives
     * lxmc.
     */
    private String ms;
    private String bh;
    private String adddate;
    /**
     * je is text, so parse it before summing.
     */
    private String je;
    private String lxmc;

    public String getMs() {
        return ms;
    }

    public String getBh() {
        return bh;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getJe() {
        return je;
    }

    public String getLxmc() {
        return lxmc;
    }
}
