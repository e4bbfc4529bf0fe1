package org.linphone.beans.fcw_v2;

/**
 * 广告: xt is the picture, url the link opened on a tap.
 */
public class AdBean {
    private String xt;
    private String img;
    private String url;

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
