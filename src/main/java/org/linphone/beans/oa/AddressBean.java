/*
 * Carries a chosen place between screens as a Parcelable. Setters let the picking screen fill in
 * the address and coordinates before handing the bean on. writeToParcel and the Parcel constructor
 * both use the order address, la, lo, and that order must stay the same on both sides.
 */
package org.linphone.beans.oa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place handed between screens: its address text and its latitude and longitude as text.
 */
public class AddressBean implements Parcelable {
    private String address;
    /**
     * la and lo are text, not numbers, so a caller must parse them before using them as
     * coordinates. A null stays null through the parcel.
     */
    private String la;
    private String lo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three strings in the order address, la, lo. The Parcel constructor reads them back in
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.la);
        dest.writeString(this.lo);
    }

    public AddressBean() {
    }

    /**
     * Reads in the same order as writeToParcel. Swapping la and lo here would quietly swap
     * latitude and longitude.
     */
    protected AddressBean(Parcel in) {
        this.address = in.readString();
        this.la = in.readString();
        this.lo = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild the bean from a Parcel. newArray gives an array of
     * nulls.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
