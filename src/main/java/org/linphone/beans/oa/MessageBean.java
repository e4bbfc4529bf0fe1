/*
 * Holds one notice and passes it between screens as a Parcel. writeToParcel writes the seven
 * strings, then the picture list and the community list, then the two result strings. The
 * protected constructor reads them back in the same order, rebuilding the lists with
 * ImgsBean.CREATOR and CommunityBean.CREATOR. Both the list answer and the edit answer use this
 * class, so an instance may have only some of its fields set.
 */
package org.linphone.beans.oa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.linphone.beans.ImgsBean;

/**
 * A notice (tzxx_lst): title bt, text nr, publisher fbr, time fbsj, readers yyr, edit "True" when
 * the user may change it, its pictures and the communities it is meant for. tzxx_edit answers a
 * list of these carrying only retun_code and retun_msg.
 */
public class MessageBean implements Parcelable {
    /**
     * The id is a string here, unlike the int ids of ClientBean and KqAddressBean.
     */
    private String id;
    private String bt;
    private String nr;
    private String fbr;
    private String fbsj;
    private String yyr;
    private String edit;
    private List<ImgsBean> imgs;
    private List<CommunityBean> xq;
    private String retun_code;
    private String retun_msg;

    public String getId() {
        return id;
    }

    public String getBt() {
        return bt;
    }

    public String getNr() {
        return nr;
    }

    public String getFbr() {
        return fbr;
    }

    public String getFbsj() {
        return fbsj;
    }

    public String getYyr() {
        return yyr;
    }

    public String getEdit() {
        return edit;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public List<CommunityBean> getXq() {
        return xq;
    }

    public String getRetun_code() {
        return retun_code;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.bt);
        dest.writeString(this.nr);
        dest.writeString(this.fbr);
        dest.writeString(this.fbsj);
        dest.writeString(this.yyr);
        dest.writeString(this.edit);
        // A null list is written as -1 and read back as null, and an empty list stays empty, so
        // imgs and xq may still be null after a parcel round trip.
        dest.writeTypedList(this.imgs);
        dest.writeTypedList(this.xq);
        dest.writeString(this.retun_code);
        dest.writeString(this.retun_msg);
    }

    /**
     * Must read exactly what writeToParcel wrote. If xq were read before imgs, for example, the
     * picture entries would be fed to CommunityBean.CREATOR and the notice would come back wrong.
     */
    protected MessageBean(Parcel in) {
        this.id = in.readString();
        this.bt = in.readString();
        this.nr = in.readString();
        this.fbr = in.readString();
        this.fbsj = in.readString();
        this.yyr = in.readString();
        this.edit = in.readString();
        this.imgs = in.createTypedArrayList(ImgsBean.CREATOR);
        this.xq = in.createTypedArrayList(CommunityBean.CREATOR);
        this.retun_code = in.readString();
        this.retun_msg = in.readString();
    }

    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
