/*
 * Holds five int values and one url string behind plain accessors. The ints start at 0 and url
 * starts null. No setter rejects negative numbers, and nothing here checks how the five counts
 * relate to one another.
 */
package org.linphone.beans.kd;

public class KdPartnerBean {
    private int zcy;
    private int zjcy;
    private int jjcy;
    private int zjdd;
    private int jjdd;
    private String url;

    public int getZcy() {
        return zcy;
    }

    public void setZcy(int zcy) {
        this.zcy = zcy;
    }

    public int getZjcy() {
        return zjcy;
    }

    public void setZjcy(int zjcy) {
        this.zjcy = zjcy;
    }

    public int getJjcy() {
        return jjcy;
    }

    public void setJjcy(int jjcy) {
        this.jjcy = jjcy;
    }

    public int getZjdd() {
        return zjdd;
    }

    public void setZjdd(int zjdd) {
        this.zjdd = zjdd;
    }

    public int getJjdd() {
        return jjdd;
    }

    public void setJjdd(int jjdd) {
        this.jjdd = jjdd;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
