/*
 * Carries four string values (rec_serip, rtmpurl, webrtcurl and cmdlx) behind plain accessors with
 * no validation. Each value stays null until its setter is called, and nothing requires either URL
 * to be present.
 */
package org.linphone.beans.jk;

public class JkCmdResultBean {

    private String rec_serip;
    private String rtmpurl;
    private String webrtcurl;
    private String cmdlx;

    public String getRec_serip() {
        return rec_serip;
    }

    public void setRec_serip(String rec_serip) {
        this.rec_serip = rec_serip;
    }

    public String getRtmpurl() {
        return rtmpurl;
    }

    public void setRtmpurl(String rtmpurl) {
        this.rtmpurl = rtmpurl;
    }

    public String getWebrtcurl() {
        return webrtcurl;
    }

    public void setWebrtcurl(String webrtcurl) {
        this.webrtcurl = webrtcurl;
    }

    public String getCmdlx() {
        return cmdlx;
    }

    public void setCmdlx(String cmdlx) {
        this.cmdlx = cmdlx;
    }
}
