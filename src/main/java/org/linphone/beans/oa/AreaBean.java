/*
 * Holds one province, city and district, each as an id and a name, with a getter and setter per
 * field and no other logic. Province and district ids are ints that read 0 until set. CityID is a
 * String that reads null until set.
 */
package org.linphone.beans.oa;

public class AreaBean {
    private int ProvinceID;
    private String ProvinceName;
    /**
     * Unlike the two int ids beside it, this id is text, so code that compares or converts ids
     * must handle it separately.
     */
    private String CityID;
    private String CityName;
    private int DistrictID;
    private String DistrictName;

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public int getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(int DistrictID) {
        this.DistrictID = DistrictID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }
}
