/*
 * Holds one schedule entry and can pass it between Android components as a Parcelable. The fields
 * have getters only, so values come in either when the bean is filled or from a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: id first as
 * an int, then name, time, xq, kg and enable as strings.
 */
package org.linphone.beans.iot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物联设备的一条预约定时:time "H:M",xq 星期"1,3,5",kg 开"1"关"0",enable 启用"1"
 */
public class IotSubscribeBean implements Parcelable {

    private int id;
    private String name;
    private String time;
    private String xq;
    private String kg;
    private String enable;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getXq() {
        return xq;
    }

    public String getKg() {
        return kg;
    }

    public String getEnable() {
        return enable;
    }

    public IotSubscribeBean() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Adding a field on one side without the
     * other shifts every later read.
     */
    protected IotSubscribeBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.time = in.readString();
        this.xq = in.readString();
        this.kg = in.readString();
        this.enable = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String field survives the round trip, since Parcel writes and reads null strings
        // as null.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeString(this.xq);
        dest.writeString(this.kg);
        dest.writeString(this.enable);
    }

    /**
     * Android looks up this static CREATOR to rebuild the bean. newArray only sizes an empty
     * array.
     */
    public static final Creator<IotSubscribeBean> CREATOR = new Creator<IotSubscribeBean>() {
        @Override
        public IotSubscribeBean createFromParcel(Parcel source) {
            return new IotSubscribeBean(source);
        }

        @Override
        public IotSubscribeBean[] newArray(int size) {
            return new IotSubscribeBean[size];
        }
    };
}
