/*
 * Holds one friend record as plain fields and lets it travel between Android components as a
 * Parcelable. Values are filled through the setters or read back field by field from a Parcel.
 * writeToParcel and the Parcel constructor mirror each other, writing an int id and then sixteen
 * strings in one fixed sequence. CREATOR is the entry the platform uses to rebuild instances, and
 * it hands the Parcel to that constructor, so keeping the write order and the read order identical
 * is what holds the format together.
 */
package org.linphone.beans.friends;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendBean implements Parcelable {
    /**
     * The only field that is not a String, so it is written with writeInt and read with readInt
     * instead of as a string.
     */
    private int id;
    private String username;
    private String hyhy;
    private String bz;
    private String adddate;
    private String sq;
    private String ico;
    private String nc;
    private String fjxx;
    private String realname;
    private String city;
    private String sex;
    private String qm;
    private String fmico;
    private String xxh;
    private String retun_code;
    private String retun_msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHyhy() {
        return hyhy;
    }

    public void setHyhy(String hyhy) {
        this.hyhy = hyhy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getSq() {
        return sq;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getFjxx() {
        return fjxx;
    }

    public void setFjxx(String fjxx) {
        this.fjxx = fjxx;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQm() {
        return qm;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }

    public String getFmico() {
        return fmico;
    }

    public void setFmico(String fmico) {
        this.fmico = fmico;
    }

    public String getXxh() {
        return xxh;
    }

    public void setXxh(String xxh) {
        this.xxh = xxh;
    }

    public String getRetun_code() {
        return retun_code;
    }

    public void setRetun_code(String retun_code) {
        this.retun_code = retun_code;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    public void setRetun_msg(String retun_msg) {
        this.retun_msg = retun_msg;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors; every field
        // here is an int or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds values by position only, not by name, so this sequence must match the
        // constructor below one for one; moving or adding a write without the matching read shifts
        // every later field, so that username, for example, would come back holding what was
        // written for hyhy.
        dest.writeInt(this.id);
        dest.writeString(this.username);
        dest.writeString(this.hyhy);
        dest.writeString(this.bz);
        dest.writeString(this.adddate);
        dest.writeString(this.sq);
        dest.writeString(this.ico);
        dest.writeString(this.nc);
        dest.writeString(this.fjxx);
        dest.writeString(this.realname);
        dest.writeString(this.city);
        dest.writeString(this.sex);
        dest.writeString(this.qm);
        dest.writeString(this.fmico);
        dest.writeString(this.xxh);
        dest.writeString(this.retun_code);
        dest.writeString(this.retun_msg);
    }

    /**
     * No-argument constructor for building an instance to fill through the setters; the fields
     * start as 0 and null.
     */
    public FriendBean() {
    }

    protected FriendBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, the int first and then the sixteen
        // strings; a null String that was written comes back as null.
        this.id = in.readInt();
        this.username = in.readString();
        this.hyhy = in.readString();
        this.bz = in.readString();
        this.adddate = in.readString();
        this.sq = in.readString();
        this.ico = in.readString();
        this.nc = in.readString();
        this.fjxx = in.readString();
        this.realname = in.readString();
        this.city = in.readString();
        this.sex = in.readString();
        this.qm = in.readString();
        this.fmico = in.readString();
        this.xxh = in.readString();
        this.retun_code = in.readString();
        this.retun_msg = in.readString();
    }

    /**
     * Required public static field the platform looks up when unmarshalling FriendBean;
     * createFromParcel hands the Parcel to the protected constructor, and newArray only allocates
     * an empty array of the requested size for typed-array reads.
     */
    public static final Creator<FriendBean> CREATOR = new Creator<FriendBean>() {
        @Override
        public FriendBean createFromParcel(Parcel source) {
            return new FriendBean(source);
        }

        @Override
        public FriendBean[] newArray(int size) {
            return new FriendBean[size];
        }
    };
}
