/*
 * Holds one collected record, per the class comment, and lets it travel between Android components
 * as a Parcelable, with a Checkable selection flag kept in isCheck. writeToParcel writes every
 * field, including isCheck and the tc list of QrTcBean entries, in a fixed order. The protected
 * Parcel constructor reads them back in exactly that order, and CREATOR is the entry point Android
 * uses to call that constructor. The two sequences must stay in step: adding, removing or
 * reordering a field on one side only shifts every later read and corrupts the rebuilt object.
 */
package org.linphone.beans.qr;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销码收集的单个信息
 */

public class QrInfoBean implements Checkable,Parcelable {
    private int id;
    private int fybh;
    private String fyhm;
    private String fyxx;
    private String sj;
    private String fyzt;
    private String faburen;
    private String overdate;
    private String chren;
    /**
     * Selection flag; it is parceled along with the data, so a selected item is still selected
     * after a round trip through a Parcel.
     */
    private boolean isCheck = false;
    private String sdxsj;
    private String sdejfc;
    private String lylx;
    private String ejtx;
    /**
     * May be null when set from outside, but is never null on an instance rebuilt from a Parcel,
     * because that constructor always creates the list first.
     */
    private List<QrTcBean> tc;

    public QrInfoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFybh() {
        return fybh;
    }

    public void setFybh(int fybh) {
        this.fybh = fybh;
    }

    public String getFyhm() {
        return fyhm;
    }

    public void setFyhm(String fyhm) {
        this.fyhm = fyhm;
    }

    public String getFyxx() {
        return fyxx;
    }

    public void setFyxx(String fyxx) {
        this.fyxx = fyxx;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getFyzt() {
        return fyzt;
    }

    public void setFyzt(String fyzt) {
        this.fyzt = fyzt;
    }

    public String getFaburen() {
        return faburen;
    }

    public void setFaburen(String faburen) {
        this.faburen = faburen;
    }

    public String getOverdate() {
        return overdate;
    }

    public void setOverdate(String overdate) {
        this.overdate = overdate;
    }

    public String getChren() {
        return chren;
    }

    public void setChren(String chren) {
        this.chren = chren;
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

    public List<QrTcBean> getTc() {
        return tc;
    }

    public void setTc(List<QrTcBean> tc) {
        this.tc = tc;
    }

    public String getLylx() {
        return lylx;
    }

    public void setLylx(String lylx) {
        this.lylx = lylx;
    }

    public String getEjtx() {
        return ejtx;
    }

    public void setEjtx(String ejtx) {
        this.ejtx = ejtx;
    }

    /**
     * Leaves isCheck unchanged; selection only changes through setChecked.
     */
    @Override
    public void toggle() {

    }

    @Override
    public void setChecked(boolean b) {
        isCheck = b;
    }

    @Override
    public boolean isChecked() {
        return isCheck;
    }

    /**
     * Must mirror writeToParcel field by field. A fresh ArrayList is created before readList
     * because readList adds into the list it is given, so tc ends up non-null even when the parcel
     * held no entries.
     */
    protected QrInfoBean(Parcel in) {
        id = in.readInt();
        fybh = in.readInt();
        fyhm = in.readString();
        fyxx = in.readString();
        sj = in.readString();
        fyzt = in.readString();
        faburen = in.readString();
        overdate = in.readString();
        chren = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        isCheck = in.readByte() != 0;
        sdxsj = in.readString();
        sdejfc = in.readString();
        lylx = in.readString();
        ejtx = in.readString();
        tc = new ArrayList<>();
        // The QrTcBean class loader lets the parcel find that class and rebuild each element as a
        // QrTcBean.
        in.readList(tc,QrTcBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(fybh);
        dest.writeString(fyhm);
        dest.writeString(fyxx);
        dest.writeString(sj);
        dest.writeString(fyzt);
        dest.writeString(faburen);
        dest.writeString(overdate);
        dest.writeString(chren);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(sdxsj);
        dest.writeString(sdejfc);
        dest.writeString(lylx);
        dest.writeString(ejtx);
        // Each QrTcBean element is written as a Parcelable.
        dest.writeList(tc);
    }

    public static final Creator<QrInfoBean> CREATOR = new Creator<QrInfoBean>() {
        @Override
        public QrInfoBean createFromParcel(Parcel in) {
            return new QrInfoBean(in);
        }

        @Override
        public QrInfoBean[] newArray(int size) {
            return new QrInfoBean[size];
        }
    };
}
