/*
 * Holds one flat record made of two int fields, fifty-four String fields and a boolean selection
 * flag. Each String is read and written through a plain getter and setter. getJg is the only
 * getter that changes what it returns: a stored "0" comes back as the fixed label 面议, while the
 * field itself keeps "0". The Checkable methods store and report the selection flag. The
 * Parcelable methods flatten every field, the flag included, so the record can be carried inside a
 * Parcel and rebuilt through CREATOR. The Parcel constructor and writeToParcel must handle the
 * fields in exactly the same order and with the same types.
 */
package org.linphone.beans.fcw_v2;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

/**
 * Implements both Checkable and Parcelable. The selection flag is part of the parcelled state, so
 * a record sent through a Parcel arrives with the same checked value it had before.
 */
public class FcwV2DetailBean implements Checkable, Parcelable {

    /**
     * num and id are the only int fields. They read 0 until a setter runs, and they are written to
     * the Parcel first, before any String.
     */
    private int num;
    private int id;
    private String username;
    private String lx;
    private String title;
    private String sf;
    private String cs;
    private String dq;
    private String xq;
    private String ld;
    private String dy;
    private String fh;
    private String lxr;
    private String lxdh;
    private String dqsj;
    private String mj;
    private String dqzj;
    private String jg;
    private String dj;
    private String jgdw;
    private String wyf;
    private String zrf;
    private String fkyq;
    private String zcs;
    private String szc;
    private String ly;
    private String fn;
    private String zt;
    private String cy;
    private String yt;
    private String fxjg;
    private String hx;
    private String fyld;
    private String zxqk;
    private String fypz;
    private String cx;
    private String fx;
    private String dt;
    private String cq;
    private String meno;
    private String imgurl;
    private String imgid;
    private String adddate;
    private String upddate;
    private String wts;
    private String wt;
    private String ys;
    private String bz;
    private String pushuser;
    private String pushname;
    private String pushdate;
    private String lo;
    private String la;
    private String djid;
    private String addres;
    private String xxlx;
    /**
     * Selection flag behind setChecked and isChecked. It is false for an instance made with the
     * no-argument constructor, and the Parcel constructor takes it from the last byte read.
     */
    private boolean checkde =false;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDq() {
        return dq;
    }

