/*
 * Carries four string values with plain getters and setters. No field has a default, so each one
 * stays null until its setter runs, and the setters store values as given without any conversion
 * or check.
 */
package com.example.litiangpsw_android.bean;

public class XuFeiBiaoZhun2020 {
    private String bzj;
    private String dqye;
    private String appyhj;
    private String serlx;

    public String getAppyhj() {
        return appyhj;
    }

    public void setAppyhj(String appyhj) {
        this.appyhj = appyhj;
    }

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
}
