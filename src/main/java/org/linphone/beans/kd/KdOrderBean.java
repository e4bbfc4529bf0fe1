package org.linphone.beans.kd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One broadband work order (install or repair), passed to the edit and detail screens as a Parcelable.
 */
public class KdOrderBean implements Parcelable {
    private int id;
    private String lxr;
    private String lxdh;
    private String lxdz;
    private String bz;
    private String zt;
    private String gdlx;
    private String adddate;
    private String pddate;
    private String wcdate;
    private String azl;
    private String azg;
    private String bq;
    private String cpid;
    private String sid;
    private String cid;
    private String qid;
    private String username;
    private String pwd;
    private String tv;
    private String smrz;
    private String live;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getLxdz() {
        return lxdz;
    }

    public void setLxdz(String lxdz) {
        this.lxdz = lxdz;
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

    public String getGdlx() {
        return gdlx;
    }

    public void setGdlx(String gdlx) {
        this.gdlx = gdlx;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getPddate() {
        return pddate;
    }

    public void setPddate(String pddate) {
        this.pddate = pddate;
    }

    public String getWcdate() {
        return wcdate;
    }

    public void setWcdate(String wcdate) {
        this.wcdate = wcdate;
    }

    public String getAzl() {
        return azl;
    }

    public void setAzl(String azl) {
        this.azl = azl;
    }

    public String getAzg() {
        return azg;
    }

    public void setAzg(String azg) {
        this.azg = azg;
    }

    public String getBq() {
        return bq;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public String getSmrz() {
        return smrz;
    }

    public void setSmrz(String smrz) {
        this.smrz = smrz;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.lxr);
        dest.writeString(this.lxdh);
        dest.writeString(this.lxdz);
        dest.writeString(this.bz);
        dest.writeString(this.zt);
        dest.writeString(this.gdlx);
        dest.writeString(this.adddate);
        dest.writeString(this.pddate);
        dest.writeString(this.wcdate);
        dest.writeString(this.azl);
        dest.writeString(this.azg);
        dest.writeString(this.bq);
        dest.writeString(this.cpid);
        dest.writeString(this.sid);
        dest.writeString(this.cid);
        dest.writeString(this.qid);
        dest.writeString(this.username);
        dest.writeString(this.pwd);
        dest.writeString(this.tv);
        dest.writeString(this.smrz);
        dest.writeString(this.live);
    }

    public KdOrderBean() {
    }

    protected KdOrderBean(Parcel in) {
        this.id = in.readInt();
        this.lxr = in.readString();
        this.lxdh = in.readString();
        this.lxdz = in.readString();
        this.bz = in.readString();
        this.zt = in.readString();
        this.gdlx = in.readString();
        this.adddate = in.readString();
        this.pddate = in.readString();
        this.wcdate = in.readString();
        this.azl = in.readString();
        this.azg = in.readString();
        this.bq = in.readString();
        this.cpid = in.readString();
        this.sid = in.readString();
        this.cid = in.readString();
        this.qid = in.readString();
        this.username = in.readString();
        this.pwd = in.readString();
        this.tv = in.readString();
        this.smrz = in.readString();
        this.live = in.readString();
    }

    public static final Parcelable.Creator<KdOrderBean> CREATOR = new Parcelable.Creator<KdOrderBean>() {
        @Override
        public KdOrderBean createFromParcel(Parcel source) {
            return new KdOrderBean(source);
        }

        @Override
        public KdOrderBean[] newArray(int size) {
            return new KdOrderBean[size];
        }
    };
}
