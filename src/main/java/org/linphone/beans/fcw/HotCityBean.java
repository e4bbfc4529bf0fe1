/*
 * Plain holder of four long fields and five String fields, each with an unchecked getter and
 * setter.
 */
package org.linphone.beans.fcw;

public class HotCityBean {

    /**
     * The long fields default to 0 when not set, so 0 cannot be told apart from a missing value.
     */
    private long ProvinceID;
    private long px;
    private long hot;
    /**
     * DateUpdated and DateCreated are kept as raw strings; no parsing or format check happens
     * here, so callers that compare them must parse them first.
     */
    private String DateUpdated;
    private String DateCreated;
    private String CityName;
    private long CityID;
    /**
     * ZipCode is a String, which keeps any leading zeros that a numeric type would drop.
     */
    private String ZipCode;
    private String FtxUrl;

    public long getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(long ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public long getPx() {
        return px;
    }

    public void setPx(long px) {
        this.px = px;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(String DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public long getCityID() {
        return CityID;
    }

    public void setCityID(long CityID) {
        this.CityID = CityID;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getFtxUrl() {
        return FtxUrl;
    }

    public void setFtxUrl(String FtxUrl) {
        this.FtxUrl = FtxUrl;
    }
}
