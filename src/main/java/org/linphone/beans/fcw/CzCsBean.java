/*
 * Carries one record of two int fields and seventeen string fields and makes it Parcelable so it
 * can travel in an Intent or Bundle. writeToParcel writes the two ints first, then the strings in
 * declaration order. The protected Parcel constructor, invoked by CREATOR, reads them back in
 * exactly that sequence. Nothing is validated, and every field can be changed through its setter
 * after construction.
 */
package org.linphone.beans.fcw;

import android.os.Parcel;
import android.os.Parcelable;

public class CzCsBean implements Parcelable {
    /**
     * id and num are primitives, so they default to 0 when never set and cannot be null; an unset
     * value reads the same as an explicit zero.
     */
    private int id;
    private int num;
    /**
     * The string fields default to null, and writeString and readString keep null across the
     * parcel.
     */
    private String title;
    private String jg;
    private String jgdw;
    private String tx;
    private String fw;
    private String xq;
    private String date;
    private String phone;
    /**
     * The upper-case field ZXT keeps its name as it stands, with accessors getZXT and setZXT.
     */
    private String ZXT;
    private String lx;
    private String type;
    private String zjid;
    private String yea;
    private String szc;
    private String mj;
    private String zhb;
    private String zcc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getJgdw() {
        return jgdw;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZXT() {
        return ZXT;
    }

    public void setZXT(String ZXT) {
        this.ZXT = ZXT;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getYea() {
        return yea;
    }

    public void setYea(String yea) {
        this.yea = yea;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getZhb() {
        return zhb;
    }

    public void setZhb(String zhb) {
        this.zhb = zhb;
    }

    public String getZcc() {
        return zcc;
    }

    public void setZcc(String zcc) {
        this.zcc = zcc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The ints must be written before the strings because the constructor reads them with
        // readInt first; reading an int where a string was written would misalign every later
        // field.
        dest.writeInt(this.id);
        dest.writeInt(this.num);
        // The seventeen strings follow in declaration order; adding a field means inserting its
        // write here and the matching read at the same position in the constructor.
        dest.writeString(this.title);
        dest.writeString(this.jg);
        dest.writeString(this.jgdw);
        dest.writeString(this.tx);
        dest.writeString(this.fw);
        dest.writeString(this.xq);
        dest.writeString(this.date);
        dest.writeString(this.phone);
        dest.writeString(this.ZXT);
        dest.writeString(this.lx);
        dest.writeString(this.type);
        dest.writeString(this.zjid);
        dest.writeString(this.yea);
        dest.writeString(this.szc);
        dest.writeString(this.mj);
        dest.writeString(this.zhb);
        dest.writeString(this.zcc);
    }

    public CzCsBean() {
    }

    /**
     * Mirrors writeToParcel: two readInt calls, then seventeen readString calls in the same order.
     */
    protected CzCsBean(Parcel in) {
        this.id = in.readInt();
        this.num = in.readInt();
        this.title = in.readString();
        this.jg = in.readString();
        this.jgdw = in.readString();
        this.tx = in.readString();
        this.fw = in.readString();
        this.xq = in.readString();
        this.date = in.readString();
        this.phone = in.readString();
        this.ZXT = in.readString();
        this.lx = in.readString();
        this.type = in.readString();
        this.zjid = in.readString();
        this.yea = in.readString();
        this.szc = in.readString();
        this.mj = in.readString();
        this.zhb = in.readString();
        this.zcc = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Parcelable.Creator<CzCsBean> CREATOR = new Parcelable.Creator<CzCsBean>() {
        @Override
        public CzCsBean createFromParcel(Parcel source) {
            return new CzCsBean(source);
        }

        @Override
        public CzCsBean[] newArray(int size) {
            return new CzCsBean[size];
        }
    };
}
