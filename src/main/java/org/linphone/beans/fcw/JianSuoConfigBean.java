/*
 * Holds eight string options plus a list of QyBean entries, each pairing an int DistrictID with a
 * DistrictName.
 */
package org.linphone.beans.fcw;

import java.util.List;

public class JianSuoConfigBean {

    /**
     * Each string field starts as an empty string, so its getter returns "" rather than null
     * unless a setter is given null.
     */
    private String zxbz = "";
    private String fypz = "";
    private String jgdw = "";
    private String hx = "";
    private String jg = "";
    private String month = "";
    private String ckjf = "";
    private String lc = "";
    /**
     * qy has no initial value and stays null until setQy is called, so callers that iterate over
     * getQy must check for null.
     */
    private List<QyBean> qy;

    public String getZxbz() {
        return zxbz;
    }

    public void setZxbz(String zxbz) {
        this.zxbz = zxbz;
    }

    public String getFypz() {
        return fypz;
    }

    public void setFypz(String fypz) {
        this.fypz = fypz;
    }

    public String getJgdw() {
        return jgdw;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<QyBean> getQy() {
        return qy;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list show
     * through getQy.
     */
    public void setQy(List<QyBean> qy) {
        this.qy = qy;
    }

    public String getCkjf() {
        return ckjf;
    }

    public void setCkjf(String ckjf) {
        this.ckjf = ckjf;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    /**
     * Being static, QyBean holds no reference to a JianSuoConfigBean and can be created on its
     * own; DistrictID defaults to 0 and DistrictName to null.
     */
    public static class QyBean {

        private String DistrictName;
        private int DistrictID;

        public String getDistrictName() {
            return DistrictName;
        }

        public void setDistrictName(String DistrictName) {
            this.DistrictName = DistrictName;
        }

        public int getDistrictID() {
            return DistrictID;
        }

        public void setDistrictID(int DistrictID) {
            this.DistrictID = DistrictID;
        }
    }
}
