/*
 * KdProjectLbBean is a Parcelable record of an int id, an int px and six strings (lbmc, color,
 * sfgc, sfxs, dx and lb). writeToParcel and the protected Parcel constructor must handle the
 * fields in the same order, int first, then six strings, then int, and CREATOR connects that
 * constructor to Android's Parcel machinery.
 */
package org.linphone.beans.kd;

import android.os.Parcel;
import android.os.Parcelable;

public class KdProjectLbBean implements Parcelable {

    private int id;
    private String lbmc;
    private String color;
    private String sfgc;
    private String sfxs;
    private String dx;
    private String lb;
    /**
     * px is a primitive int, so it reads as 0 when never set, and it is the last value written to
     * the Parcel.
     */
    private int px;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLbmc() {
        return lbmc;
    }

    public void setLbmc(String lbmc) {
        this.lbmc = lbmc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSfgc() {
        return sfgc;
    }

    public void setSfgc(String sfgc) {
        this.sfgc = sfgc;
    }

    public String getSfxs() {
        return sfxs;
    }

    public void setSfxs(String sfxs) {
        this.sfxs = sfxs;
    }

    public String getDx() {
        return dx;
    }

    public void setDx(String dx) {
        this.dx = dx;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight fields in declaration order and ignores flags. Adding a field means
        // adding it at the same spot in the Parcel constructor, or every following value is read
        // into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.lbmc);
        dest.writeString(this.color);
        dest.writeString(this.sfgc);
        dest.writeString(this.sfxs);
        dest.writeString(this.dx);
        dest.writeString(this.lb);
        dest.writeInt(this.px);
    }

    public KdProjectLbBean() {
    }

    protected KdProjectLbBean(Parcel in) {
        // Mirrors writeToParcel exactly: readInt for id, six readString calls, then readInt for
        // px. Null strings come back as null.
        this.id = in.readInt();
        this.lbmc = in.readString();
        this.color = in.readString();
        this.sfgc = in.readString();
        this.sfxs = in.readString();
        this.dx = in.readString();
        this.lb = in.readString();
        this.px = in.readInt();
    }

    /**
     * The field must stay public, static and named CREATOR for Parcel to find it; newArray returns
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<KdProjectLbBean> CREATOR = new Parcelable.Creator<KdProjectLbBean>() {
        @Override
        public KdProjectLbBean createFromParcel(Parcel source) {
            return new KdProjectLbBean(source);
        }

        @Override
        public KdProjectLbBean[] newArray(int size) {
            return new KdProjectLbBean[size];
        }
    };
}
