/*
 * Holds one user's account data, per-area service URLs, update fields and a MenuBean list as
 * mutable fields with plain getters and setters. No method checks, converts or copies anything.
 * Field types are mixed: id, qyid and hy are ints, dqye is a double, and everything else,
 * including serverPort and retun_code, is a String that callers parse themselves. No field has an
 * initializer, so their scattered placement between accessors changes nothing.
 */
package org.linphone.beans;

import java.util.List;

public class UserBean {

    /**
     * Unset int fields read as 0 and dqye as 0.0, so getId() returning 0 cannot tell an unset id
     * from a real id of 0; every String and list field reads as null until set.
     */
    private int id;
    private String username;
    private String password;
    private int qyid;
    private String dj;
    private String pyq;
    private String pyqico;
    private String fxms;

    /**
     * Reads bfxms, which is declared further down; Java field references do not depend on
     * declaration order.
     */
    public String getBfxms() {
        return bfxms;
    }

    public void setBfxms(String bfxms) {
        this.bfxms = bfxms;
    }

    public String getFmico() {
        return fmico;
    }

    public void setFmico(String fmico) {
        this.fmico = fmico;
    }

    private String bfxms;
    private String fmico;
    private int hy;
    private String qm;
    private String sex;
    private String city;
    /**
     * CityName is independent of city: setCity and setCityName each write only their own field, so
     * the two values can disagree or one can stay null.
     */
    private String CityName;
    private String ico;
    /**
     * serverIp and serverPort are both Strings, so a caller needing a numeric port must parse
     * serverPort, for example "8080" to 8080, and handle null when it was never set.
     */
    private String serverIp;
    private String serverPort;
    private String oaUrl;
    private String upfileUrl;
    private String oaApiUrl;
    private String shop;
    /**
     * buildcode, IosUrl, AndroidApk, AndroidVer, aupdate and isUpdate share names with UpdateBean
     * fields, yet no code here copies values between the two classes.
     */
    private String buildcode;
    private String IosUrl;
    private String AndroidApk;
    private String AndroidVer;

    public String getAupdate() {
        return aupdate;
    }

    public void setAupdate(String aupdate) {
        this.aupdate = aupdate;
    }

    private String aupdate;
    /**
     * retun_code is a String here but an int in HomeMenuBean2, so checks on this one need equals
     * rather than ==; "0".equals(getRetun_code()) is false when the field is null.
     */
    private String retun_code;
    private String retun_msg;

    public String getQylx() {
        return qylx;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }

    private String qylx;

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    private String nc;

    public String getKdApiUrl() {
        return kdApiUrl;
    }

    public void setKdApiUrl(String kdApiUrl) {
        this.kdApiUrl = kdApiUrl;
    }

    public String getTcApiUrl() {
        return tcApiUrl;
    }

    public void setTcApiUrl(String tcApiUrl) {
        this.tcApiUrl = tcApiUrl;
    }

    public String getWyApiUrl() {
        return wyApiUrl;
    }

    public void setWyApiUrl(String wyApiUrl) {
        this.wyApiUrl = wyApiUrl;
    }

    public String getFcwApiUrl() {
        return fcwApiUrl;
    }

    public void setFcwApiUrl(String fcwApiUrl) {
        this.fcwApiUrl = fcwApiUrl;
    }

    public String getRcwApiUrl() {
        return rcwApiUrl;
    }

    public void setRcwApiUrl(String rcwApiUrl) {
        this.rcwApiUrl = rcwApiUrl;
    }

    public String getShopApiUrl() {
        return shopApiUrl;
    }

    public void setShopApiUrl(String shopApiUrl) {
        this.shopApiUrl = shopApiUrl;
    }

    public String getMapApiUrl() {
        return mapApiUrl;
    }

    public void setMapApiUrl(String mapApiUrl) {
        this.mapApiUrl = mapApiUrl;
    }

    public String getCdApiUrl() {
        return cdApiUrl;
    }

    public void setCdApiUrl(String cdApiUrl) {
        this.cdApiUrl = cdApiUrl;
    }

    public String getFaceApiUrl() {
        return faceApiUrl;
    }

    public void setFaceApiUrl(String faceApiUrl) {
        this.faceApiUrl = faceApiUrl;
    }

    public String getFaceMobileApiUrl() {
        return faceMobileApiUrl;
    }

    public void setFaceMobileApiUrl(String faceMobileApiUrl) {
        this.faceMobileApiUrl = faceMobileApiUrl;
    }

