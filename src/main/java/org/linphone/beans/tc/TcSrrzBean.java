package org.linphone.beans.tc;

/**
 * An income record of a car park (srrz_lst_20220725): the plate, the amount (je), how it was
 * paid (zffs), when (sfsj) and the entry/exit record it belongs to (jcid).
 */
public class TcSrrzBean {

    private int id;
    private String cph;
    private String je;
    private String zffs;
    private String sfsj;
    private String jcid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getSfsj() {
        return sfsj;
    }

    public void setSfsj(String sfsj) {
        this.sfsj = sfsj;
    }

    public String getJcid() {
        return jcid;
    }

    public void setJcid(String jcid) {
        this.jcid = jcid;
    }
}
