/*
 * Carries one message and lets it travel as an Android Parcel. writeToParcel writes the six fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR is how
 * instances are rebuilt.
 */
package org.linphone.beans.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message of the shop's message centre: type ""/"normal" is shown as text, "web" opens webUrl.
 */
public class ShopMessageBean implements Parcelable {
    /**
     * id has no getter but is still written and read, so a rebuilt message keeps it.
     */
    private int id;
    private String type;
    private String title;
    private String time;
    private String content;
    private String webUrl;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. Adding or moving a field means changing the constructor
        // below to match.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.content);
        dest.writeString(this.webUrl);
    }

    /**
     * Must read exactly the int then the five strings written above. Any mismatch shifts every
     * later value into the wrong field.
     */
    protected ShopMessageBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        this.content = in.readString();
        this.webUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object. newArray gives
     * typed arrays of the requested size.
     */
    public static final Creator<ShopMessageBean> CREATOR = new Creator<ShopMessageBean>() {
        @Override
        public ShopMessageBean createFromParcel(Parcel source) {
            return new ShopMessageBean(source);
        }

        @Override
        public ShopMessageBean[] newArray(int size) {
            return new ShopMessageBean[size];
        }
    };
}
