/*
 * Bundles three Strings with two lists, one of TccBean and one of TcShBean, into one object with
 * plain accessors. The list setters store the given reference without copying it. Every field is
 * null until set, so callers must check the lists before iterating.
 */
package org.linphone.beans.tc;

import java.util.List;

public class TcHomeBean {

    private String title;
    private String shqx;
    private String realname;
    /**
     * Both list fields hold references supplied by the caller; changes made to those lists later
     * show through the getters.
     */
    private List<TccBean> tcc;
    private List<TcShBean> sh;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShqx() {
        return shqx;
    }

    public void setShqx(String shqx) {
        this.shqx = shqx;
    }

    public List<TccBean> getTcc() {
        return tcc;
    }

    public void setTcc(List<TccBean> tcc) {
        this.tcc = tcc;
    }

    public List<TcShBean> getSh() {
        return sh;
    }

    public void setSh(List<TcShBean> sh) {
        this.sh = sh;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
