/*
 * Carries one city id and name, both Strings, typed the same as the CityID and CityName fields of
 * AreaBean.
 */
package org.linphone.beans.oa;

public class SelectAreaEvent {

    private String CityID;
    private String CityName;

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
}
