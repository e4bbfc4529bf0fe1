/*
 * Carries the twenty values that CheKuBean holds plus a status string and a list of NumsBean
 * entries, each entry holding an int, two strings and a double, all behind plain getters and
 * setters. writeToParcel flattens the scalars in a fixed order, then writes the list as a length
 * followed by a presence flag and four fields for each entry. The Parcel constructor, reached
 * through CREATOR, must read in exactly the same order. NumsBean is a non-static inner class, so
 * every entry is tied to an enclosing CtCheKuBean instance.
 */
package org.linphone.beans.park;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CtCheKuBean implements Parcelable{

    private int id;
    private String hyh;
    private String sf;
    private String cs;
    private String xq;
    private String ckbh;
    private double lo;
    private double la;
    private String czfs;
    private String czsj1;
    private String czsj2;
    private String czsj3;
    private String czsj4;
    private double jg;
    private String bz;
    private String zt;
    /**
     * status sits between zt and adddate in both the write and the read sequence; keep it at that
     * position when editing either one.
     */
    private String status;
    private String adddate;
    private String xq2;
    private String dsdx;
    private String sjxj;
    /**
     * Parcelled element by element, field by field, since NumsBean has no Creator of its own.
     */
    private List<NumsBean> nums;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHyh() {
        return hyh;
    }

    public void setHyh(String hyh) {
        this.hyh = hyh;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getCkbh() {
        return ckbh;
    }

    public void setCkbh(String ckbh) {
        this.ckbh = ckbh;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public String getCzfs() {
        return czfs;
    }

    public void setCzfs(String czfs) {
        this.czfs = czfs;
    }

    public String getCzsj1() {
        return czsj1;
    }

    public void setCzsj1(String czsj1) {
        this.czsj1 = czsj1;
    }

    public String getCzsj2() {
        return czsj2;
    }

    public void setCzsj2(String czsj2) {
        this.czsj2 = czsj2;
    }

    public String getCzsj3() {
        return czsj3;
    }

    public void setCzsj3(String czsj3) {
        this.czsj3 = czsj3;
    }

    public String getCzsj4() {
        return czsj4;
    }

    public void setCzsj4(String czsj4) {
        this.czsj4 = czsj4;
    }

    public double getJg() {
        return jg;
    }

    public void setJg(double jg) {
        this.jg = jg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getXq2() {
        return xq2;
    }

    public void setXq2(String xq2) {
        this.xq2 = xq2;
    }

    public String getDsdx() {
        return dsdx;
    }

    public void setDsdx(String dsdx) {
        this.dsdx = dsdx;
    }

    public String getSjxj() {
        return sjxj;
    }

    public void setSjxj(String sjxj) {
        this.sjxj = sjxj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean and
     * in any later writeToParcel.
     */
    public List<NumsBean> getNums() {
        return nums;
    }

    /**
     * Keeps the caller's list reference as it is; null is accepted and is later written to a
     * Parcel as length -1.
     */
    public void setNums(List<NumsBean> nums) {
        this.nums = nums;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.hyh);
        dest.writeString(this.sf);
        dest.writeString(this.cs);
        dest.writeString(this.xq);
        dest.writeString(this.ckbh);
        dest.writeDouble(this.lo);
        dest.writeDouble(this.la);
        dest.writeString(this.czfs);
        dest.writeString(this.czsj1);
        dest.writeString(this.czsj2);
        dest.writeString(this.czsj3);
        dest.writeString(this.czsj4);
        dest.writeDouble(this.jg);
        dest.writeString(this.bz);
        dest.writeString(this.zt);
        dest.writeString(this.status);
        dest.writeString(this.adddate);
        dest.writeString(this.xq2);
        dest.writeString(this.dsdx);
        dest.writeString(this.sjxj);
        // The list length, or -1 for a null list, is written before the elements.
        dest.writeInt(this.nums == null ? -1 : this.nums.size());
        if (this.nums != null) {
            for (NumsBean n : this.nums) {
                // Each entry is preceded by a flag, 0 for a null entry and 1 otherwise, so null
                // slots keep their position. For example, the list [a, null] is written as 2, then
                // 1 with a's four fields, then 0.
                dest.writeInt(n == null ? 0 : 1);
                if (n == null) {
                    continue;
                }
                // NumsBean's private fields are read directly, which Java allows because the class
                // is nested here; the order num, ms, total, lksj must match the reader below.
                dest.writeInt(n.num);
                dest.writeString(n.ms);
                dest.writeDouble(n.total);
                dest.writeString(n.lksj);
            }
        }
    }

    /**
     * Leaves nums null, unlike the Parcel constructor, so code reading getNums on a bean built
     * here must handle null.
     */
    public CtCheKuBean() {
    }

    protected CtCheKuBean(Parcel in) {
        this.id = in.readInt();
        this.hyh = in.readString();
        this.sf = in.readString();
        this.cs = in.readString();
        this.xq = in.readString();
        this.ckbh = in.readString();
        this.lo = in.readDouble();
        this.la = in.readDouble();
        this.czfs = in.readString();
        this.czsj1 = in.readString();
        this.czsj2 = in.readString();
        this.czsj3 = in.readString();
        this.czsj4 = in.readString();
        this.jg = in.readDouble();
        this.bz = in.readString();
        this.zt = in.readString();
        this.status = in.readString();
        this.adddate = in.readString();
        this.xq2 = in.readString();
        this.dsdx = in.readString();
        this.sjxj = in.readString();
        // The list is always created, so a null list written by writeToParcel comes back as an
        // empty list.
        this.nums = new ArrayList<NumsBean>();
        // Each element is rebuilt from its fields in the order writeToParcel wrote them.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Reading [a, null] back: size is 2, the first flag 1 builds a fresh entry from four
            // values, the second flag 0 adds null, so both slots return in order. A size of -1 or
            // 0 skips the loop.
            if (in.readInt() == 0) {
                this.nums.add(null);
                continue;
            }
            // Inside the constructor this is this.new NumsBean(), binding the entry to the bean
            // being built; code with no CtCheKuBean instance at hand cannot create one this way.
            NumsBean n = new NumsBean();
            n.num = in.readInt();
            n.ms = in.readString();
            n.total = in.readDouble();
            n.lksj = in.readString();
            this.nums.add(n);
        }
    }

    /**
     * Android finds this field by name when unparcelling a CtCheKuBean; it hands the Parcel
     * straight to the protected constructor.
     */
    public static final Parcelable.Creator<CtCheKuBean> CREATOR = new Parcelable.Creator<CtCheKuBean>() {
        @Override
        public CtCheKuBean createFromParcel(Parcel source) {
            return new CtCheKuBean(source);
        }

        @Override
        public CtCheKuBean[] newArray(int size) {
            return new CtCheKuBean[size];
        }
    };

    /**
     * Being a non-static inner class, each instance holds a reference to its enclosing
     * CtCheKuBean. A field added here needs a matching write and read in the outer class's parcel
     * code, or it is dropped in transit.
     */
    public class NumsBean {

        private int num;
        private String ms;
        private double total;
        private String lksj;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMs() {
            return ms;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public String getLksj() {
            return lksj;
        }

        public void setLksj(String lksj) {
            this.lksj = lksj;
        }
    }
}
