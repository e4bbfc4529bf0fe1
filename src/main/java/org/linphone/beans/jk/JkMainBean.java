/*
 * Pairs a list of JkVideoBean entries with a list of AdBean entries. The setters keep the given
 * references, so a change made through either reference shows in both.
 */
package org.linphone.beans.jk;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class JkMainBean {

    private List<JkVideoBean> list;
    private List<AdBean> adv;

    public List<JkVideoBean> getList() {
        return list;
    }

    public void setList(List<JkVideoBean> list) {
        this.list = list;
    }

    public List<AdBean> getAdv() {
        return adv;
    }

    public void setAdv(List<AdBean> adv) {
        this.adv = adv;
    }
}
