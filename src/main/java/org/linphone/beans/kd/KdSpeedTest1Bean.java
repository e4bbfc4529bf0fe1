package org.linphone.beans.kd;

/**
 * Speed test set-up: the file to download and the network name shown.
 */
public class KdSpeedTest1Bean {
    /**
     * url is the file that gets downloaded. net is only shown.
     */
    private String url;
    private String net;

    public String getUrl() {
        return url;
    }

    public String getNet() {
        return net;
    }
}
