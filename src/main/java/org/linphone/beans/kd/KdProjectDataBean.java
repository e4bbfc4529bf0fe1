/*
 * KdProjectDataBean pairs an address string with a list of KdPointBean records held in sjbh; it
 * has no logic beyond its accessors.
 */
package org.linphone.beans.kd;

import java.util.List;

public class KdProjectDataBean {

    private String address;
    /**
     * The list is stored and returned as the same reference with no copy, and it stays null until
     * it is set.
     */
    private List<KdPointBean> sjbh;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<KdPointBean> getSjbh() {
        return sjbh;
    }

    public void setSjbh(List<KdPointBean> sjbh) {
        this.sjbh = sjbh;
    }

}
