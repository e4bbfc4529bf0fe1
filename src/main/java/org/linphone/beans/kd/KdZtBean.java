/*
 * KdZtBean wraps a single zt string with a getter and a setter.
 */
package org.linphone.beans.kd;

public class KdZtBean {
    private String zt;

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

}
