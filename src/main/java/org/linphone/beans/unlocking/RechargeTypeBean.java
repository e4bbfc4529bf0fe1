/*
 * Groups one CdckBean with a list of CdlxBean entries. The outer class and CdckBean are plain
 * holders, and only CdlxBean implements Parcelable, so single list entries can be passed through a
 * Parcel while the group as a whole cannot. The Parcel and Parcelable imports serve that nested
 * class.
 */
package org.linphone.beans.unlocking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RechargeTypeBean {

    private CdckBean cdck;
    /**
     * Null until setCdlx is called; no empty list is created here, so callers must handle null.
     */
    private List<CdlxBean> cdlx;

    public CdckBean getCdck() {
        return cdck;
    }

    public void setCdck(CdckBean cdck) {
        this.cdck = cdck;
    }

    public List<CdlxBean> getCdlx() {
        return cdlx;
    }

    public void setCdlx(List<CdlxBean> cdlx) {
        this.cdlx = cdlx;
    }

    /**
     * Four string fields with no parsing or validation, and not Parcelable.
     */
    public static class CdckBean {

        private String num;
        private String zdz;
        private String mc;
        private String diff;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getZdz() {
            return zdz;
        }

        public void setZdz(String zdz) {
            this.zdz = zdz;
        }

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getDiff() {
            return diff;
        }

        public void setDiff(String diff) {
            this.diff = diff;
        }
    }

    public static class CdlxBean implements Parcelable {

        private int id;
        private String qyid;
        private String lx;
        private int hour;
        /**
         * jg is the only double in these beans and is carried with writeDouble and readDouble.
         */
        private double jg;
        private int month;
        /**
         * checked starts false and, unlike a transient flag, is written into the Parcel, so its
         * value survives a round trip.
         */
        private boolean checked;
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

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public double getJg() {
            return jg;
        }

        public void setJg(double jg) {
            this.jg = jg;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes int, string, string, int, double, int, byte; the Parcel constructor must read
         * that same sequence. checked is encoded as byte 1 for true and 0 for false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.qyid);
            dest.writeString(this.lx);
            dest.writeInt(this.hour);
            dest.writeDouble(this.jg);
            dest.writeInt(this.month);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        /**
         * Needed because the Parcel constructor removes Java's implicit default constructor;
         * fields start at 0, 0.0, null or false.
         */
        public CdlxBean() {
        }

        protected CdlxBean(Parcel in) {
            this.id = in.readInt();
            this.qyid = in.readString();
            this.lx = in.readString();
            this.hour = in.readInt();
            this.jg = in.readDouble();
            this.month = in.readInt();
            // Any nonzero byte reads as true, so the 1 written above restores true and 0 restores
            // false.
            this.checked = in.readByte() != 0;
        }

        /**
         * Static field Android looks up by name; createFromParcel delegates to the protected
         * Parcel constructor.
         */
        public static final Creator<CdlxBean> CREATOR = new Creator<CdlxBean>() {
            @Override
            public CdlxBean createFromParcel(Parcel source) {
                return new CdlxBean(source);
            }

            @Override
            public CdlxBean[] newArray(int size) {
                return new CdlxBean[size];
            }
        };
    }
}
