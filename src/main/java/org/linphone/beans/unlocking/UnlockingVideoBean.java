/*
 * Holds two String fields, av and zdh, and implements Parcelable so an instance can be flattened
 * into an Android Parcel and rebuilt through CREATOR.
 */
package org.linphone.beans.unlocking;

import android.os.Parcel;
import android.os.Parcelable;

public class UnlockingVideoBean implements Parcelable{
    private String av;
    private String zdh;

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getZdh() {
        return zdh;
    }

    public void setZdh(String zdh) {
        this.zdh = zdh;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // av is written before zdh and the Parcel constructor reads them in the same order;
        // swapping one side alone would swap the two values.
        dest.writeString(this.av);
        dest.writeString(this.zdh);
    }

    public UnlockingVideoBean() {
    }

    protected UnlockingVideoBean(Parcel in) {
        this.av = in.readString();
        this.zdh = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name when an instance is rebuilt from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<UnlockingVideoBean> CREATOR = new Parcelable.Creator<UnlockingVideoBean>() {
        @Override
        public UnlockingVideoBean createFromParcel(Parcel source) {
            return new UnlockingVideoBean(source);
        }

        @Override
        public UnlockingVideoBean[] newArray(int size) {
            return new UnlockingVideoBean[size];
        }
    };
}
