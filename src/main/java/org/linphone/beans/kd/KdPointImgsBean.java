package org.linphone.beans.kd;

/**
 * The three photos of a point, each Base64 text (empty when absent).
 */
public class KdPointImgsBean {
    /**
     * Photos stay Base64 text here. Decode one before display, and treat an empty string as no
     * photo.
     */
    private String zp1;
    private String zp2;
    private String zp3;

    public String getZp1() {
        return zp1;
    }

    public String getZp2() {
        return zp2;
    }

    public String getZp3() {
        return zp3;
    }
}
