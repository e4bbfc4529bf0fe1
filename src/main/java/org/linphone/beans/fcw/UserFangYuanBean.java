/*
 * Holds one record of string and numeric fields and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens every instance field into a Parcel in a fixed sequence, and
 * CREATOR.createFromParcel builds a new instance by reading that same sequence back, so the two
 * lists must match in order, type and count. The getters and setters only read and assign fields
 * and never validate or convert values. Public fields can also be assigned directly, while the
 * private group declared after jgdw is reachable from outside only through its accessors or
 * through the parcel path.
 */
package org.linphone.beans.fcw;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFangYuanBean implements Parcelable {

    /**
     * Android finds this factory through the static field named CREATOR, so the field's name,
     * static final modifiers and public visibility are what let Parcel readers rebuild the type.
     */
    public static final Creator<UserFangYuanBean> CREATOR = new Creator<UserFangYuanBean>() {
        @Override
        public UserFangYuanBean[] newArray(int size) {
            return new UserFangYuanBean[size];
        }

        @Override
        public UserFangYuanBean createFromParcel(Parcel source) {

            UserFangYuanBean bean = new UserFangYuanBean();
            bean.city = source.readString();
            bean.date = source.readString();
            bean.email = source.readString();
            bean.fw = source.readString();
            bean.fypz = source.readString();
            // id is a long, so it must be read with readLong to match writeLong; reading that slot
            // as a string would shift every later read onto the wrong value.
            bean.id = source.readLong();
            bean.imgid = source.readString();
            bean.imgurl = source.readString();
            bean.ip = source.readString();
            bean.jd = source.readString();
            bean.jg = source.readLong();
            bean.jgdw = source.readString();
            bean.jgsj = source.readString();
            bean.jjpm = source.readLong();
            bean.kdzdsj = source.readString();
            bean.Long = source.readString();
            bean.lx = source.readString();
            bean.meno = source.readString();
            bean.mj = source.readString();
            bean.name = source.readString();
            bean.phone = source.readString();
            bean.qssj = source.readString();
            bean.sex = source.readString();
            bean.sfkd = source.readString();
            bean.sfsj = source.readString();
            bean.sn = source.readLong();
            bean.sxcs = source.readLong();
            bean.sxdqsj = source.readString();
            bean.szc = source.readString();
            bean.title = source.readString();
            bean.tx = source.readString();
            bean.xq = source.readString();
            bean.yea = source.readString();
            bean.yysxcs = source.readLong();
            bean.zcc = source.readString();
            bean.zhb = source.readString();
            bean.zhdjsj = source.readString();
            bean.zhj = source.readString();
            bean.zjid = source.readString();
            // xq is written twice in the stream, so it is read twice here. The second read assigns
            // the same value again, and skipping it would leave sxnum and every later field
            // reading one slot too early.
            bean.xq = source.readString();
            bean.sxnum = source.readString();
            bean.sdsxcs = source.readString();
            bean.tjenddate = source.readString();

            // The only int in the stream, paired with writeInt. A round trip keeps any value,
            // including the -2 default, unchanged.
            bean.gmyycs = source.readInt();
            bean.tjsm = source.readString();
            bean.yysxsm = source.readString();
            bean.ljsxsm = source.readString();
            bean.ld = source.readString();
            bean.fh = source.readString();

            bean.jf = source.readString();
            bean.zt = source.readString();
            return bean;
        }
    };
    /**
     * A public constant that other classes can refer to by name; nothing in this class reads it.
     */
    public static final String USER_FANGYUAN_BEAN_PAR_KEY = "com.example.linphone.beans.fcw.UserFangYuanBean";
    public String zjid;
    public String date;
    public String sxdqsj;
    /**
     * A field named Long shares its name with the java.lang type. Inside this class a simple name
     * that could be either resolves to the variable, so Long.parseLong written here would refer to
     * this String field.
     */
    public String Long;
    public String fypz;
    public String kdzdsj;
    public String zhdjsj;
    public String sfsj;
    public String jgsj;
    public String city;
    public String qssj;
    public String lx;
    public String title;
    public String sex;
    public long jjpm;
    public long id;
    public String xq;
    public String ip;
    public long sn;
    public long sxcs;
    public String imgid;
    public String zcc;
    public String tx;
    public long yysxcs;
    public String mj;
    public long jg;
    public String phone;
    public String email;
    public String imgurl;
    public String yea;
    public String sfkd;
    public String szc;
    public String fw;
    public String zhj;
    public String jd;
    public String meno;
    public String name;
    public String zhb;
    public String jgdw;
    /**
     * The fields from here on are private, so outside code must use the accessors, while
     * writeToParcel and CREATOR still include them in the stream.
     */
    private String jf;
    private String zt;
    /**
     * Starts at -2 rather than 0, so a bean built with new and never given a value reports -2, and
     * that value is what gets parcelled.
     */
    private int gmyycs = -2;
    private String tjsm;
    private String yysxsm;
    private String ljsxsm;
    private String ld;
    private String fh;

    private String sxnum;
    private String sdsxcs;
    private String tjenddate;

    public String getJgdw() {
        return jgdw;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSfkd() {
        return sfkd;
    }

    public void setSfkd(String sfkd) {
        this.sfkd = sfkd;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQssj() {
        return qssj;
    }

    public void setQssj(String qssj) {
        this.qssj = qssj;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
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

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getJg() {
        return jg;
    }

    public void setJg(long jg) {
        this.jg = jg;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getZhdjsj() {
        return zhdjsj;
    }

    public void setZhdjsj(String zhdjsj) {
        this.zhdjsj = zhdjsj;
    }

    public String getMeno() {
        return meno;
    }

    public void setMeno(String meno) {
        this.meno = meno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYea() {
        return yea;
    }

    public void setYea(String yea) {
        this.yea = yea;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public long getYysxcs() {
        return yysxcs;
    }

    public void setYysxcs(long yysxcs) {
        this.yysxcs = yysxcs;
    }

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getZcc() {
        return zcc;
    }

    public void setZcc(String zcc) {
        this.zcc = zcc;
    }

    public String getFypz() {
        return fypz;
    }

    public void setFypz(String fypz) {
        this.fypz = fypz;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public long getSxcs() {
        return sxcs;
    }

    public void setSxcs(long sxcs) {
        this.sxcs = sxcs;
    }

    public long getJjpm() {
        return jjpm;
    }

    public void setJjpm(long jjpm) {
        this.jjpm = jjpm;
    }

    public String getLong() {
        return Long;
    }

    /**
     * The parameter is named aLong so that the bare Long on the left side refers only to the
     * field.
     */
    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getKdzdsj() {
        return kdzdsj;
    }

    public void setKdzdsj(String kdzdsj) {
        this.kdzdsj = kdzdsj;
    }

    public String getSfsj() {
        return sfsj;
    }

    public void setSfsj(String sfsj) {
        this.sfsj = sfsj;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZhj() {
        return zhj;
    }

    public void setZhj(String zhj) {
        this.zhj = zhj;
    }

    public String getSxdqsj() {
        return sxdqsj;
    }

    public void setSxdqsj(String sxdqsj) {
        this.sxdqsj = sxdqsj;
    }

    public String getZhb() {
        return zhb;
    }

    public void setZhb(String zhb) {
        this.zhb = zhb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSn() {
        return sn;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public String getSdsxcs() {
        return sdsxcs;
    }

    public void setSdsxcs(String sdsxcs) {
        this.sdsxcs = sdsxcs;
    }

    public String getSxnum() {
        return sxnum;
    }

    public void setSxnum(String sxnum) {
        this.sxnum = sxnum;
    }

    /**
     * Returns -2 for a bean whose value was never set and that was not rebuilt from a parcel
     * carrying another value.
     */
    public int getGmyycs() {
        return gmyycs;
    }

    public void setGmyycs(int gmyycs) {
        this.gmyycs = gmyycs;
    }

    public String getTjenddate() {
        return tjenddate;

    }

    public void setTjenddate(String tjenddate) {
        this.tjenddate = tjenddate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor, so no special
        // contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.city);
        dest.writeString(this.date);
        dest.writeString(this.email);
        dest.writeString(this.fw);
        dest.writeString(this.fypz);
        dest.writeLong(this.id);
        dest.writeString(this.imgid);
        dest.writeString(this.imgurl);
        dest.writeString(this.ip);
        dest.writeString(this.jd);
        dest.writeLong(this.jg);
        dest.writeString(this.jgdw);
        dest.writeString(this.jgsj);
        dest.writeLong(this.jjpm);
        dest.writeString(this.kdzdsj);
        dest.writeString(this.Long);
        dest.writeString(this.lx);
        dest.writeString(this.meno);
        dest.writeString(this.mj);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.qssj);
        dest.writeString(this.sex);
        dest.writeString(this.sfkd);
        dest.writeString(this.sfsj);
        dest.writeLong(this.sn);
        dest.writeLong(this.sxcs);
        dest.writeString(this.sxdqsj);
        dest.writeString(this.szc);
        dest.writeString(this.title);
        dest.writeString(this.tx);
        dest.writeString(this.xq);
        dest.writeString(this.yea);
        dest.writeLong(this.yysxcs);
        dest.writeString(this.zcc);
        dest.writeString(this.zhb);
        dest.writeString(this.zhdjsj);
        dest.writeString(this.zhj);
        dest.writeString(this.zjid);
        // Second write of xq, mirrored by the second readString of xq in createFromParcel.
        dest.writeString(this.xq);
        dest.writeString(this.sxnum);

        dest.writeString(this.sdsxcs);
        dest.writeString(this.tjenddate);


        // Written with writeInt because gmyycs is an int, unlike the long counters such as sxcs
        // and yysxcs.
        dest.writeInt(this.gmyycs);

        dest.writeString(this.tjsm);
        dest.writeString(this.yysxsm);
        dest.writeString(this.ljsxsm);
        dest.writeString(this.ld);
        dest.writeString(this.fh);

        dest.writeString(this.jf);
        dest.writeString(this.zt);


    }

    /**
     * These accessors for tjsm, yysxsm, ljsxsm, ld, fh, jf and zt are the only way outside code
     * reaches those private fields apart from the parcel.
     */
    public String getTjsm() {
        return tjsm;
    }

    public void setTjsm(String tjsm) {
        this.tjsm = tjsm;
    }

    public String getYysxsm() {
        return yysxsm;
    }

    public void setYysxsm(String yysxsm) {
        this.yysxsm = yysxsm;
    }

    public String getLjsxsm() {
        return ljsxsm;
    }

    public void setLjsxsm(String ljsxsm) {
        this.ljsxsm = ljsxsm;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
