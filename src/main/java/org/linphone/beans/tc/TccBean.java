/*
 * Holds one record of eighteen fields, nine ints and nine strings, with a getter and setter for
 * each, and copies it through an Android Parcel. writeToParcel and the Parcel constructor share
 * one field order, and CREATOR routes platform unmarshalling to that constructor. The public
 * no-arg constructor lets other code create an instance and fill it with setters.
 */
package org.linphone.beans.tc;

import android.os.Parcel;
import android.os.Parcelable;

public class TccBean implements Parcelable {

    private int id;
    private String mc;
    private String lx;
    private String dz;
    private String zt;
    /**
     * qyid is a String while qyid1 is an int; they are separate fields with separate Parcel slots.
     */
    private String qyid;
    private int cwsl;
    private String bz;
    private int kysl;
    private String lskj;
    private int id1;
    private int qyid1;
    private String username;
    private String power;
    /**
     * tccid is an int here, whereas TcZjsbBean holds a String tccid.
     */
    private int tccid;
    private int clsb;
    private int gssb;
    private int hmd;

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

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public int getCwsl() {
        return cwsl;
    }

    public void setCwsl(int cwsl) {
        this.cwsl = cwsl;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public int getKysl() {
        return kysl;
    }

    public void setKysl(int kysl) {
        this.kysl = kysl;
    }

    public String getLskj() {
        return lskj;
    }

    public void setLskj(String lskj) {
        this.lskj = lskj;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getQyid1() {
        return qyid1;
    }

    public void setQyid1(int qyid1) {
        this.qyid1 = qyid1;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getTccid() {
        return tccid;
    }

    public void setTccid(int tccid) {
        this.tccid = tccid;
    }

    public int getClsb() {
        return clsb;
    }

    public void setClsb(int clsb) {
        this.clsb = clsb;
    }

    public int getGssb() {
        return gssb;
    }

    public void setGssb(int gssb) {
        this.gssb = gssb;
    }

    public int getHmd() {
        return hmd;
    }

    public void setHmd(int hmd) {
        this.hmd = hmd;
    }





    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeInt or writeString must line up with readInt or readString at the same position in
     * the Parcel constructor; Parcel keeps no field names, so writing cwsl with writeString while
     * reading it with readInt would shift every following read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mc);
        dest.writeString(this.lx);
        dest.writeString(this.dz);
        dest.writeString(this.zt);
        dest.writeString(this.qyid);
        dest.writeInt(this.cwsl);
        dest.writeString(this.bz);
        dest.writeInt(this.kysl);
        dest.writeString(this.lskj);
        dest.writeInt(this.id1);
        dest.writeInt(this.qyid1);
        dest.writeString(this.username);
        dest.writeString(this.power);
        dest.writeInt(this.tccid);
        dest.writeInt(this.clsb);
        dest.writeInt(this.gssb);
        dest.writeInt(this.hmd);
    }

    /**
     * Needed because the Parcel constructor stops Java from supplying a default one; fields start
     * as 0 or null.
     */
    public TccBean() {
    }

    /**
     * Reads the eighteen values back in exactly the order writeToParcel wrote them.
     */
    protected TccBean(Parcel in) {
        this.id = in.readInt();
        this.mc = in.readString();
        this.lx = in.readString();
        this.dz = in.readString();
        this.zt = in.readString();
        this.qyid = in.readString();
        this.cwsl = in.readInt();
        this.bz = in.readString();
        this.kysl = in.readInt();
        this.lskj = in.readString();
        this.id1 = in.readInt();
        this.qyid1 = in.readInt();
        this.username = in.readString();
        this.power = in.readString();
        this.tccid = in.readInt();
        this.clsb = in.readInt();
        this.gssb = in.readInt();
        this.hmd = in.readInt();
    }

    /**
     * Static field Android looks up by name; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<TccBean> CREATOR = new Creator<TccBean>() {
        @Override
        public TccBean createFromParcel(Parcel source) {
            return new TccBean(source);
        }

        @Override
        public TccBean[] newArray(int size) {
            return new TccBean[size];
        }
    };
}
