/*
 * Holds one record of twenty values, an int id, three doubles and sixteen strings, behind plain
 * getters and setters, and lets that record travel through an Android Parcel. writeToParcel
 * flattens the fields in a fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence, so the two lists must always be edited
 * together. Nothing is validated: any string may be null and any number may take any value.
 */
package org.linphone.beans.park;

import android.os.Parcel;
import android.os.Parcelable;

public class CheKuBean implements Parcelable{

    private int id;
    private String hyh;
    private String sf;
    private String cs;
    private String xq;
    private String ckbh;
    /**
     * Stored as a double, like la and jg, so an unset value reads back as 0.0 rather than null,
     * unlike the string fields.
     */
    private double lo;
    private double la;
    private String czfs;
    private String czsj1;
    private String czsj2;
    private String czsj3;
    private String czsj4;
    private double jg;
    private String bz;
    private String zt;
    private String adddate;
    private String xq2;
    private String dsdx;
    private String sjxj;

    public int getId() {
        return  id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHyh() {
        return hyh;
    }

    public void setHyh(String hyh) {
        this.hyh = hyh;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getCkbh() {
        return ckbh;
    }

    public void setCkbh(String ckbh) {
        this.ckbh = ckbh;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public String getCzfs() {
        return czfs;
    }

    public void setCzfs(String czfs) {
        this.czfs = czfs;
    }

    public String getCzsj1() {
        return czsj1;
    }

    public void setCzsj1(String czsj1) {
        this.czsj1 = czsj1;
    }

    public String getCzsj2() {
        return czsj2;
    }

    public void setCzsj2(String czsj2) {
        this.czsj2 = czsj2;
    }

    public String getCzsj3() {
        return czsj3;
    }

    public void setCzsj3(String czsj3) {
        this.czsj3 = czsj3;
    }

    public String getCzsj4() {
        return czsj4;
    }

    public void setCzsj4(String czsj4) {
        this.czsj4 = czsj4;
    }

    public double getJg() {
        return jg;
    }

    public void setJg(double jg) {
        this.jg = jg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getXq2() {
        return xq2;
    }

    public void setXq2(String xq2) {
        this.xq2 = xq2;
    }

    public String getDsdx() {
        return dsdx;
    }

    public void setDsdx(String dsdx) {
        this.dsdx = dsdx;
    }

    public String getSjxj() {
        return sjxj;
    }

    public void setSjxj(String sjxj) {
        this.sjxj = sjxj;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special handling for
     * this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, not by name, so inserting, removing or reordering a
        // write here without the matching change in CheKuBean(Parcel) shifts every later read onto
        // the wrong field.
        dest.writeInt(this.id);
        // writeString accepts null and readString gives null back, so unset strings survive the
        // round trip unchanged.
        dest.writeString(this.hyh);
        dest.writeString(this.sf);
        dest.writeString(this.cs);
        dest.writeString(this.xq);
        dest.writeString(this.ckbh);
        dest.writeDouble(this.lo);
        dest.writeDouble(this.la);
        dest.writeString(this.czfs);
        dest.writeString(this.czsj1);
        dest.writeString(this.czsj2);
        dest.writeString(this.czsj3);
        dest.writeString(this.czsj4);
        dest.writeDouble(this.jg);
        dest.writeString(this.bz);
        dest.writeString(this.zt);
        dest.writeString(this.adddate);
        dest.writeString(this.xq2);
        dest.writeString(this.dsdx);
        dest.writeString(this.sjxj);
    }

    /**
     * Lets callers build an empty bean and fill it through the setters; every string starts as
     * null and every number as zero.
     */
    public CheKuBean() {
    }

    /**
     * Reads in the same order writeToParcel wrote; being protected, it is reached from outside the
     * package and subclasses only through CREATOR.
     */
    protected CheKuBean(Parcel in) {
        this.id = in.readInt();
        this.hyh = in.readString();
        this.sf = in.readString();
        this.cs = in.readString();
        this.xq = in.readString();
        this.ckbh = in.readString();
        this.lo = in.readDouble();
        this.la = in.readDouble();
        this.czfs = in.readString();
        this.czsj1 = in.readString();
        this.czsj2 = in.readString();
        this.czsj3 = in.readString();
        this.czsj4 = in.readString();
        this.jg = in.readDouble();
        this.bz = in.readString();
        this.zt = in.readString();
        this.adddate = in.readString();
        this.xq2 = in.readString();
        this.dsdx = in.readString();
        this.sjxj = in.readString();
    }

    /**
     * Android finds this field by its name when unparcelling a CheKuBean, so it must keep the name
     * CREATOR and stay public static final.
     */
    public static final Creator<CheKuBean> CREATOR = new Creator<CheKuBean>() {
        @Override
        public CheKuBean createFromParcel(Parcel source) {
            return new CheKuBean(source);
        }

        @Override
        public CheKuBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, used when a whole array
            // of these beans is unparcelled.
            return new CheKuBean[size];
        }
    };
}
