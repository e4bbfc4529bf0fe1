/*
 * Carries summary figures, per the class comment, as six ints and two strings, and can be passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR calls
 * that constructor when Android rebuilds the object. Int fields default to 0 and strings to null
 * when no value is set.
 */
package org.linphone.beans.qr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分销码统计信息
 */

public class QrTotalInfoBean implements Parcelable {
    /**
     * The brxs, trdx and jh fields are ints, while zdj and chryj are kept as strings, so any
     * numeric use of those two is left to the caller.
     */
    private int brxs_sl;
    private int brxs_je;
    private int trdx_sl;
    private int trdx_je;
    private String zdj;
    private String chryj;
    private int jh_sl;
    private int wjh_sl;

    public int getBrxs_sl() {
        return brxs_sl;
    }

    public void setBrxs_sl(int brxs_sl) {
        this.brxs_sl = brxs_sl;
    }

    public int getBrxs_je() {
        return brxs_je;
    }

    public void setBrxs_je(int brxs_je) {
        this.brxs_je = brxs_je;
    }

    public int getTrdx_sl() {
        return trdx_sl;
    }

    public void setTrdx_sl(int trdx_sl) {
        this.trdx_sl = trdx_sl;
    }

    public int getTrdx_je() {
        return trdx_je;
    }

    public void setTrdx_je(int trdx_je) {
        this.trdx_je = trdx_je;
    }

    public String getZdj() {
        return zdj;
    }

    public void setZdj(String zdj) {
        this.zdj = zdj;
    }

    public String getChryj() {
        return chryj;
    }

    public void setChryj(String chryj) {
        this.chryj = chryj;
    }

    public int getJh_sl() {
        return jh_sl;
    }

    public void setJh_sl(int jh_sl) {
        this.jh_sl = jh_sl;
    }

    public int getWjh_sl() {
        return wjh_sl;
    }

    public void setWjh_sl(int wjh_sl) {
        this.wjh_sl = wjh_sl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.brxs_sl);
        dest.writeInt(this.brxs_je);
        dest.writeInt(this.trdx_sl);
        dest.writeInt(this.trdx_je);
        dest.writeString(this.zdj);
        dest.writeString(this.chryj);
        dest.writeInt(this.jh_sl);
        dest.writeInt(this.wjh_sl);
    }

    public QrTotalInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in writeToParcel's order; for example, the fifth value read is zdj because zdj is
     * the fifth value written.
     */
    protected QrTotalInfoBean(Parcel in) {
        this.brxs_sl = in.readInt();
        this.brxs_je = in.readInt();
        this.trdx_sl = in.readInt();
        this.trdx_je = in.readInt();
        this.zdj = in.readString();
        this.chryj = in.readString();
        this.jh_sl = in.readInt();
        this.wjh_sl = in.readInt();
    }

    public static final Parcelable.Creator<QrTotalInfoBean> CREATOR = new Parcelable.Creator<QrTotalInfoBean>() {
        @Override
        public QrTotalInfoBean createFromParcel(Parcel source) {
            return new QrTotalInfoBean(source);
        }

        @Override
        public QrTotalInfoBean[] newArray(int size) {
            return new QrTotalInfoBean[size];
        }
    };
}
