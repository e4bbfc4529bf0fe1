/*
 * Parcelable so the grid's pictures can be passed between screens; every field has a getter and
 * setter. The Parcel constructor reads the fields in the order writeToParcel writes them: id, pic,
 * thumb, flag, del.
 */
package org.linphone.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture in an editing grid: flag 1 is one already on the server (with its id, del as in
 * ImgsBean), flag 0 one picked on the phone; pic is its path or address, thumb its thumbnail.
 */
public class PicsBean implements Parcelable {
    /**
     * Integer, so a picture picked on the phone can have no server id (null) and keep it across a
     * parcel.
     */
    private Integer id;
    private String pic;
    private String thumb;
    /**
     * An int defaults to 0, so a new PicsBean counts as picked on the phone until setFlag(1).
     */
    private int flag;
    private String del;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    /**
     * For building an entry through its setters.
     */
    public PicsBean() {
    }

    protected PicsBean(Parcel in) {
        // The reads must follow writeToParcel's order, with readInt for flag paired with writeInt.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        pic = in.readString();
        thumb = in.readString();
        flag = in.readInt();
        del = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, because writeInt would throw when unboxing a null id.
        dest.writeValue(id);
        dest.writeString(pic);
        dest.writeString(thumb);
        dest.writeInt(flag);
        dest.writeString(del);
    }

    /**
     * Looked up by the name CREATOR when a PicsBean, or a list of them, is read from a Parcel.
     */
    public static final Parcelable.Creator<PicsBean> CREATOR = new Parcelable.Creator<PicsBean>() {
        @Override
        public PicsBean createFromParcel(Parcel source) {
            return new PicsBean(source);
        }

        @Override
        public PicsBean[] newArray(int size) {
            return new PicsBean[size];
        }
    };
}
