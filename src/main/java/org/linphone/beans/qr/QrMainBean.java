/*
 * Holds a url string, an ej string and a list of AdBean entries with plain getters and setters;
 * nothing is derived or checked, so unset fields stay null.
 */
package org.linphone.beans.qr;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class QrMainBean {

    private String url;
    private String ej;
    private List<AdBean> dav;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEj() {
        return ej;
    }

    public void setEj(String ej) {
        this.ej = ej;
    }

    public List<AdBean> getDav() {
        return dav;
    }

    public void setDav(List<AdBean> dav) {
        this.dav = dav;
    }

}
