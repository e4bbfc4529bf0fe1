/*
 * Holds seven nullable string values for one record and lets Android pass it between components as
 * a Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order. The CREATOR
 * rebuilds an instance through the protected Parcel constructor, which reads them back in that
 * same order. Apart from that round trip, the class is plain getters and setters with no checks.
 */
package org.linphone.beans.face;

import android.os.Parcel;
import android.os.Parcelable;

//人脸数据
public class FaceInfoBean implements Parcelable {

    /**
     * Every field starts as null; Parcel.writeString and readString carry null through, so unset
     * fields come back from a round trip as null.
     */
    private String id;
    private String phone;
    private String realname;
    private String enddate;
    private String jm;
    private String url;
    private String yg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getJm() {
        return jm;
    }

    public void setJm(String jm) {
        this.jm = jm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYg() {
        return yg;
    }

    public void setYg(String yg) {
        this.yg = yg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so this order must match the reads in the Parcel
        // constructor exactly; since all seven are strings, a mismatch would not fail but would
        // silently swap values between fields.
        dest.writeString(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.realname);
        dest.writeString(this.enddate);
        dest.writeString(this.jm);
        dest.writeString(this.url);
        dest.writeString(this.yg);
    }

    public FaceInfoBean() {
    }

    protected FaceInfoBean(Parcel in) {
        this.id = in.readString();
        this.phone = in.readString();
        this.realname = in.readString();
        this.enddate = in.readString();
        this.jm = in.readString();
        this.url = in.readString();
        this.yg = in.readString();
    }

    /**
     * Android looks up this public static final field by the exact name CREATOR when it rebuilds
     * the object.
     */
    public static final Parcelable.Creator<FaceInfoBean> CREATOR = new Parcelable.Creator<FaceInfoBean>() {
        @Override
        public FaceInfoBean createFromParcel(Parcel source) {
            return new FaceInfoBean(source);
        }

        @Override
        public FaceInfoBean[] newArray(int size) {
            return new FaceInfoBean[size];
        }
    };
}
