/*
 * Holds one attendance place as plain fields with getters only; la and lo are primitive doubles,
 * so an unset position reads 0.0 rather than null.
 */
package org.linphone.beans.oa;

/**
 * An attendance place (kqdz_List): its name, address and position.
 */
public class KqAddressBean {
    private int id;
    private String title;
    private String address;
    private double la;
    private double lo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLa() {
        return la;
    }

    public double getLo() {
        return lo;
    }
}
