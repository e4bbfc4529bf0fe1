/*
 * KdProjectCableBean wraps a single string item, so that it can serve both as a picker entry,
 * showing item as its text, and as a Parcelable. The Parcel form is just that one string, written
 * by writeToParcel and read back by the protected constructor.
 */
package org.linphone.beans.kd;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

public class KdProjectCableBean implements IPickerViewData, Parcelable {
    private String item;

    public KdProjectCableBean() {
    }

    public KdProjectCableBean(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public String getPickerViewText() {
        // Returns item as it is, so an empty or null item gives an empty or null picker label.
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only item is written, and flags are ignored. The Parcel constructor below must read
        // exactly one string to match.
        dest.writeString(this.item);
    }

    protected KdProjectCableBean(Parcel in) {
        this.item = in.readString();
    }

    /**
     * CREATOR rebuilds entries through the Parcel constructor; newArray yields a null-filled array
     * of the requested size.
     */
    public static final Parcelable.Creator<KdProjectCableBean> CREATOR = new Parcelable.Creator<KdProjectCableBean>() {
        @Override
        public KdProjectCableBean createFromParcel(Parcel source) {
            return new KdProjectCableBean(source);
        }

        @Override
        public KdProjectCableBean[] newArray(int size) {
            return new KdProjectCableBean[size];
        }
    };
}