    public void setDq(String dq) {
        this.dq = dq;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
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

    public String getDqsj() {
        return dqsj;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getDqzj() {
        return dqzj;
    }

    public void setDqzj(String dqzj) {
        this.dqzj = dqzj;
    }

    /**
     * Maps only the exact text "0" to the label 面议 and returns any other value unchanged. For
     * example, "1200" comes back as "1200", and "0.0" or " 0" are not mapped, because equals
     * compares the whole string.
     */
    public String getJg() {
        // The null test comes first, so an unset jg returns null instead of throwing from equals.
        if (jg != null && jg.equals("0")) {
            return "面议";
        } else {
            return jg;
        }
    }

    /**
     * Stores the raw value. The "0" mapping happens only when reading, so writeToParcel sends
     * exactly what was set here.
     */
    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getJgdw() {
        return jgdw;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public String getWyf() {
        return wyf;
    }

    public void setWyf(String wyf) {
        this.wyf = wyf;
    }

    public String getZrf() {
        return zrf;
    }

    public void setZrf(String zrf) {
        this.zrf = zrf;
    }

    public String getFkyq() {
        return fkyq;
    }

    public void setFkyq(String fkyq) {
        this.fkyq = fkyq;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getCy() {
        return cy;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getFxjg() {
        return fxjg;
    }

    public void setFxjg(String fxjg) {
        this.fxjg = fxjg;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public String getFyld() {
        return fyld;
    }

    public void setFyld(String fyld) {
        this.fyld = fyld;
    }

    public String getZxqk() {
        return zxqk;
    }

    public void setZxqk(String zxqk) {
        this.zxqk = zxqk;
    }

    public String getFypz() {
        return fypz;
    }

    public void setFypz(String fypz) {
        this.fypz = fypz;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getFx() {
        return fx;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getCq() {
        return cq;
    }

    public void setCq(String cq) {
        this.cq = cq;
    }

    public String getMeno() {
        return meno;
    }

    public void setMeno(String meno) {
        this.meno = meno;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getUpddate() {
        return upddate;
    }

    public void setUpddate(String upddate) {
        this.upddate = upddate;
    }

    public String getWts() {
        return wts;
    }

    public void setWts(String wts) {
        this.wts = wts;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getPushuser() {
        return pushuser;
    }

    public void setPushuser(String pushuser) {
        this.pushuser = pushuser;
    }

    public String getPushname() {
        return pushname;
    }

    public void setPushname(String pushname) {
        this.pushname = pushname;
    }

    public String getPushdate() {
        return pushdate;
    }

    public void setPushdate(String pushdate) {
        this.pushdate = pushdate;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getDjid() {
        return djid;
    }

    public void setDjid(String djid) {
        this.djid = djid;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public String getXxlx() {
        return xxlx;
    }

    public void setXxlx(String xxlx) {
        this.xxlx = xxlx;
    }

    @Override
    public void setChecked(boolean b) {
        checkde = b;
    }

    @Override
    public boolean isChecked() {
        // Reports what setChecked last stored, or the value set at construction if setChecked was
        // never called.
        return checkde;
    }

    @Override
    public void toggle() {

    }
    /**
     * Rebuilds a record from a Parcel filled by writeToParcel: two ints, then the fifty-four
     * Strings, then one byte, in the order they were written. Reading in any other order would put
     * values into the wrong fields or misread the byte. Any new field must therefore be added at
     * the same position here and in writeToParcel.
     */
    protected FcwV2DetailBean(Parcel in) {
        num = in.readInt();
        id = in.readInt();
        // Parcel.readString returns null where writeString was given null, so unset Strings are
        // still null after the round trip.
        username = in.readString();
        lx = in.readString();
        title = in.readString();
        sf = in.readString();
        cs = in.readString();
        dq = in.readString();
        xq = in.readString();
        ld = in.readString();
        dy = in.readString();
        fh = in.readString();
        lxr = in.readString();
        lxdh = in.readString();
        dqsj = in.readString();
        mj = in.readString();
        dqzj = in.readString();
        jg = in.readString();
        dj = in.readString();
        jgdw = in.readString();
        wyf = in.readString();
        zrf = in.readString();
        fkyq = in.readString();
        zcs = in.readString();
        szc = in.readString();
        ly = in.readString();
        fn = in.readString();
        zt = in.readString();
        cy = in.readString();
        yt = in.readString();
        fxjg = in.readString();
        hx = in.readString();
        fyld = in.readString();
        zxqk = in.readString();
        fypz = in.readString();
        cx = in.readString();
        fx = in.readString();
        dt = in.readString();
        cq = in.readString();
        meno = in.readString();
        imgurl = in.readString();
        imgid = in.readString();
        adddate = in.readString();
        upddate = in.readString();
        wts = in.readString();
        wt = in.readString();
        ys = in.readString();
        bz = in.readString();
        pushuser = in.readString();
        pushname = in.readString();
        pushdate = in.readString();
        lo = in.readString();
        la = in.readString();
        djid = in.readString();
        addres = in.readString();
        xxlx = in.readString();
        // The flag was written as byte 1 or 0, and any nonzero byte reads back as true.
        checkde = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR to recreate FcwV2DetailBean objects
     * from a Parcel, for instance when one is read out of an Intent extra or a Bundle. Both
     * methods only delegate to the Parcel constructor or allocate an array.
     */
    public static final Creator<FcwV2DetailBean> CREATOR = new Creator<FcwV2DetailBean>() {
        @Override
        public FcwV2DetailBean createFromParcel(Parcel in) {
            return new FcwV2DetailBean(in);
        }

        @Override
        public FcwV2DetailBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots when it unparcels an array of records.
            return new FcwV2DetailBean[size];
        }
    };

    /**
     * Leaves every String null, num and id at 0 and the flag false. Values are then filled in
     * through the setters.
     */
    public FcwV2DetailBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(lx);
        dest.writeString(title);
        dest.writeString(sf);
        dest.writeString(cs);
        dest.writeString(dq);
        dest.writeString(xq);
        dest.writeString(ld);
        dest.writeString(dy);
        dest.writeString(fh);
        dest.writeString(lxr);
        dest.writeString(lxdh);
        dest.writeString(dqsj);
        dest.writeString(mj);
        dest.writeString(dqzj);
        // Writes the raw jg, not the result of getJg, so a stored "0" is still "0" after
        // unparcelling and getJg still shows it as 面议.
        dest.writeString(jg);
        dest.writeString(dj);
        dest.writeString(jgdw);
        dest.writeString(wyf);
        dest.writeString(zrf);
        dest.writeString(fkyq);
        dest.writeString(zcs);
        dest.writeString(szc);
        dest.writeString(ly);
        dest.writeString(fn);
        dest.writeString(zt);
        dest.writeString(cy);
        dest.writeString(yt);
        dest.writeString(fxjg);
        dest.writeString(hx);
        dest.writeString(fyld);
        dest.writeString(zxqk);
        dest.writeString(fypz);
        dest.writeString(cx);
        dest.writeString(fx);
        dest.writeString(dt);
        dest.writeString(cq);
        dest.writeString(meno);
        dest.writeString(imgurl);
        dest.writeString(imgid);
        dest.writeString(adddate);
        dest.writeString(upddate);
        dest.writeString(wts);
        dest.writeString(wt);
        dest.writeString(ys);
        dest.writeString(bz);
        dest.writeString(pushuser);
        dest.writeString(pushname);
        dest.writeString(pushdate);
        dest.writeString(lo);
        dest.writeString(la);
        dest.writeString(djid);
        dest.writeString(addres);
        dest.writeString(xxlx);
        // The boolean is sent as a single byte, 1 for checked and 0 for not, which matches the !=
        // 0 test on read.
        dest.writeByte((byte) (checkde ? 1 : 0));
    }
}
