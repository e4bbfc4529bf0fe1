/*
 * Holds one record of ten fields with a getter and setter for each, and serves both as an item for
 * a multi-type list adapter from the com.chad.library adapter library and as a Parcelable.
 * getItemType reports a fixed type for every instance, and writeToParcel and the Parcel
 * constructor share one field order. CREATOR routes platform unmarshalling to that constructor.
 */
package org.linphone.beans.unlocking;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RechargeVipBean implements MultiItemEntity, Parcelable {

    private int id;
    private String vip;
    private String qyid;
    private String username;
    private String carno;
    private String endate;
    /**
     * minu and color are the int fields besides id; everything else travels as a string and may be
     * null.
     */
    private int minu;
    private String qymc;
    private String diff;
    private int color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getEndate() {
        return endate;
    }

    public void setEndate(String endate) {
        this.endate = endate;
    }

    public int getMinu() {
        return minu;
    }

    public void setMinu(int minu) {
        this.minu = minu;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
    /**
     * Always returns 1, whatever the field values, so every instance maps to the same item layout
     * in a MultiItemEntity adapter; other item types in the same list need different numbers to
     * get a different layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int and string writes must match the reads in the Parcel constructor position by
     * position, because Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.vip);
        dest.writeString(this.qyid);
        dest.writeString(this.username);
        dest.writeString(this.carno);
        dest.writeString(this.endate);
        dest.writeInt(this.minu);
        dest.writeString(this.qymc);
        dest.writeString(this.diff);
        dest.writeInt(this.color);
    }

    /**
     * Needed alongside the Parcel constructor, which otherwise leaves no no-arg constructor;
     * fields start as 0 or null.
     */
    public RechargeVipBean() {
    }

    protected RechargeVipBean(Parcel in) {
        this.id = in.readInt();
        this.vip = in.readString();
        this.qyid = in.readString();
        this.username = in.readString();
        this.carno = in.readString();
        this.endate = in.readString();
        this.minu = in.readInt();
        this.qymc = in.readString();
        this.diff = in.readString();
        this.color = in.readInt();
    }

    /**
     * Static field Android looks up by name; createFromParcel delegates to the Parcel constructor,
     * and newArray returns null slots.
     */
    public static final Creator<RechargeVipBean> CREATOR = new Creator<RechargeVipBean>() {
        @Override
        public RechargeVipBean createFromParcel(Parcel source) {
            return new RechargeVipBean(source);
        }

        @Override
        public RechargeVipBean[] newArray(int size) {
            return new RechargeVipBean[size];
        }
    };
}
