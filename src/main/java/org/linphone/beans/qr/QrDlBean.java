/*
 * Holds one distributor record and passes it between screens as a Parcel. writeToParcel writes id,
 * the two names, la and lo, then the remaining strings through tp2, and the protected constructor
 * reads them back in that order through CREATOR. With the public no-argument constructor and the
 * two photo setters, a record can be built or have its photos replaced on the phone while every
 * other field keeps its default.
 */
package org.linphone.beans.qr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码分销商(代理);sj/sjname 是其上级的账号和姓名,tp1/tp2 两张照片
 */
public class QrDlBean implements Parcelable {

    private int id;
    private String username;
    private String realname;
    /**
     * Primitive doubles, written with writeDouble between realname and address; an unset position
     * is 0.0, not null.
     */
    private double la;
    private double lo;
    private String address;
    private String dw;
    private String bz;
    private String adddate;
    private String sj;
    private String sjname;
    private String tp1;
    private String tp2;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public double getLa() {
        return la;
    }

    public double getLo() {
        return lo;
    }

    public String getAddress() {
        return address;
    }

    public String getDw() {
        return dw;
    }

    public String getBz() {
        return bz;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getSj() {
        return sj;
    }

    public String getSjname() {
        return sjname;
    }

    public String getTp1() {
        return tp1;
    }

    /**
     * tp1 and tp2 are the only settable fields, so a record made with the public constructor keeps
     * null or zero everywhere else.
     */
    public void setTp1(String tp1) {
        this.tp1 = tp1;
    }

    public String getTp2() {
        return tp2;
    }

    public void setTp2(String tp2) {
        this.tp2 = tp2;
    }

    public QrDlBean() {
    }

    /**
     * Keep this in step with writeToParcel: a field that is written but not read here, or read at
     * a different place, shifts every value read after it.
     */
    protected QrDlBean(Parcel in) {
        this.id = in.readInt();
        this.username = in.readString();
        this.realname = in.readString();
        this.la = in.readDouble();
        this.lo = in.readDouble();
        this.address = in.readString();
        this.dw = in.readString();
        this.bz = in.readString();
        this.adddate = in.readString();
        this.sj = in.readString();
        this.sjname = in.readString();
        this.tp1 = in.readString();
        this.tp2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.username);
        dest.writeString(this.realname);
        dest.writeDouble(this.la);
        dest.writeDouble(this.lo);
        dest.writeString(this.address);
        dest.writeString(this.dw);
        dest.writeString(this.bz);
        dest.writeString(this.adddate);
        dest.writeString(this.sj);
        dest.writeString(this.sjname);
        dest.writeString(this.tp1);
        dest.writeString(this.tp2);
    }

    public static final Creator<QrDlBean> CREATOR = new Creator<QrDlBean>() {
        @Override
        public QrDlBean createFromParcel(Parcel source) {
            return new QrDlBean(source);
        }

        @Override
        public QrDlBean[] newArray(int size) {
            return new QrDlBean[size];
        }
    };
}
