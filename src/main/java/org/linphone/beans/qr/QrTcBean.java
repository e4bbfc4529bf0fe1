/*
 * Parcelable holder for one tc entry, made of six string fields plus yf, a nested NormalValueBean.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is the hook Android calls to rebuild instances, including
 * when QrInfoBean reads its tc list from a parcel.
 */
package org.linphone.beans.qr;

import android.os.Parcel;
import android.os.Parcelable;

import org.linphone.beans.rcw.NormalValueBean;

public class QrTcBean implements Parcelable {

    private String sdxsj;
    private String sdejfc;
    private String xsll;
    private String lx;
    private String sfkj;
    private NormalValueBean yf;
    private String hj;

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getSdxsj() {
        return sdxsj;
    }

    public void setSdxsj(String sdxsj) {
        this.sdxsj = sdxsj;
    }

    public String getSdejfc() {
        return sdejfc;
    }

    public void setSdejfc(String sdejfc) {
        this.sdejfc = sdejfc;
    }

    public String getXsll() {
        return xsll;
    }

    public void setXsll(String xsll) {
        this.xsll = xsll;
    }

    public String getSfkj() {
        return sfkj;
    }

    public void setSfkj(String sfkj) {
        this.sfkj = sfkj;
    }

    public NormalValueBean getYf() {
        return yf;
    }

    public void setYf(NormalValueBean yf) {
        this.yf = yf;
    }

    public String getHj() {
        return hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    public QrTcBean() {
    }

    /**
     * Read order must match writeToParcel exactly; a mismatch shifts every later string and makes
     * the read of yf fail or return the wrong data.
     */
    protected QrTcBean(Parcel in) {
        this.sdxsj = in.readString();
        this.sdejfc = in.readString();
        this.xsll = in.readString();
        this.lx = in.readString();
        this.sfkj = in.readString();
        // writeParcelable stores the class name of yf before its data, so reading needs the
        // NormalValueBean class loader to find that class; a null yf is written and read back as
        // null.
        this.yf = in.readParcelable(NormalValueBean.class.getClassLoader());
        this.hj = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sdxsj);
        dest.writeString(this.sdejfc);
        dest.writeString(this.xsll);
        dest.writeString(this.lx);
        dest.writeString(this.sfkj);
        dest.writeParcelable(this.yf, flags);
        dest.writeString(this.hj);
    }

    public static final Creator<QrTcBean> CREATOR = new Creator<QrTcBean>() {
        @Override
        public QrTcBean createFromParcel(Parcel source) {
            return new QrTcBean(source);
        }

        @Override
        public QrTcBean[] newArray(int size) {
            return new QrTcBean[size];
        }
    };
}
