/*
 * Holds one work order and carries it between screens as a Parcelable. No field has a setter, so
 * values come only from the filling step or from a Parcel. writeToParcel and the Parcel
 * constructor together set the wire layout: id first as an int, then 21 strings in one fixed
 * order. Any field added, removed or moved must change both methods the same way.
 */
package org.linphone.beans.kd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One broadband work order (install or repair), passed to the edit and detail screens as a Parcelable.
 */
public class KdOrderBean implements Parcelable {
    /**
     * id is the only int field. Every status, date and flag field is a String and stays null when
     * absent.
     */
    private int id;
    private String lxr;
    private String lxdh;
    private String lxdz;
    private String bz;
    private String zt;
    private String gdlx;
    private String adddate;
    private String pddate;
    private String wcdate;
    private String azl;
    private String azg;
    private String bq;
    private String cpid;
    private String sid;
    private String cid;
    private String qid;
    private String username;
    private String pwd;
    private String tv;
    private String smrz;
    private String live;

    public int getId() {
        return id;
    }

    public String getLxr() {
        return lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getLxdz() {
        return lxdz;
    }

    public String getBz() {
        return bz;
    }

    public String getZt() {
        return zt;
    }

    public String getGdlx() {
        return gdlx;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getPddate() {
        return pddate;
    }

    public String getWcdate() {
        return wcdate;
    }

    public String getAzl() {
        return azl;
    }

    public String getAzg() {
        return azg;
    }

    public String getBq() {
        return bq;
    }

    public String getCpid() {
        return cpid;
    }

    public String getSid() {
        return sid;
    }

    public String getCid() {
        return cid;
    }

    public String getQid() {
        return qid;
    }

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }

    public String getTv() {
        return tv;
    }

    public String getSmrz() {
        return smrz;
    }

    public String getLive() {
        return live;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract: lxr, lxdh, lxdz, bz, zt, gdlx, then the three dates, then
     * azl through live. If any line is swapped, each later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.lxr);
        dest.writeString(this.lxdh);
        dest.writeString(this.lxdz);
        dest.writeString(this.bz);
        dest.writeString(this.zt);
        dest.writeString(this.gdlx);
        dest.writeString(this.adddate);
        dest.writeString(this.pddate);
        dest.writeString(this.wcdate);
        dest.writeString(this.azl);
        dest.writeString(this.azg);
        dest.writeString(this.bq);
        dest.writeString(this.cpid);
        dest.writeString(this.sid);
        dest.writeString(this.cid);
        dest.writeString(this.qid);
        dest.writeString(this.username);
        dest.writeString(this.pwd);
        dest.writeString(this.tv);
        dest.writeString(this.smrz);
        dest.writeString(this.live);
    }

    /**
     * The no-argument constructor leaves every field at its default: id 0 and every String null.
     */
    public KdOrderBean() {
    }

    /**
     * Mirrors writeToParcel read for read. With 22 reads against 22 writes, a mismatch in count or
     * order corrupts the rest of the object.
     */
    protected KdOrderBean(Parcel in) {
        this.id = in.readInt();
        this.lxr = in.readString();
        this.lxdh = in.readString();
        this.lxdz = in.readString();
        this.bz = in.readString();
        this.zt = in.readString();
        this.gdlx = in.readString();
        this.adddate = in.readString();
        this.pddate = in.readString();
        this.wcdate = in.readString();
        this.azl = in.readString();
        this.azg = in.readString();
        this.bq = in.readString();
        this.cpid = in.readString();
        this.sid = in.readString();
        this.cid = in.readString();
        this.qid = in.readString();
        this.username = in.readString();
        this.pwd = in.readString();
        this.tv = in.readString();
        this.smrz = in.readString();
        this.live = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild the order on the receiving screen. newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<KdOrderBean> CREATOR = new Parcelable.Creator<KdOrderBean>() {
        @Override
        public KdOrderBean createFromParcel(Parcel source) {
            return new KdOrderBean(source);
        }

        @Override
        public KdOrderBean[] newArray(int size) {
            return new KdOrderBean[size];
        }
    };
}
