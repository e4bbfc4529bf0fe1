/*
 * Holds one employment entry and carries it between Android components through a Parcel: the ints
 * id and qzbh, then six Strings, written by writeToParcel and read back in that order by the
 * Parcel constructor.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

public class RcwGzjyBean implements Parcelable {


    private int id;
    private int qzbh;//企业编号
    private String sxdw;//实习单位
    private String zw;//职位
    private String dwhy;//单位行业
    /**
     * rzsj and lcsj stay raw text; nothing here parses them or checks that lcsj falls after rzsj.
     */
    private String rzsj;//入职时间
    private String lcsj;//离职时间
    private String gznr;//工作内容

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQzbh() {
        return qzbh;
    }

    public void setQzbh(int qzbh) {
        this.qzbh = qzbh;
    }

    public String getSxdw() {
        return sxdw;
    }

    public void setSxdw(String sxdw) {
        this.sxdw = sxdw;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getDwhy() {
        return dwhy;
    }

    public void setDwhy(String dwhy) {
        this.dwhy = dwhy;
    }

    public String getRzsj() {
        return rzsj;
    }

    public void setRzsj(String rzsj) {
        this.rzsj = rzsj;
    }

    public String getLcsj() {
        return lcsj;
    }

    public void setLcsj(String lcsj) {
        this.lcsj = lcsj;
    }

    public String getGznr() {
        return gznr;
    }

    public void setGznr(String gznr) {
        this.gznr = gznr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, qzbh, sxdw, zw, dwhy, rzsj, lcsj, gznr is exactly what the Parcel
        // constructor reads, so a field added on one side only shifts each later value.
        dest.writeInt(this.id);
        dest.writeInt(this.qzbh);
        dest.writeString(this.sxdw);
        dest.writeString(this.zw);
        dest.writeString(this.dwhy);
        dest.writeString(this.rzsj);
        dest.writeString(this.lcsj);
        dest.writeString(this.gznr);
    }

    /**
     * Needed to build an empty entry and fill it by setters, since declaring the Parcel
     * constructor drops the implicit no-argument one.
     */
    public RcwGzjyBean() {
    }

    protected RcwGzjyBean(Parcel in) {
        this.id = in.readInt();
        this.qzbh = in.readInt();
        this.sxdw = in.readString();
        this.zw = in.readString();
        this.dwhy = in.readString();
        this.rzsj = in.readString();
        this.lcsj = in.readString();
        this.gznr = in.readString();
    }

    /**
     * Parcelable.Creator is the same type the other beans name as Creator; Android looks this
     * field up by the name CREATOR.
     */
    public static final Parcelable.Creator<RcwGzjyBean> CREATOR = new Parcelable.Creator<RcwGzjyBean>() {
        @Override
        public RcwGzjyBean createFromParcel(Parcel source) {
            return new RcwGzjyBean(source);
        }

        @Override
        public RcwGzjyBean[] newArray(int size) {
            return new RcwGzjyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
