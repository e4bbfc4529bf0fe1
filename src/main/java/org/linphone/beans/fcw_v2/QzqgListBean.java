package org.linphone.beans.fcw_v2;

/**
 * 求租求购: what is wanted (lx), where (dq, wz), by whom (yhsf, lxr, lxdh) and the ranges wanted.
 */
public class QzqgListBean {
    private int id;
    private String lx;
    private String dq;
    private String sfjszj;
    private String yhsf;
    private String lxr;
    private String lxdh;
    private String wz;
    private String hx;
    private String mj1;
    private String mj2;
    private String jg1;
    private String jg2;
    private String bz;
    private String adddate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getDq() {
        return dq;
    }

    public void setDq(String dq) {
        this.dq = dq;
    }

    public String getSfjszj() {
        return sfjszj;
    }

    public void setSfjszj(String sfjszj) {
        this.sfjszj = sfjszj;
    }

    public String getYhsf() {
        return yhsf;
    }

    public void setYhsf(String yhsf) {
        this.yhsf = yhsf;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getMj1() {
        return mj1;
    }

    public void setMj1(String mj1) {
        this.mj1 = mj1;
    }

    public String getMj2() {
        return mj2;
    }

    public void setMj2(String mj2) {
        this.mj2 = mj2;
    }

    public String getJg1() {
        return jg1;
    }

    public void setJg1(String jg1) {
        this.jg1 = jg1;
    }

    public String getJg2() {
        return jg2;
    }

    public void setJg2(String jg2) {
        this.jg2 = jg2;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }
}
