/*
 * Holds one item record of 28 fields and makes it Parcelable so Android can pass it between
 * components inside a Parcel. writeToParcel writes the fields in one fixed order: ints, strings
 * and a double interleaved. The protected Parcel constructor reads them back in exactly that
 * order, and CREATOR is the entry point Android calls to rebuild instances. The two sequences must
 * stay in step: adding, removing or moving a field on one side without the other shifts every
 * later read. The plain getters and setters do no checks and play no part in parceling.
 */
package org.linphone.beans.sp;

import android.os.Parcel;
import android.os.Parcelable;

public class SpItemBean implements Parcelable {

    /**
     * num and id are separate ints that both default to 0; each is written and read on its own.
     */
    private int num;
    private int id;
    private String spdlx;
    private String spxlx;
    private String name;
    private String zname;
    /**
     * money is a double and the only floating field; writeDouble and readDouble carry its full
     * 64-bit value, so it survives the trip unchanged.
     */
    private double money;
    /**
     * sl is an int, so it is written with writeInt between money and context, not as a string.
     */
    private int sl;
    private String context;
    private String dept;
    private String cpurl;
    private String bzid;
    private String bmjl;
    private String cwjl;
    private String zjl;
    private String sfgm;
    private String sfqs;
    private String fromtime;
    private String uid;
    private String bz;
    private String endtime;
    private String wb;
    private String skdw2;
    private String skkhh;
    private String skzh;
    private String hth;
    private String kpqk;
    private String img_id;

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

    public String getSpdlx() {
        return spdlx;
    }

    public void setSpdlx(String spdlx) {
        this.spdlx = spdlx;
    }

    public String getSpxlx() {
        return spxlx;
    }

    public void setSpxlx(String spxlx) {
        this.spxlx = spxlx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getCpurl() {
        return cpurl;
    }

    public void setCpurl(String cpurl) {
        this.cpurl = cpurl;
    }

    public String getBzid() {
        return bzid;
    }

    public void setBzid(String bzid) {
        this.bzid = bzid;
    }

    public String getBmjl() {
        return bmjl;
    }

    public void setBmjl(String bmjl) {
        this.bmjl = bmjl;
    }

    public String getCwjl() {
        return cwjl;
    }

    public void setCwjl(String cwjl) {
        this.cwjl = cwjl;
    }

    public String getZjl() {
        return zjl;
    }

    public void setZjl(String zjl) {
        this.zjl = zjl;
    }

    public String getSfgm() {
        return sfgm;
    }

    public void setSfgm(String sfgm) {
        this.sfgm = sfgm;
    }

    public String getSfqs() {
        return sfqs;
    }

    public void setSfqs(String sfqs) {
        this.sfqs = sfqs;
    }

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getSkdw2() {
        return skdw2;
    }

    public void setSkdw2(String skdw2) {
        this.skdw2 = skdw2;
    }

    public String getSkkhh() {
        return skkhh;
    }

    public void setSkkhh(String skkhh) {
        this.skkhh = skkhh;
    }

    public String getSkzh() {
        return skzh;
    }

    public void setSkzh(String skzh) {
        this.skzh = skzh;
    }

    public String getHth() {
        return hth;
    }

    public void setHth(String hth) {
        this.hth = hth;
    }

    public String getKpqk() {
        return kpqk;
    }

    public void setKpqk(String kpqk) {
        this.kpqk = kpqk;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    /**
     * Returns 0 to report that the parcel carries no special objects such as file descriptors; all
     * fields are primitives or strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, since no field is itself Parcelable. The write order here is the wire
     * format that SpItemBean(Parcel) reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints lead the stream, so the reader must also start with two readInt calls.
        dest.writeInt(this.num);
        dest.writeInt(this.id);
        dest.writeString(this.spdlx);
        dest.writeString(this.spxlx);
        dest.writeString(this.name);
        dest.writeString(this.zname);
        // money sits between zname and sl. If a writeString were added before it but the matching
        // readString went after it, readDouble would consume string bytes and every later field
        // would be corrupted.
        dest.writeDouble(this.money);
        dest.writeInt(this.sl);
        // From context onward, every remaining field is a String. Parcel.writeString accepts null
        // and readString returns it as null, so unset fields round-trip as null.
        dest.writeString(this.context);
        dest.writeString(this.dept);
        dest.writeString(this.cpurl);
        dest.writeString(this.bzid);
        dest.writeString(this.bmjl);
        dest.writeString(this.cwjl);
        dest.writeString(this.zjl);
        dest.writeString(this.sfgm);
        dest.writeString(this.sfqs);
        dest.writeString(this.fromtime);
        dest.writeString(this.uid);
        dest.writeString(this.bz);
        dest.writeString(this.endtime);
        dest.writeString(this.wb);
        dest.writeString(this.skdw2);
        dest.writeString(this.skkhh);
        dest.writeString(this.skzh);
        dest.writeString(this.hth);
        dest.writeString(this.kpqk);
        // img_id is written last, so it must also be the last field read.
        dest.writeString(this.img_id);
    }

    /**
     * Creates an empty item, with numeric fields at 0 and strings null. Declaring the Parcel
     * constructor removes Java's implicit default constructor, so this explicit no-argument form
     * is what keeps plain construction possible.
     */
    public SpItemBean() {

    }

    /**
     * Rebuilds an item by reading the Parcel in the same order that writeToParcel wrote it: two
     * ints, four strings, a double, an int, then 20 strings. It is protected so normal code goes
     * through CREATOR rather than reading raw parcels.
     */
    protected SpItemBean(Parcel in) {
        this.num = in.readInt();
        this.id = in.readInt();
        this.spdlx = in.readString();
        this.spxlx = in.readString();
        this.name = in.readString();
        this.zname = in.readString();
        // readDouble must sit at this exact position, matching writeDouble after zname.
        this.money = in.readDouble();
        this.sl = in.readInt();
        this.context = in.readString();
        this.dept = in.readString();
        this.cpurl = in.readString();
        this.bzid = in.readString();
        this.bmjl = in.readString();
        this.cwjl = in.readString();
        this.zjl = in.readString();
        this.sfgm = in.readString();
        this.sfqs = in.readString();
        this.fromtime = in.readString();
        this.uid = in.readString();
        this.bz = in.readString();
        this.endtime = in.readString();
        this.wb = in.readString();
        this.skdw2 = in.readString();
        this.skkhh = in.readString();
        this.skzh = in.readString();
        this.hth = in.readString();
        this.kpqk = in.readString();
        this.img_id = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling SpItemBean, so
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<SpItemBean> CREATOR = new Parcelable.Creator<SpItemBean>() {
        @Override
        public SpItemBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so any change to the read order happens in one
            // place.
            return new SpItemBean(source);
        }

        @Override
        public SpItemBean[] newArray(int size) {
            return new SpItemBean[size];
        }
    };
}
