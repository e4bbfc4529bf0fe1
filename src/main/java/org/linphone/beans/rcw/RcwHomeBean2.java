/*
 * Groups three lists: gg of AdBean, qzz of RcwFindBean and sx of CzcstjBean. Each is null until
 * set, and setters store the caller's list itself, so later changes to that list show through the
 * getters.
 */
package org.linphone.beans.rcw;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.fcw_v2.CzcstjBean;

public class RcwHomeBean2 {
    private List<AdBean> gg;
    private List<RcwFindBean> qzz;
    private List<CzcstjBean> sx;

    public List<AdBean> getGg() {
        return gg;
    }

    public void setGg(List<AdBean> gg) {
        this.gg = gg;
    }

    public List<RcwFindBean> getQzz() {
        return qzz;
    }

    public void setQzz(List<RcwFindBean> qzz) {
        this.qzz = qzz;
    }

    public List<CzcstjBean> getSx() {
        return sx;
    }

    public void setSx(List<CzcstjBean> sx) {
        this.sx = sx;
    }
}
