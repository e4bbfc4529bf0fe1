/*
 * Carries three public string fields and a private month12, each with a getter and setter. Because
 * bzj, dqye and serlx are public, code can read or change them directly without going through the
 * setters.
 */
package com.example.litiangpsw_android.bean;

public class XuFeiBiaoZhunBean {
    public String bzj;
    public String dqye;
    public String serlx;

    public String getBzj() {
        return bzj;
    }

    public void setBzj(String bzj) {
        this.bzj = bzj;
    }

    public String getDqye() {
        return dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }

    public String getSerlx() {
        return serlx;
    }

    public void setSerlx(String serlx) {
        this.serlx = serlx;
    }

    private String month12;

    public String getMonth12() {
        return month12;
    }

    public void setMonth12(String month12) {
        this.month12 = month12;
    }
}
