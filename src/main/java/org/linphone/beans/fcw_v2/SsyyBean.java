/*
 * Holds two lists of JcjbBean, jb and jc, stored and returned as passed. Both start null, and each
 * getter returns the same list object its setter received.
 */
package org.linphone.beans.fcw_v2;

import java.util.List;

public class SsyyBean {

    private List<JcjbBean> jb;
    private List<JcjbBean> jc;

    public List<JcjbBean> getJb() {
        return jb;
    }

    public void setJb(List<JcjbBean> jb) {
        this.jb = jb;
    }

    public List<JcjbBean> getJc() {
        return jc;
    }

    public void setJc(List<JcjbBean> jc) {
        this.jc = jc;
    }

}
