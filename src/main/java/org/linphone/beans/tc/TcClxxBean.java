package org.linphone.beans.tc;

/**
 * A registered vehicle of a car park (clxx_lst): plate, phone, expiry date (dqsj,
 * "yyyy-MM-dd HH:mm:ss") and its kind: sfyz "0" monthly, else the category cllb.
 */
public class TcClxxBean {

    private String cph;
    private String lxdh;
    /**
     * Parse with the pattern "yyyy-MM-dd HH:mm:ss". cllb matters only when sfyz is not "0".
     */
    private String dqsj;
    private String sfyz;
    private String cllb;

    public String getCph() {
        return cph;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getDqsj() {
        return dqsj;
    }

    public String getSfyz() {
        return sfyz;
    }

    public String getCllb() {
        return cllb;
    }
}
