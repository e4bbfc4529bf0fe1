/*
 * Carries one record (an int id, the strings qybh, bm and xs, and an int px) that can serve as a
 * picker entry labelled by bm and pass through an Android Parcel. A bean is either made empty and
 * filled by setters, or rebuilt by the Parcel constructor from data that writeToParcel wrote.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

public class RcwBmBean implements Parcelable, IPickerViewData {
    private int id;
    private String qybh;
    private String bm;
    private int px;
    private String xs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQybh() {
        return qybh;
    }

    public void setQybh(String qybh) {
        this.qybh = qybh;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, qybh, bm, px, xs must match the Parcel constructor read for read;
        // inserting a field on one side only shifts every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.qybh);
        dest.writeString(this.bm);
        dest.writeInt(this.px);
        dest.writeString(this.xs);
    }

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public RcwBmBean() {
    }

    protected RcwBmBean(Parcel in) {
        this.id = in.readInt();
        this.qybh = in.readString();
        this.bm = in.readString();
        this.px = in.readInt();
        this.xs = in.readString();
    }

    public static final Creator<RcwBmBean> CREATOR = new Creator<RcwBmBean>() {
        @Override
        public RcwBmBean createFromParcel(Parcel source) {
            return new RcwBmBean(source);
        }

        @Override
        public RcwBmBean[] newArray(int size) {
            return new RcwBmBean[size];
        }
    };

    @Override
    public String getPickerViewText() {
        return bm;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
