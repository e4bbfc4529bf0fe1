package org.linphone.beans.fcw_v2;

/**
 * 广告: xt is the picture, url the link opened on a tap.
 */
public class AdBean {
    private String xt;
    private String img;
    /**
     * Gson leaves this null when the reply has no url, so check it before opening.
     */
    private String url;

    public String getXt() {
        return xt;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
