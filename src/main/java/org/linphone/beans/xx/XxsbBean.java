/*
 * Holds a device's id, name sbmc and owner, and can be written to a Parcel. writeToParcel and the
 * Parcel constructor handle the three fields in the same order, and CREATOR rebuilds instances
 * from it.
 */
package org.linphone.beans.xx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 香薰设备;username 是设备主人
 */
public class XxsbBean implements Parcelable {

    private int id;
    private String sbmc;
    private String username;

    public int getId() {
        return id;
    }

    public String getSbmc() {
        return sbmc;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Declaring the Parcel constructor removes Java's default one, so this empty constructor keeps
     * plain construction possible.
     */
    public XxsbBean() {
    }

    /**
     * Reads the int, then the two strings, mirroring writeToParcel exactly.
     */
    protected XxsbBean(Parcel in) {
        this.id = in.readInt();
        this.sbmc = in.readString();
        this.username = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.sbmc);
        dest.writeString(this.username);
    }

    public static final Creator<XxsbBean> CREATOR = new Creator<XxsbBean>() {
        @Override
        public XxsbBean createFromParcel(Parcel source) {
            return new XxsbBean(source);
        }

        @Override
        public XxsbBean[] newArray(int size) {
            return new XxsbBean[size];
        }
    };
}
