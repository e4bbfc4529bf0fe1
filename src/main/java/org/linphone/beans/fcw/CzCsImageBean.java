/*
 * Plain holder for six string values with upper-case field names, each exposed through an
 * unchecked getter and setter.
 */
package org.linphone.beans.fcw;

public class CzCsImageBean {

    /**
     * All six start as null; ZXT matches the String field of the same name in CzCsBean, while SLT
     * differs in case from sLT in CzCsDetailsBean.
     */
    private String IMG_ID;
    private String WBBH;
    private String DTCG;
    private String ZXT;
    private String FLT;
    private String SLT;

    public String getIMG_ID() {
        return IMG_ID;
    }

    public void setIMG_ID(String IMG_ID) {
        this.IMG_ID = IMG_ID;
    }

    public String getWBBH() {
        return WBBH;
    }

    public void setWBBH(String WBBH) {
        this.WBBH = WBBH;
    }

    public String getDTCG() {
        return DTCG;
    }

    public void setDTCG(String DTCG) {
        this.DTCG = DTCG;
    }

    public String getZXT() {
        return ZXT;
    }

    public void setZXT(String ZXT) {
        this.ZXT = ZXT;
    }

    public String getFLT() {
        return FLT;
    }

    public void setFLT(String FLT) {
        this.FLT = FLT;
    }

    public String getSLT() {
        return SLT;
    }

    public void setSLT(String SLT) {
        this.SLT = SLT;
    }
}
