package org.linphone.beans.kd;

/**
 * One search radius of the point map: text shown, val sent.
 */
public class KdPointMapTypeDistanceBean {
    private String text;
    /**
     * Only val is sent. The text label can change freely, but val cannot.
     */
    private String val;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
