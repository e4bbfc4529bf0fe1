/*
 * Holds one record of fifteen String values, an edit flag and a list of ImgsBean, and flattens
 * itself into an Android Parcel and back. writeToParcel and the Parcel constructor walk the fields
 * in the same fixed order, and CREATOR is what Android calls to rebuild the bean, so all three
 * must change together. The images go through ImgsBean's own CREATOR, which ties this class to
 * ImgsBean being Parcelable.
 */
package org.linphone.beans.oa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.linphone.beans.ImgsBean;

public class VisitingClientsBean implements Parcelable {

    private String id;
    private String ygbh;
    private String bfsj;
    private String zjrz;
    private String customer;
    private String khid;
    private String xm;
    private String lxdh;
    /**
     * Its getter is getEdit rather than the isEdit form often used for booleans.
     */
    private boolean edit;
    private String dwmc;
    private String lxdz;
    private String realname;
    private String jssj;
    private String hs;
    private String fkje;
    private String sfwc;
    /**
     * Null until set. Both the getter and the setter pass the list object through without copying
     * it.
     */
    private List<ImgsBean> imgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYgbh() {
        return ygbh;
    }

    public void setYgbh(String ygbh) {
        this.ygbh = ygbh;
    }

    public String getBfsj() {
        return bfsj;
    }

    public void setBfsj(String bfsj) {
        this.bfsj = bfsj;
    }

    public String getZjrz() {
        return zjrz;
    }

    public void setZjrz(String zjrz) {
        this.zjrz = zjrz;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getKhid() {
        return khid;
    }

    public void setKhid(String khid) {
        this.khid = khid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public boolean getEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getLxdz() {
        return lxdz;
    }

    public void setLxdz(String lxdz) {
        this.lxdz = lxdz;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getHs() {
        return hs;
    }

    public void setHs(String hs) {
        this.hs = hs;
    }

    public String getFkje() {
        return fkje;
    }

    public void setFkje(String fkje) {
        this.fkje = fkje;
    }

    public String getSfwc() {
        return sfwc;
    }

    public void setSfwc(String sfwc) {
        this.sfwc = sfwc;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. Each line must match the read at the same position in the
     * constructor below, or later fields take the wrong values. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ygbh);
        dest.writeString(this.bfsj);
        dest.writeString(this.zjrz);
        dest.writeString(this.customer);
        dest.writeString(this.khid);
        dest.writeString(this.xm);
        dest.writeString(this.lxdh);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeString(this.dwmc);
        dest.writeString(this.lxdz);
        dest.writeString(this.realname);
        dest.writeString(this.jssj);
        dest.writeString(this.hs);
        dest.writeString(this.fkje);
        dest.writeString(this.sfwc);
        // writeTypedList records the list size first, or -1 for a null list, so a null imgs comes
        // back null rather than empty.
        dest.writeTypedList(this.imgs);
    }

    /**
     * Needed for plain construction, since declaring the Parcel constructor removes the implicit
     * no-argument one.
     */
    public VisitingClientsBean() {
    }

    protected VisitingClientsBean(Parcel in) {
        this.id = in.readString();
        this.ygbh = in.readString();
        this.bfsj = in.readString();
        this.zjrz = in.readString();
        this.customer = in.readString();
        this.khid = in.readString();
        this.xm = in.readString();
        this.lxdh = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written above round-trips exactly.
        this.edit = in.readByte() != 0;
        this.dwmc = in.readString();
        this.lxdz = in.readString();
        this.realname = in.readString();
        this.jssj = in.readString();
        this.hs = in.readString();
        this.fkje = in.readString();
        this.sfwc = in.readString();
        // Uses ImgsBean.CREATOR to rebuild each element, mirroring writeTypedList above.
        this.imgs = in.createTypedArrayList(ImgsBean.CREATOR);
    }

    /**
     * Android finds this public static field by name to unparcel the bean. newArray only sizes an
     * empty array.
     */
    public static final Creator<VisitingClientsBean> CREATOR = new Creator<VisitingClientsBean>() {
        @Override
        public VisitingClientsBean createFromParcel(Parcel source) {
            return new VisitingClientsBean(source);
        }

        @Override
        public VisitingClientsBean[] newArray(int size) {
            return new VisitingClientsBean[size];
        }
    };
}
