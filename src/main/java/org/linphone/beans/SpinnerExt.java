/*
 * Pairs a value with a display text and an optional date, and is Parcelable so Android can carry
 * it in Intents or Bundles. toString returns text, which is what an ArrayAdapter shows for each
 * item.
 */
package org.linphone.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SpinnerExt implements Parcelable {
    private String value = "";
    private String text = "";
    private String date ="";

    public static final Parcelable.Creator<SpinnerExt> CREATOR = new Parcelable.Creator<SpinnerExt>() {
        @Override
        public SpinnerExt createFromParcel(Parcel in) {
            return new SpinnerExt(in);
        }

        @Override
        public SpinnerExt[] newArray(int size) {
            return new SpinnerExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes value, text and date in this order; the Parcel constructor reads them back in the
     * same order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(text);
        dest.writeString(date);
    }

    /**
     * date is not reset here, so it keeps its field initializer.
     */
    public SpinnerExt() {
        this.value = "";
        this.text = "";
    }

    protected SpinnerExt(Parcel in) {
        value = in.readString();
        text = in.readString();
        date = in.readString();
    }

    public SpinnerExt(String value, String text) {
        this.value = value;
        this.text = text;
    }
    public SpinnerExt(String value, String text, String date) {
        this.value = value;
        this.text = text;
        this.date =date;
    }

    public String toString(){
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public String getDate() {return date;}
}
