/*
 * Holds one record of two ints and fifteen strings and makes it Parcelable, so it can be put into
 * an Android Bundle or Intent. writeToParcel writes the fields in a fixed order. The Parcel
 * constructor reads them back in that same order. CREATOR links the two so the framework can
 * rebuild single instances and arrays. The getters and setters only store and return values,
 * without checks.
 */
package org.linphone.beans.ipr;

import android.os.Parcel;
import android.os.Parcelable;

public class IprRecordBean implements Parcelable {

    private int num;
    private int id;
    private String qyid;
    private String cwid;
    private String czsj;
    private String cph;
    private String jid;
    private String jrsj;
    private String jrimg;
    private String cqsj;
    private String cqimg;
    private String cid;
    private String sdqg;
    private String czy;
    private String bz;
    /**
     * total is kept as a String, so a caller has to parse it before doing any arithmetic with it.
     */
    private String total;
    private String url;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getCwid() {
        return cwid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public String getCzsj() {
        return czsj;
    }

    public void setCzsj(String czsj) {
        this.czsj = czsj;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getJrsj() {
        return jrsj;
    }

    public void setJrsj(String jrsj) {
        this.jrsj = jrsj;
    }

    public String getJrimg() {
        return jrimg;
    }

    public void setJrimg(String jrimg) {
        this.jrimg = jrimg;
    }

    public String getCqsj() {
        return cqsj;
    }

    public void setCqsj(String cqsj) {
        this.cqsj = cqsj;
    }

    public String getCqimg() {
        return cqimg;
    }

    public void setCqimg(String cqimg) {
        this.cqimg = cqimg;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSdqg() {
        return sdqg;
    }

    public void setSdqg(String sdqg) {
        this.sdqg = sdqg;
    }

    public String getCzy() {
        return czy;
    }

    public void setCzy(String czy) {
        this.czy = czy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeInt(this.id);
        dest.writeString(this.qyid);
        dest.writeString(this.cwid);
        dest.writeString(this.czsj);
        dest.writeString(this.cph);
        dest.writeString(this.jid);
        dest.writeString(this.jrsj);
        dest.writeString(this.jrimg);
        dest.writeString(this.cqsj);
        dest.writeString(this.cqimg);
        dest.writeString(this.cid);
        dest.writeString(this.sdqg);
        dest.writeString(this.czy);
        dest.writeString(this.bz);
        dest.writeString(this.total);
        dest.writeString(this.url);
    }

    /**
     * Leaves num and id at 0 and every string at null, ready to be filled through the setters.
     */
    public IprRecordBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: two readInt calls first, then the
     * strings from qyid to url. It is protected so that outside code builds instances from a
     * Parcel through CREATOR.
     */
    protected IprRecordBean(Parcel in) {
        this.num = in.readInt();
        this.id = in.readInt();
        this.qyid = in.readString();
        this.cwid = in.readString();
        this.czsj = in.readString();
        this.cph = in.readString();
        this.jid = in.readString();
        this.jrsj = in.readString();
        this.jrimg = in.readString();
        this.cqsj = in.readString();
        this.cqimg = in.readString();
        this.cid = in.readString();
        this.sdqg = in.readString();
        this.czy = in.readString();
        this.bz = in.readString();
        this.total = in.readString();
        this.url = in.readString();
    }

    /**
     * Used by the framework to rebuild records. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<IprRecordBean> CREATOR = new Parcelable.Creator<IprRecordBean>() {
        @Override
        public IprRecordBean createFromParcel(Parcel source) {
            return new IprRecordBean(source);
        }

        @Override
        public IprRecordBean[] newArray(int size) {
            return new IprRecordBean[size];
        }
    };
}
