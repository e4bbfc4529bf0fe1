/*
 * A picture record from server replies, passed between screens as a Parcelable. Only id and img
 * have setters; sl1, sl3, del and pictype are only read here, and inside the class they are filled
 * only by the Parcel constructor. Fields are written and read in one fixed order: id, img, sl1,
 * sl3, del, pictype.
 */
package org.linphone.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a reply: its id, the picture (img), its thumbnails (sl1 small, sl3 large) and del,
 * "0" when it may not be deleted.
 */
public class ImgsBean implements Parcelable {
    /**
     * Integer, not int, so a missing id stays null instead of becoming 0.
     */
    private Integer id;
    private String img;
    private String sl1;
    private String sl3;
    private String del;
    private String pictype;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSl1() {
        return sl1;
    }

    public String getSl3() {
        return sl3;
    }

    public String getDel() {
        return del;
    }

    public String getPictype() {
        return pictype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id survives the round trip;
        // readValue restores it using Integer's class loader.
        dest.writeValue(this.id);
        dest.writeString(this.img);
        dest.writeString(this.sl1);
        dest.writeString(this.sl3);
        dest.writeString(this.del);
        // The constructor reads in this same order; if the two drifted apart, each string would
        // land in the wrong field.
        dest.writeString(this.pictype);
    }

    public ImgsBean() {
    }

    protected ImgsBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.img = in.readString();
        this.sl1 = in.readString();
        this.sl3 = in.readString();
        this.del = in.readString();
        this.pictype = in.readString();
    }

    public static final Creator<ImgsBean> CREATOR = new Creator<ImgsBean>() {
        @Override
        public ImgsBean createFromParcel(Parcel source) {
            return new ImgsBean(source);
        }

        @Override
        public ImgsBean[] newArray(int size) {
            return new ImgsBean[size];
        }
    };
}
