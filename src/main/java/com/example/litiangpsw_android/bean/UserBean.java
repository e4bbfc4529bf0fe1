/*
 * Holds a user record of strings and numbers, with one shared instance handed out by getInstance.
 * Each getInstance call writes the name, password, tel and dqye into that single object, so every
 * holder of an earlier reference sees the new values. The other fields change only through their
 * setters.
 */
package com.example.litiangpsw_android.bean;

public class UserBean {
    private String retun_code;
    private String retun_msg;
    private String userID;
    private String userName;
    private String password;
    private String dwmc;
    private String tel;
    private String lxr;
    private String lxdz;
    private double dqye;
    private double yj;
    /**
     * Typed as Object, so callers must check or cast the value they get back.
     */
    private Object createID;
    private String zdsl;
    private String bdurl;
    private String tdturl;
    /**
     * Static, so one instance is shared by all callers for as long as the class stays loaded. The
     * constructor is public, so separate instances can still be made with new.
     */
    private static UserBean userBean = null;

    /**
     * Creates the instance on the first call only; later calls reuse it and overwrite the four
     * given values. For example, getInstance("a","x","1",5.0) followed by
     * getInstance("b","y","2",0.0) returns the same object, now holding name "b" and dqye 0.0. The
     * other fields keep whatever they held before.
     */
    public static UserBean getInstance(String name, String pwd, String tel, double dqye) {
        if (userBean == null) {
            userBean = new UserBean();
        }
        userBean.setUserName(name);
        userBean.setPassword(pwd);
        userBean.setTel(tel);
        userBean.setDqye(dqye);
        return userBean;
    }

    public String getRetun_code() {
        return retun_code;
    }

    public void setRetun_code(String retun_code) {
        this.retun_code = retun_code;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    public void setRetun_msg(String retun_msg) {
        this.retun_msg = retun_msg;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxdz() {
        return lxdz;
    }

    public void setLxdz(String lxdz) {
        this.lxdz = lxdz;
    }

    public double getDqye() {
        return dqye;
    }

    public void setDqye(double dqye) {
        this.dqye = dqye;
    }

    public double getYj() {
        return yj;
    }

    public void setYj(double yj) {
        this.yj = yj;
    }

    public Object getCreateID() {
        return createID;
    }

    public void setCreateID(Object createID) {
        this.createID = createID;
    }

    public String getZdsl() {
        return zdsl;
    }

    public void setZdsl(String zdsl) {
        this.zdsl = zdsl;
    }

    public String getBdurl() {
        return bdurl;
    }

    public void setBdurl(String bdurl) {
        this.bdurl = bdurl;
    }

    public String getTdturl() {
        return tdturl;
    }

    public void setTdturl(String tdturl) {
        this.tdturl = tdturl;
    }
}
