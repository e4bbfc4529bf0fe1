package org.linphone.beans.oa;

/**
 * A client near a point (khgl_distance): where it is, its company name and address.
 */
public class ClientPositionBean {
    /**
     * Unset positions read 0.0 rather than null.
     */
    private double la;
    private double lo;
    private String dwmc;
    private String lxdz;

    public double getLa() {
        return la;
    }

    public double getLo() {
        return lo;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getLxdz() {
        return lxdz;
    }
}
