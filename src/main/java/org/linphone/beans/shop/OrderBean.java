/*
 * Holds one order record as private fields with plain getters and setters, and implements
 * Android's Parcelable so an instance can be written into a Parcel and rebuilt from it.
 * writeToParcel emits all 29 fields in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is the hook through which the framework calls that
 * constructor. The order, and the type each field is written and read with, are the only contract
 * linking the two methods, so adding, removing or retyping a field means changing both together.
 */
package org.linphone.beans.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean implements Parcelable {

    private int num;
    private int id;
    private int spid;
    private String mc;
    private String mxzt;
    private int sl;
    /**
     * zj is a double and is written with writeDouble, so its reader must stay readDouble; a float
     * read would consume fewer bytes and shift every later field.
     */
    private double zj;
    private String xdsj;
    private String kddz;
    private String shr;
    private String lxhm;
    private String ddbz;
    private String kddh;
    private String sqzt;
    private String sqbz;
    private String sqsj;
    private String shbz;
    private String shsj;
    private String img;
    private String sl1;
    private String sl2;
    private String sl3;
    private String sl4;
    private int tcid;
    private String tcmc;
    /**
     * tcjg is a float, unlike zj, so it travels through writeFloat and readFloat; converting a
     * double into it keeps only about seven significant digits, so 19.99 becomes roughly
     * 19.9899998.
     */
    private float tcjg;
    private String zffs;
    private String xxdz;
    private String sxj;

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

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMxzt() {
        return mxzt;
    }

    public void setMxzt(String mxzt) {
        this.mxzt = mxzt;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public double getZj() {
        return zj;
    }

    public void setZj(double zj) {
        this.zj = zj;
    }

    public String getXdsj() {
        return xdsj;
    }

    public void setXdsj(String xdsj) {
        this.xdsj = xdsj;
    }

    public String getKddz() {
        return kddz;
    }

    public void setKddz(String kddz) {
        this.kddz = kddz;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public String getLxhm() {
        return lxhm;
    }

    public void setLxhm(String lxhm) {
        this.lxhm = lxhm;
    }

    public String getDdbz() {
        return ddbz;
    }

    public void setDdbz(String ddbz) {
        this.ddbz = ddbz;
    }

    public String getKddh() {
        return kddh;
    }

    public void setKddh(String kddh) {
        this.kddh = kddh;
    }

    public String getSqzt() {
        return sqzt;
    }

    public void setSqzt(String sqzt) {
        this.sqzt = sqzt;
    }

    public String getSqbz() {
        return sqbz;
    }

    public void setSqbz(String sqbz) {
        this.sqbz = sqbz;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public String getShbz() {
        return shbz;
    }

    public void setShbz(String shbz) {
        this.shbz = shbz;
    }

    public String getShsj() {
        return shsj;
    }

    public void setShsj(String shsj) {
        this.shsj = shsj;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSl1() {
        return sl1;
    }

    public void setSl1(String sl1) {
        this.sl1 = sl1;
    }

    public String getSl2() {
        return sl2;
    }

    public void setSl2(String sl2) {
        this.sl2 = sl2;
    }

    public String getSl3() {
        return sl3;
    }

    public void setSl3(String sl3) {
        this.sl3 = sl3;
    }

    public String getSl4() {
        return sl4;
    }

    public void setSl4(String sl4) {
        this.sl4 = sl4;
    }

    public int getTcid() {
        return tcid;
    }

    public void setTcid(int tcid) {
        this.tcid = tcid;
    }

    public String getTcmc() {
        return tcmc;
    }

    public void setTcmc(String tcmc) {
        this.tcmc = tcmc;
    }

    public float getTcjg() {
        return tcjg;
    }

    public void setTcjg(float tcjg) {
        this.tcjg = tcjg;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getXxdz() {
        return xxdz;
    }

    public void setXxdz(String xxdz) {
        this.xxdz = xxdz;
    }

    public String getSxj() {
        return sxj;
    }

    public void setSxj(String sxj) {
        this.sxj = sxj;
    }

    /**
     * Writes the fields strictly in declaration order, using writeString for every String so that
     * a null value is stored as null and restored as null; flags is not read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeInt(this.id);
        dest.writeInt(this.spid);
        dest.writeString(this.mc);
        dest.writeString(this.mxzt);
        dest.writeInt(this.sl);
        dest.writeDouble(this.zj);
        dest.writeString(this.xdsj);
        dest.writeString(this.kddz);
        dest.writeString(this.shr);
        dest.writeString(this.lxhm);
        dest.writeString(this.ddbz);
        dest.writeString(this.kddh);
        dest.writeString(this.sqzt);
        dest.writeString(this.sqbz);
        dest.writeString(this.sqsj);
        dest.writeString(this.shbz);
        dest.writeString(this.shsj);
        dest.writeString(this.img);
        dest.writeString(this.sl1);
        dest.writeString(this.sl2);
        dest.writeString(this.sl3);
        dest.writeString(this.sl4);
        dest.writeInt(this.tcid);
        dest.writeString(this.tcmc);
        dest.writeFloat(this.tcjg);
        dest.writeString(this.zffs);
        dest.writeString(this.xxdz);
        dest.writeString(this.sxj);
    }

    /**
     * Leaves every int at 0, zj at 0.0, tcjg at 0.0f and every String null; callers fill the
     * record through the setters.
     */
    public OrderBean() {
    }

    /**
     * Reads the 29 values in exactly the sequence writeToParcel wrote them. A Parcel is read by
     * position, so if one line is moved or retyped in only one of the two methods, every field
     * after it receives a wrong value.
     */
    protected OrderBean(Parcel in) {
        this.num = in.readInt();
        this.id = in.readInt();
        this.spid = in.readInt();
        this.mc = in.readString();
        this.mxzt = in.readString();
        this.sl = in.readInt();
        this.zj = in.readDouble();
        this.xdsj = in.readString();
        this.kddz = in.readString();
        this.shr = in.readString();
        this.lxhm = in.readString();
        this.ddbz = in.readString();
        this.kddh = in.readString();
        this.sqzt = in.readString();
        this.sqbz = in.readString();
        this.sqsj = in.readString();
        this.shbz = in.readString();
        this.shsj = in.readString();
        this.img = in.readString();
        this.sl1 = in.readString();
        this.sl2 = in.readString();
        this.sl3 = in.readString();
        this.sl4 = in.readString();
        this.tcid = in.readInt();
        this.tcmc = in.readString();
        this.tcjg = in.readFloat();
        this.zffs = in.readString();
        this.xxdz = in.readString();
        this.sxj = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag the
     * Parcelable contract defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this factory by the exact name CREATOR on a public static final field,
     * so renaming it or dropping a modifier breaks unparceling of OrderBean.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        // Returns an array of the requested size whose slots are all null; the framework fills
        // them when it reads an array of OrderBean.
        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
