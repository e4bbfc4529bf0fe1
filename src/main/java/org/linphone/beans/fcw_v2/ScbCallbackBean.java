/*
 * Holds two values, scb and jf, both kept as Strings, so any numeric use needs parsing by the
 * caller.
 */
package org.linphone.beans.fcw_v2;

public class ScbCallbackBean {
    private String scb;
    private String jf;

    public String getScb() {
        return scb;
    }

    public void setScb(String scb) {
        this.scb = scb;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }
}
