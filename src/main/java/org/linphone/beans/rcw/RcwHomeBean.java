/*
 * Groups an AdBean list gg and an RcwEmployBean list zpzx; both stay null until set, and setters
 * keep the caller's list without copying.
 */
package org.linphone.beans.rcw;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class RcwHomeBean {
    private List<AdBean> gg;
    private List<RcwEmployBean> zpzx;

    public List<AdBean> getGg() {
        return gg;
    }

    public void setGg(List<AdBean> gg) {
        this.gg = gg;
    }

    public List<RcwEmployBean> getZpzx() {
        return zpzx;
    }

    public void setZpzx(List<RcwEmployBean> zpzx) {
        this.zpzx = zpzx;
    }
}
