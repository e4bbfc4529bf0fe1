/*
 * Groups two lists of QrGlInfoBean, xj and sj, with plain accessors; either list stays null until
 * its setter is called.
 */
package org.linphone.beans.qr;

import java.util.List;

public class QrSearchBean {

    private List<QrGlInfoBean> xj;
    private List<QrGlInfoBean> sj;

    public List<QrGlInfoBean> getSj() {
        return sj;
    }

    public void setSj(List<QrGlInfoBean> sj) {
        this.sj = sj;
    }

    public List<QrGlInfoBean> getXj() {
        return xj;
    }

    public void setXj(List<QrGlInfoBean> xj) {
        this.xj = xj;
    }
}
