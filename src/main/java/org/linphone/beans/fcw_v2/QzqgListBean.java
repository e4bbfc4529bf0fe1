/*
 * A read-only request entry: none of its fields has a setter, so values are fixed once the bean is
 * filled. The wanted area and price are each a range of two strings, mj1 to mj2 and jg1 to jg2,
 * left as text; either end may be empty or null, and the bean does not check that the first end is
 * below the second.
 */
package org.linphone.beans.fcw_v2;

/**
 * 求租求购: what is wanted (lx), where (dq, wz), by whom (yhsf, lxr, lxdh) and the ranges wanted.
 */
public class QzqgListBean {
    private int id;
    private String lx;
    private String dq;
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

    public String getLx() {
        return lx;
    }

    public String getDq() {
        return dq;
    }

    public String getYhsf() {
        return yhsf;
    }

    public String getLxr() {
        return lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getWz() {
        return wz;
    }

    public String getHx() {
        return hx;
    }

    public String getMj1() {
        return mj1;
    }

    public String getMj2() {
        return mj2;
    }

    public String getJg1() {
        return jg1;
    }

    public String getJg2() {
        return jg2;
    }

    public String getBz() {
        return bz;
    }

    public String getAdddate() {
        return adddate;
    }
}
