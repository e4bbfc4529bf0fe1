/*
 * Pairs two Strings, py and pyxm. The only constructor takes both, so every instance is built with
 * its two values supplied.
 */
package org.linphone.beans.oa;

public class TxlBean {
    private String py;
    private String pyxm;

    public TxlBean(String py, String pyxm) {
        this.py = py;
        this.pyxm = pyxm;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getPyxm() {
        return pyxm;
    }

    public void setPyxm(String pyxm) {
        this.pyxm = pyxm;
    }
}
