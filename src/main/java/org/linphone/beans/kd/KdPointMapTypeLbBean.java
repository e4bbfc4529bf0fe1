/*
 * A point category with a setter on every field, so entries can be built in code as well as filled
 * from data; id stays 0 until set.
 */
package org.linphone.beans.kd;

/**
 * One point category: id sent, lb or lbmc shown.
 */
public class KdPointMapTypeLbBean {
    private int id;
    private String lb;
    private String lbmc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getLbmc() {
        return lbmc;
    }

    public void setLbmc(String lbmc) {
        this.lbmc = lbmc;
    }
}
