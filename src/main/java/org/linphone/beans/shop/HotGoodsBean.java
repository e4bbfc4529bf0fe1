/*
 * Stores one record as private fields, each reached through a matching getter and setter that
 * assign or return the value directly, with no validation, conversion or derived result. No method
 * reads any field but its own, so members share no state and need no call order beyond setting a
 * value before reading it. A field that is never set reads as 0 for an int, 0.0 for a double and
 * null for the String and Object fields.
 */
package org.linphone.beans.shop;

public class HotGoodsBean {

    private int id;
    private String mc;
    private String title;
    private String wbms;
    private int kc;
    private String username;
    private int lx;
    /**
     * jg is the only double here, so fractional values are kept as binary floating-point
     * approximations; callers comparing or summing it should expect rounding, for example 0.1 +
     * 0.2 does not equal 0.3 exactly.
     */
    private double jg;
    private int sffx;
    private int fxbl;
    private int xl;
    private int rq;
    private int gmcp;
    private int jmf;
    private String yf;
    /**
     * sh is declared as Object, so getSh returns whatever was assigned with no type check, and
     * callers must test the runtime type before casting; the same-named field in
     * ShoppingCarBean.CarsBean is a String.
     */
    private Object sh;
    private String sxj;
    private String img;
    /**
     * sl1 to sl4 are four independent String fields with separate accessors; setting one never
     * changes another, and any of them may be null.
     */
    private String sl1;
    private String sl2;
    private String sl3;
    private String sl4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWbms() {
        return wbms;
    }

    public void setWbms(String wbms) {
        this.wbms = wbms;
    }

    public int getKc() {
        return kc;
    }

    public void setKc(int kc) {
        this.kc = kc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getLx() {
        return lx;
    }

    public void setLx(int lx) {
        this.lx = lx;
    }

    public double getJg() {
        return jg;
    }

    public void setJg(double jg) {
        this.jg = jg;
    }

    public int getSffx() {
        return sffx;
    }

    public void setSffx(int sffx) {
        this.sffx = sffx;
    }

    public int getFxbl() {
        return fxbl;
    }

    public void setFxbl(int fxbl) {
        this.fxbl = fxbl;
    }

    public int getXl() {
        return xl;
    }

    public void setXl(int xl) {
        this.xl = xl;
    }

    public int getRq() {
        return rq;
    }

    public void setRq(int rq) {
        this.rq = rq;
    }

    public int getGmcp() {
        return gmcp;
    }

    public void setGmcp(int gmcp) {
        this.gmcp = gmcp;
    }

    public int getJmf() {
        return jmf;
    }

    public void setJmf(int jmf) {
        this.jmf = jmf;
    }

    public String getYf() {
        return yf;
    }

    public void setYf(String yf) {
        this.yf = yf;
    }

    public Object getSh() {
        return sh;
    }

    public void setSh(Object sh) {
        this.sh = sh;
    }

    public String getSxj() {
        return sxj;
    }

    public void setSxj(String sxj) {
        this.sxj = sxj;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSl1() {
        return sl1;
    }

    public void setSl1(String sl1) {
        this.sl1 = sl1;
    }

    public String getSl2() {
        return sl2;
    }

    public void setSl2(String sl2) {
        this.sl2 = sl2;
    }

    public String getSl3() {
        return sl3;
    }

    public void setSl3(String sl3) {
        this.sl3 = sl3;
    }

    public String getSl4() {
        return sl4;
    }

    public void setSl4(String sl4) {
        this.sl4 = sl4;
    }
}
