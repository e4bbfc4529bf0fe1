/*
 * Pairs a display text with a value string and an optional name, so one object can sit in a picker
 * list showing text while the caller reads val for the chosen item. It also travels through an
 * Android Parcel, written and read back in the fixed order val, text, name.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

public class NormalValueBean implements IPickerViewData, Parcelable {
    private String val;
    private String text;
    private String name;

    /**
     * Leaves name null; Parcel writes and reads null strings, so beans built this way still
     * survive a parcel round trip.
     */
    public NormalValueBean(String text, String val) {
        this.text = text;
        this.val = val;
    }

    public NormalValueBean(String text, String name, String val) {
        this.val = val;
        this.text = text;
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }

    public static final Creator<NormalValueBean> CREATOR = new Creator<NormalValueBean>() {
        @Override
        public NormalValueBean createFromParcel(Parcel in) {
            return new NormalValueBean(in);
        }

        @Override
        public NormalValueBean[] newArray(int size) {
            return new NormalValueBean[size];
        }
    };

    @Override
    public String toString() {
        // Returns the same text as getPickerViewText, so any code that turns the bean into a
        // string shows the label rather than val.
        return this.text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.val);
        dest.writeString(this.text);
        dest.writeString(this.name);
    }

    protected NormalValueBean(Parcel in) {
        this.val = in.readString();
        this.text = in.readString();
        this.name = in.readString();
    }
}
