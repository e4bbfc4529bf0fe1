/*
 * Holds two String values, kmfx and codefx, each stored and returned unchanged through its getter
 * and setter.
 */
package org.linphone.beans.unlocking;

public class UnlockingShareBean {
    private String kmfx;
    private String codefx;

    public String getKmfx() {
        return kmfx;
    }

    public void setKmfx(String kmfx) {
        this.kmfx = kmfx;
    }

    public String getCodefx() {
        return codefx;
    }

    public void setCodefx(String codefx) {
        this.codefx = codefx;
    }
}
