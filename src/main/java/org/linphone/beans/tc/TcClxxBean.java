package org.linphone.beans.tc;

/**
 * A registered vehicle of a car park (clxx_lst): plate, phone, expiry date (dqsj,
 * "yyyy-MM-dd HH:mm:ss") and its kind: sfyz "0" monthly, else the category cllb.
 */
public class TcClxxBean {

    private int id;
    private String cph;
    private String lxdh;
    private String dqsj;
    private String sfyz;
    private String cllb;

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

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getDqsj() {
        return dqsj;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public String getSfyz() {
        return sfyz;
    }

    public void setSfyz(String sfyz) {
        this.sfyz = sfyz;
    }

    public String getCllb() {
        return cllb;
    }

    public void setCllb(String cllb) {
        this.cllb = cllb;
    }
}
