package org.linphone.beans.kd;

/**
 * Speed test set-up: the file to download and the network name shown.
 */
public class KdSpeedTest1Bean {
    private String url;
    private String net;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }
}
