/*
 * Holds seventeen values, a long id, three doubles and thirteen strings, which can be set one by
 * one or all at once through the full constructor, printed by toString, and moved through an
 * Android Parcel. writeToParcel writes the fields in alphabetical order of their names rather than
 * declaration order, and createFromParcel in CREATOR reads them back in that same order into a
 * bean made with the no-argument constructor. Its Parcel layout therefore differs from
 * CheKuBean's, which starts with an int id, and neither class can read the other's parcelled data.
 */
package org.linphone.beans.park;

import android.os.Parcel;
import android.os.Parcelable;

public class Map_CheKuBean implements Parcelable {
    private String ckbh;
    private double la;
    private String xq2;
    private String czsj1;
    private String hyh;
    private String czsj2;
    private String zt;
    private String bz;
    private double jg;
    private double lo;
    private String xq;
    /**
     * A long here, so it is parcelled with writeLong and readLong; changing its type means
     * changing both calls together.
     */
    private long id;
    private String sf;
    private String adddate;
    private String cs;
    private String dsdx;
    private String czfs;


    public String getCkbh() {
        return ckbh;
    }

    public void setCkbh(String ckbh) {
        this.ckbh = ckbh;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public String getXq2() {
        return xq2;
    }

    public void setXq2(String xq2) {
        this.xq2 = xq2;
    }

    public String getCzsj1() {
        return czsj1;
    }

    public void setCzsj1(String czsj1) {
        this.czsj1 = czsj1;
    }

    public String getHyh() {
        return hyh;
    }

    public void setHyh(String hyh) {
        this.hyh = hyh;
    }

    public String getCzsj2() {
        return czsj2;
    }

    public void setCzsj2(String czsj2) {
        this.czsj2 = czsj2;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public double getJg() {
        return jg;
    }

    public void setJg(double jg) {
        this.jg = jg;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getDsdx() {
        return dsdx;
    }

    public void setDsdx(String dsdx) {
        this.dsdx = dsdx;
    }

    public String getCzfs() {
        return czfs;
    }

    public void setCzfs(String czfs) {
        this.czfs = czfs;
    }

    public Map_CheKuBean() {
        super();
    }

    /**
     * Parameters follow the field declaration order; la, jg and lo are all double and most of the
     * rest are String, so the compiler will not catch two swapped arguments of the same type.
     */
    public Map_CheKuBean(String ckbh, double la, String xq2, String czsj1,
                         String hyh, String czsj2, String zt, String bz, double jg,
                         double lo, String xq, long id, String sf, String adddate,
                         String cs, String dsdx, String czfs) {
        super();
        this.ckbh = ckbh;
        this.la = la;
        this.xq2 = xq2;
        this.czsj1 = czsj1;
        this.hyh = hyh;
        this.czsj2 = czsj2;
        this.zt = zt;
        this.bz = bz;
        this.jg = jg;
        this.lo = lo;
        this.xq = xq;
        this.id = id;
        this.sf = sf;
        this.adddate = adddate;
        this.cs = cs;
        this.dsdx = dsdx;
        this.czfs = czfs;
    }

    @Override
    public String toString() {
        // Lists every field; null strings print as the text null and doubles use Java's default
        // formatting, for example 1.0 for one.
        return "Map_CheKuBean [ckbh = " + ckbh + ", la = " + la + ", xq2 = "
                + xq2 + ", czsj1 = " + czsj1 + ", hyh = " + hyh + ", czsj2 = "
                + czsj2 + ", zt = " + zt + ", bz = " + bz + ", jg = " + jg
                + ", lo = " + lo + ", xq = " + xq + ", id = " + id + ", sf = "
                + sf + ", adddate = " + adddate + ", cs = " + cs + ", dsdx = "
                + dsdx + ", czfs = " + czfs + "]";
    }

    public static final long serialVersionUID = 881172941L;

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is alphabetical by field name and must match createFromParcel line for line; a
        // new field has to be inserted at the same position in both.
        dest.writeString(adddate);
        dest.writeString(bz);
        dest.writeString(ckbh);
        dest.writeString(cs);
        dest.writeString(czfs);
        dest.writeString(czsj1);
        dest.writeString(czsj2);
        dest.writeString(dsdx);
        dest.writeString(hyh);
        // The long id sits between the hyh string and the jg double, so the reader must call
        // readLong at exactly that point.
        dest.writeLong(id);
        dest.writeDouble(jg);
        dest.writeDouble(la);
        dest.writeDouble(lo);
        dest.writeString(sf);
        dest.writeString(xq);
        dest.writeString(xq2);
        dest.writeString(zt);

    }

    public static final Parcelable.Creator<Map_CheKuBean> CREATOR = new Parcelable.Creator<Map_CheKuBean>() {

        @Override
        public Map_CheKuBean createFromParcel(Parcel source) {
            // Filled by assigning the private fields directly, which the anonymous class may do
            // because it is nested in Map_CheKuBean; the setters are bypassed.
            Map_CheKuBean p = new Map_CheKuBean();
            p.adddate = source.readString();
            p.bz = source.readString();
            p.ckbh = source.readString();
            p.cs = source.readString();
            p.czfs = source.readString();
            p.czsj1 = source.readString();
            p.czsj2 = source.readString();
            p.dsdx = source.readString();
            p.hyh = source.readString();
            p.id = source.readLong();
            p.jg = source.readDouble();
            p.la = source.readDouble();
            p.lo = source.readDouble();
            p.sf = source.readString();
            p.xq = source.readString();
            p.xq2 = source.readString();
            p.zt = source.readString();
            return p;
        }

        @Override
        public Map_CheKuBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Map_CheKuBean[size];
        }
    };

    /**
     * Static, so it returns the constant without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
