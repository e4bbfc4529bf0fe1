/*
 * Holds a contact's profile as read-only fields with getters, plus the list of circle pictures;
 * nothing here sets a value after parsing.
 */
package org.linphone.beans.shop;

import java.util.List;

import org.linphone.beans.ImgsBean;

/**
 * A contact's profile as hytxl_info answers it (field names as UserBean's), with the pictures of
 * the contact's circle (img).
 */
public class DetailInfoBean {
    private String username;
    private String nc;
    private String bz;
    private String city;
    /**
     * Starts with a capital C, unlike city and the other fields; renaming it to cityName would
     * change the key that any name-based mapping looks for.
     */
    private String CityName;
    private String ico;
    private String sex;
    private String qm;
    private String fmico;
    private String xxh;
    /**
     * getImg returns this same list, not a copy.
     */
    private List<ImgsBean> img;

    public String getUsername() {
        return username;
    }

    public String getNc() {
        return nc;
    }

    public String getBz() {
        return bz;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return CityName;
    }

    public String getIco() {
        return ico;
    }

    public String getSex() {
        return sex;
    }

    public String getQm() {
        return qm;
    }

    public String getFmico() {
        return fmico;
    }

    public String getXxh() {
        return xxh;
    }

    public List<ImgsBean> getImg() {
        return img;
    }
}
