/*
 * Holds one delivery address and passes it between screens as a Parcel: writeToParcel writes id,
 * seven strings and mrz, and the protected constructor reads them back in the same order through
 * CREATOR.
 */
package org.linphone.beans.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address: receiver shrxm, mobile sjhm, province and city (ids and names), street
 * address xxdz; mrz 1 marks the default address.
 */
public class DeliveryAddressBean implements Parcelable {
    private int id;
    private String shrxm;
    private String sjhm;
    /**
     * provinceid and cityid have no getters here but are still parcelled, so they survive the trip
     * to the next screen.
     */
    private String provinceid;
    private String provinceName;
    private String cityid;
    private String cityName;
    private String xxdz;
    /**
     * An int flag where 1 marks the default, so an unset value of 0 counts as not default.
     */
    private int mrz;

    public int getId() {
        return id;
    }

    public String getShrxm() {
        return shrxm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getXxdz() {
        return xxdz;
    }

    public int getMrz() {
        return mrz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.shrxm);
        dest.writeString(this.sjhm);
        // Each id sits just before its name. Reading the province id and name in swapped order
        // would hand the id to getProvinceName, since both are strings.
        dest.writeString(this.provinceid);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityid);
        dest.writeString(this.cityName);
        dest.writeString(this.xxdz);
        dest.writeInt(this.mrz);
    }

    /**
     * This protected Parcel constructor is the only constructor, so there is no public way to
     * build one here.
     */
    protected DeliveryAddressBean(Parcel in) {
        this.id = in.readInt();
        this.shrxm = in.readString();
        this.sjhm = in.readString();
        this.provinceid = in.readString();
        this.provinceName = in.readString();
        this.cityid = in.readString();
        this.cityName = in.readString();
        this.xxdz = in.readString();
        this.mrz = in.readInt();
    }

    public static final Creator<DeliveryAddressBean> CREATOR = new Creator<DeliveryAddressBean>() {
        @Override
        public DeliveryAddressBean createFromParcel(Parcel source) {
            return new DeliveryAddressBean(source);
        }

        @Override
        public DeliveryAddressBean[] newArray(int size) {
            return new DeliveryAddressBean[size];
        }
    };
}
