/*
 * Holds one listing with company, contact, location and view data, usable as a picker entry
 * labelled by zwmc and sent between Android components through a Parcel. A bean is built either
 * empty and filled by setters, or by CREATOR from a Parcel that writeToParcel filled, and those
 * two methods share one fixed field order. Most fields are Strings stored verbatim; num, id and
 * qybh are ints and lo and la are floats, so these default to 0 and 0.0 rather than null.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

public class RcwEmployBean implements Parcelable, IPickerViewData {
    /**
     * num, id and qybh are ints, so an unset value reads as 0 and cannot be told apart from a real
     * 0.
     */
    private int num;
    private int id;
    /**
     * An int here but a String in RcwDetailBean and RcwBmBean, so moving it between them needs
     * String.valueOf or Integer.parseInt.
     */
    private int qybh;
    private String bmbh;//部门编码
    private String zwmc;//职位名称
    private String gzxz;//工作性质
    private String xbyq;//性别要求
    private String sxwh;//受限学位
    private String nlyq;//能力要求
    private String yxfw;//邮寄范围
    private String gzjy;//工作经验
    private String gzdz;//工作地址
    private String fbsj;//发布时间
    private String lxr;//联系人
    private String lxdh;//联系电话
    private String lxyj;//联系邮件
    private String txdz;//通讯地址
    private String zwyq;//职位要求
    /**
     * Counts such as this and llcs stay text, so numeric comparison needs parsing first; as
     * Strings, "10" orders before "9".
     */
    private String zprs;//招聘人数
    private String px;//排序
    private String xs;//薪酬
    private String bhqcwy;//包含全才外语
    /**
     * Flag fields such as this one, bhqcwy, bhzhyc, bhzlzp, bhqzrc, bh58 and sfsc are Strings, so
     * tests compare text, and each is null if never set.
     */
    private String bh597;//是否597
    private String bhzhyc;//包含主要语言
    private String bhzlzp;//满足条件优先
    private String bhqzrc;//期望职友
    private String bh58;
    private String fldy;//福利待遇
    private String proid;//省ID
    /**
     * cityid, proid and arid are text, so comparing them with int IDs needs a conversion, as a
     * String never equals an Integer.
     */
    private String cityid;
    private String arid;//区域ID
    private String qymc;//企业名称
    private String bm;//部门
    /**
     * Kept as raw text; nothing here loads or validates it.
     */
    private String logo;//企业Logo
    private String gsgm;//公司规模
    private String qylx;//企业类型
    /**
     * Float keeps about seven significant digits, so a longitude such as 119.123456 is held as
     * roughly 119.12346, and writeFloat/readFloat carry that rounded value.
     */
    private float lo;//经度
    private float la;//维度
    private String llcs;//浏览次数
    private String sfsc;//是否收藏

    /**
     * Accessors here and below store and return references without copying or checking, so null
     * and any text are accepted.
     */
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

    public int getQybh() {
        return qybh;
    }

    public void setQybh(int qybh) {
        this.qybh = qybh;
    }

    public String getBmbh() {
        return bmbh;
    }

    public void setBmbh(String bmbh) {
        this.bmbh = bmbh;
    }

    public String getZwmc() {
        return zwmc;
    }

    public void setZwmc(String zwmc) {
        this.zwmc = zwmc;
    }

    public String getGzxz() {
        return gzxz;
    }

    public void setGzxz(String gzxz) {
        this.gzxz = gzxz;
    }

    public String getXbyq() {
        return xbyq;
    }

    public void setXbyq(String xbyq) {
        this.xbyq = xbyq;
    }

    public String getSxwh() {
        return sxwh;
    }

    public void setSxwh(String sxwh) {
        this.sxwh = sxwh;
    }

    public String getNlyq() {
        return nlyq;
    }

    public void setNlyq(String nlyq) {
        this.nlyq = nlyq;
    }

    public String getYxfw() {
        return yxfw;
    }

    public void setYxfw(String yxfw) {
        this.yxfw = yxfw;
    }

    public String getGzjy() {
        return gzjy;
    }

    public void setGzjy(String gzjy) {
        this.gzjy = gzjy;
    }

    public String getGzdz() {
        return gzdz;
    }

    public void setGzdz(String gzdz) {
        this.gzdz = gzdz;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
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

    public String getLxyj() {
        return lxyj;
    }

    public void setLxyj(String lxyj) {
        this.lxyj = lxyj;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getZwyq() {
        return zwyq;
    }

    public void setZwyq(String zwyq) {
        this.zwyq = zwyq;
    }

    public String getZprs() {
        return zprs;
    }

    public void setZprs(String zprs) {
        this.zprs = zprs;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getXs() {
        return xs;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }

    public String getBhqcwy() {
        return bhqcwy;
    }

    public void setBhqcwy(String bhqcwy) {
        this.bhqcwy = bhqcwy;
    }

    public String getBh597() {
        return bh597;
    }

    public void setBh597(String bh597) {
        this.bh597 = bh597;
    }

    public String getBhzhyc() {
        return bhzhyc;
    }

    public void setBhzhyc(String bhzhyc) {
        this.bhzhyc = bhzhyc;
    }

    public String getBhzlzp() {
        return bhzlzp;
    }

    public void setBhzlzp(String bhzlzp) {
        this.bhzlzp = bhzlzp;
    }

    public String getBhqzrc() {
        return bhqzrc;
    }

    public void setBhqzrc(String bhqzrc) {
        this.bhqzrc = bhqzrc;
    }

    public String getBh58() {
        return bh58;
    }

    public void setBh58(String bh58) {
        this.bh58 = bh58;
    }

    public String getFldy() {
        return fldy;
    }

    public void setFldy(String fldy) {
        this.fldy = fldy;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getArid() {
        return arid;
    }

    public void setArid(String arid) {
        this.arid = arid;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGsgm() {
        return gsgm;
    }

    public void setGsgm(String gsgm) {
        this.gsgm = gsgm;
    }

    public String getQylx() {
        return qylx;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }

    public float getLo() {
        return lo;
    }

    public void setLo(float lo) {
        this.lo = lo;
    }

    public float getLa() {
        return la;
    }

    public void setLa(float la) {
        this.la = la;
    }

    public String getLlcs() {
        return llcs;
    }

    public void setLlcs(String llcs) {
        this.llcs = llcs;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in declaration order: three ints, the Strings from bmbh to qylx, the
        // floats lo and la, then llcs and sfsc. The Parcel holds no names or tags, so the
        // constructor below must read the same types in the same order; adding a field only here
        // would leave each later field holding its neighbour's data.
        dest.writeInt(this.num);
        dest.writeInt(this.id);
        dest.writeInt(this.qybh);
        dest.writeString(this.bmbh);
        dest.writeString(this.zwmc);
        dest.writeString(this.gzxz);
        dest.writeString(this.xbyq);
        dest.writeString(this.sxwh);
        dest.writeString(this.nlyq);
        dest.writeString(this.yxfw);
        dest.writeString(this.gzjy);
        dest.writeString(this.gzdz);
        dest.writeString(this.fbsj);
        dest.writeString(this.lxr);
        dest.writeString(this.lxdh);
        dest.writeString(this.lxyj);
        dest.writeString(this.txdz);
        dest.writeString(this.zwyq);
        dest.writeString(this.zprs);
        dest.writeString(this.px);
        dest.writeString(this.xs);
        dest.writeString(this.bhqcwy);
        dest.writeString(this.bh597);
        dest.writeString(this.bhzhyc);
        dest.writeString(this.bhzlzp);
        dest.writeString(this.bhqzrc);
        dest.writeString(this.bh58);
        dest.writeString(this.fldy);
        dest.writeString(this.proid);
        dest.writeString(this.cityid);
        dest.writeString(this.arid);
        dest.writeString(this.qymc);
        dest.writeString(this.bm);
        dest.writeString(this.logo);
        dest.writeString(this.gsgm);
        dest.writeString(this.qylx);
        // The two floats sit between qylx and llcs; readFloat must be called at that same point on
        // the read side.
        dest.writeFloat(this.lo);
        dest.writeFloat(this.la);
        dest.writeString(this.llcs);
        dest.writeString(this.sfsc);
    }

    /**
     * Declared because writing the Parcel constructor removes Java's implicit no-argument one;
     * code that creates an empty bean and fills it by setters depends on it.
     */
    public RcwEmployBean() {
    }

    /**
     * Mirrors writeToParcel read for read; nothing in the data marks where each field starts, so
     * any edit there needs the same edit here at the same position.
     */
    protected RcwEmployBean(Parcel in) {
        this.num = in.readInt();
        this.id = in.readInt();
        this.qybh = in.readInt();
        this.bmbh = in.readString();
        this.zwmc = in.readString();
        this.gzxz = in.readString();
        this.xbyq = in.readString();
        this.sxwh = in.readString();
        this.nlyq = in.readString();
        this.yxfw = in.readString();
        this.gzjy = in.readString();
        this.gzdz = in.readString();
        this.fbsj = in.readString();
        this.lxr = in.readString();
        this.lxdh = in.readString();
        this.lxyj = in.readString();
        this.txdz = in.readString();
        this.zwyq = in.readString();
        this.zprs = in.readString();
        this.px = in.readString();
        this.xs = in.readString();
        this.bhqcwy = in.readString();
        this.bh597 = in.readString();
        this.bhzhyc = in.readString();
        this.bhzlzp = in.readString();
        this.bhqzrc = in.readString();
        this.bh58 = in.readString();
        this.fldy = in.readString();
        this.proid = in.readString();
        this.cityid = in.readString();
        this.arid = in.readString();
        this.qymc = in.readString();
        this.bm = in.readString();
        this.logo = in.readString();
        this.gsgm = in.readString();
        this.qylx = in.readString();
        this.lo = in.readFloat();
        this.la = in.readFloat();
        this.llcs = in.readString();
        this.sfsc = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when unparcelling; renaming it or making
     * it non-static breaks reading the bean back.
     */
    public static final Creator<RcwEmployBean> CREATOR = new Creator<RcwEmployBean>() {
        @Override
        public RcwEmployBean createFromParcel(Parcel source) {
            return new RcwEmployBean(source);
        }

        @Override
        public RcwEmployBean[] newArray(int size) {
            return new RcwEmployBean[size];
        }
    };

    @Override
    public String getPickerViewText() {
        // Only zwmc is shown in a picker, so two listings with the same zwmc look identical there
        // even when other fields differ.
        return zwmc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is what this value reports.
        return 0;
    }
}
