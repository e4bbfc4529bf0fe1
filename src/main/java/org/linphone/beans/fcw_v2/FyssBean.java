/*
 * Pairs two Strings, ssid and ssms, which the only constructor sets together. The setters can
 * change either one afterwards, and there is no no-argument constructor.
 */
package org.linphone.beans.fcw_v2;

//房源属性
public class FyssBean {
    private String ssid;
    private String ssms;

    public FyssBean(String ssid, String ssms) {
        this.ssid = ssid;
        this.ssms = ssms;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsms() {
        return ssms;
    }

    public void setSsms(String ssms) {
        this.ssms = ssms;
    }

}
