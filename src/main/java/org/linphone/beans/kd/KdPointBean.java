/*
 * KdPointBean holds one point record: an int id, a name, two double values lo and la, an int yljm,
 * and fifteen further String attributes. Its name is what a picker widget shows, through
 * getPickerViewText. The record can also travel inside an Android Parcel: writeToParcel flattens
 * it, and CREATOR rebuilds it through the protected Parcel constructor. Those two methods must
 * agree field by field on order and on type. All fields are mutable through plain setters, so a
 * record built with the no-argument constructor starts with null strings and zero numbers.
 */
package org.linphone.beans.kd;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

public class KdPointBean implements IPickerViewData, Parcelable {

    private int id;
    private String name;
    private String ms;
    /**
     * lo and la are primitive doubles, so an unset value reads as 0.0 rather than null, and they
     * go into the Parcel with writeDouble.
     */
    private double lo;
    private double la;
    private String lb;
    private String address;
    private String adddate;
    private String lrr;
    private String fid;
    private String lx;
    private String rjs;
    private String ggr;
    private String sfjtb;
    private String sfylgl;
    /**
     * yljm is one of only two int fields besides id's neighbour px-style numbers; it defaults to 0
     * and is written with writeInt between sfylgl and dqzt.
     */
    private int yljm;
    private String dqzt;
    private String lbimg;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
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

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getLrr() {
        return lrr;
    }

    public void setLrr(String lrr) {
        this.lrr = lrr;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getRjs() {
        return rjs;
    }

    public void setRjs(String rjs) {
        this.rjs = rjs;
    }

    public String getGgr() {
        return ggr;
    }

    public void setGgr(String ggr) {
        this.ggr = ggr;
    }

    public String getSfjtb() {
        return sfjtb;
    }

    public void setSfjtb(String sfjtb) {
        this.sfjtb = sfjtb;
    }

    public String getSfylgl() {
        return sfylgl;
    }

    public void setSfylgl(String sfylgl) {
        this.sfylgl = sfylgl;
    }

    public int getYljm() {
        return yljm;
    }

    public void setYljm(int yljm) {
        this.yljm = yljm;
    }

    public String getDqzt() {
        return dqzt;
    }

    public void setDqzt(String dqzt) {
        this.dqzt = dqzt;
    }

    public String getLbimg() {
        return lbimg;
    }

    public void setLbimg(String lbimg) {
        this.lbimg = lbimg;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written, with no file descriptors or
        // other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 19 fields in declaration order and ignores flags. Any new field must go at
        // the same position here and in the Parcel constructor. Otherwise every later read shifts,
        // for example a readDouble consuming bytes that were written by writeString.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.ms);
        dest.writeDouble(this.lo);
        dest.writeDouble(this.la);
        dest.writeString(this.lb);
        dest.writeString(this.address);
        dest.writeString(this.adddate);
        dest.writeString(this.lrr);
        dest.writeString(this.fid);
        dest.writeString(this.lx);
        dest.writeString(this.rjs);
        dest.writeString(this.ggr);
        dest.writeString(this.sfjtb);
        dest.writeString(this.sfylgl);
        dest.writeInt(this.yljm);
        dest.writeString(this.dqzt);
        dest.writeString(this.lbimg);
        dest.writeString(this.color);
    }

    public KdPointBean() {
    }

    protected KdPointBean(Parcel in) {
        // Reads back in exactly the write order: int, two strings, two doubles, ten strings, int,
        // three strings. A null string that was written with writeString comes back as null from
        // readString, so unset fields survive the round trip.
        this.id = in.readInt();
        this.name = in.readString();
        this.ms = in.readString();
        this.lo = in.readDouble();
        this.la = in.readDouble();
        this.lb = in.readString();
        this.address = in.readString();
        this.adddate = in.readString();
        this.lrr = in.readString();
        this.fid = in.readString();
        this.lx = in.readString();
        this.rjs = in.readString();
        this.ggr = in.readString();
        this.sfjtb = in.readString();
        this.sfylgl = in.readString();
        this.yljm = in.readInt();
        this.dqzt = in.readString();
        this.lbimg = in.readString();
        this.color = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the object. newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<KdPointBean> CREATOR = new Parcelable.Creator<KdPointBean>() {
        @Override
        public KdPointBean createFromParcel(Parcel source) {
            return new KdPointBean(source);
        }

        @Override
        public KdPointBean[] newArray(int size) {
            return new KdPointBean[size];
        }
    };
}