    public String getJkApiUrl() {
        return jkApiUrl;
    }

    public void setJkApiUrl(String jkApiUrl) {
        this.jkApiUrl = jkApiUrl;
    }

    public String getIotApiUrl() {
        return iotApiUrl;
    }

    public void setIotApiUrl(String iotApiUrl) {
        this.iotApiUrl = iotApiUrl;
    }

    public String getEwmApiUrl() {
        return ewmApiUrl;
    }

    public void setEwmApiUrl(String ewmApiUrl) {
        this.ewmApiUrl = ewmApiUrl;
    }

    public String getYsApiUrl() {
        return ysApiUrl;
    }

    public void setYsApiUrl(String ysApiUrl) {
        this.ysApiUrl = ysApiUrl;
    }

    /**
     * Every ApiUrl field below has a getter and setter above, and each getter returns null until
     * its setter has run, so code reading them sees null for any area never filled.
     */
    private String kdsq;
    private String kdApiUrl;
    private String tcApiUrl;
    private String wyApiUrl;
    private String fcwApiUrl;
    private String rcwApiUrl;
    private String shopApiUrl;
    private String mapApiUrl;
    private String cdApiUrl;
    private String faceApiUrl;
    private String faceMobileApiUrl;
    private String jkApiUrl;
    private String iotApiUrl;
    private String ewmApiUrl;
    private String ysApiUrl;

    /**
     * dqye is a double, so decimal amounts are held in binary floating point; adding 0.1 and 0.2
     * gives 0.30000000000000004, not 0.3.
     */
    public double getDqye() {
        return dqye;
    }

    public void setDqye(double dqye) {
        this.dqye = dqye;
    }

    private double dqye;

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    private String  mj;
    /**
     * setMenu stores the caller's list reference without copying, so later changes to that list
     * show through getMenu, and a null argument is stored as given.
     */
    private List<MenuBean> menu;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }



    private String isUpdate;

    public String getAndroidVer() {
        return AndroidVer;
    }

    /**
     * The parameter differs from the field AndroidVer only by case, which is why the bare
     * assignment reaches the field; renaming the parameter to AndroidVer would make it assign to
     * itself. The same holds for setAndroidApk, setIosUrl and setCityName.
     */
    public void setAndroidVer(String androidVer) {
        AndroidVer = androidVer;
    }

    public String getAndroidApk() {
        return AndroidApk;
    }

    public void setAndroidApk(String androidApk) {
        AndroidApk = androidApk;
    }

    public String getIosUrl() {
        return IosUrl;
    }

    public void setIosUrl(String iosUrl) {
        IosUrl = iosUrl;
    }


    public String getBuildcode() {
        return buildcode;
    }

    public void setBuildcode(String buildcode) {
        this.buildcode = buildcode;
    }


    public String getOaUrl() {
        return oaUrl;
    }

    public void setOaUrl(String oaUrl) {
        this.oaUrl = oaUrl;
    }

    public String getUpfileUrl() {
        return upfileUrl;
    }

    public void setUpfileUrl(String upfileUrl) {
        this.upfileUrl = upfileUrl;
    }

    public String getOaApiUrl() {
        return oaApiUrl;
    }

    public void setOaApiUrl(String oaApiUrl) {
        this.oaApiUrl = oaApiUrl;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getQyid() {
        return qyid;
    }

    public void setQyid(int qyid) {
        this.qyid = qyid;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getPyq() {
        return pyq;
    }

    public void setPyq(String pyq) {
        this.pyq = pyq;
    }

    public String getPyqico() {
        return pyqico;
    }

    public void setPyqico(String pyqico) {
        this.pyqico = pyqico;
    }

    public String getFxms() {
        return fxms;
    }

    public void setFxms(String fxms) {
        this.fxms = fxms;
    }

    public int getHy() {
        return hy;
    }

    public void setHy(int hy) {
        this.hy = hy;
    }

    public String getQm() {
        return qm;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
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

    public String getIsUpdate() {
        return isUpdate;
    }

    /**
     * isUpdate is returned as text, not a boolean, so any yes/no decision depends on how the
     * caller reads the string.
     */
    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getKdsq() {
        return kdsq;
    }

    /**
     * kdsq is declared among the URL fields, but its only accessors sit here at the end of the
     * class.
     */
    public void setKdsq(String kdsq) {
        this.kdsq = kdsq;
    }

}
