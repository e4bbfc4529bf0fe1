package org.linphone.beans.tc;

/**
 * An income record of a car park (srrz_lst_20220725): the plate, the amount (je), how it was
 * paid (zffs), when (sfsj) and the entry/exit record it belongs to (jcid).
 */
public class TcSrrzBean {

    private String cph;
    /**
     * The amount as text. Parse it, for example with BigDecimal, before summing.
     */
    private String je;
    private String zffs;
    private String sfsj;
    private String jcid;

    public String getCph() {
        return cph;
    }

    public String getJe() {
        return je;
    }

    public String getZffs() {
        return zffs;
    }

    public String getSfsj() {
        return sfsj;
    }

    public String getJcid() {
        return jcid;
    }
}
