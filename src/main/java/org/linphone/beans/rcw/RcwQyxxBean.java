/*
 * Carries forty-one values, thirty-nine strings and the two floats la and lo, as a mutable bean
 * with one getter and setter each. It implements Parcelable so the whole record can be flattened
 * into a Parcel and rebuilt. writeToParcel and the protected Parcel constructor are a pair that
 * must visit the fields in one shared order, using matching write and read methods, and CREATOR
 * hands that constructor to the platform. Setters store what they receive unchanged, so no format
 * suggested by the sample values in the key list is checked here.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

public class RcwQyxxBean implements Parcelable {

	/**
	 * bh597 :
	 * lxr :
	 * logo :
	 * hot : hot0
	 * dqsj : 2017-12-31
	 * gywm : 公司介绍11
	 * jjzp : 0
	 * txdz :
	 * id :
	 * sfmq : 否
	 * sxsj : 2016-01-03
	 * uid :
	 * bhqzrc : 0
	 * qygw : 01
	 * zt : 启用
	 * dqye : 20
	 * bh58 :
	 * bdlo :
	 * bhzhyc : 0
	 * qylx : 民营
	 * la :
	 * lo :
	 * pwd :
	 * gsgm : 少于50人
	 * bhzlzp : 0
	 * sxhm :
	 * qyry : 首席执行官
	 * qymc :
	 * dlsj : 9
	 * dzyj :
	 * cityid : 37
	 * sxdd : 131002
	 * bhqcwy : 0
	 * gsxz : 已认证
	 * emails :
	 * bdla :
	 * gkcd : 0
	 * lxdh : 0
	 * gsfl : 1
	 * dlcs: 2
	 * llcs: 3
	 */
	private String bh597;
	/**
	 * Field order matches the key list above and is the same order writeToParcel and the Parcel
	 * constructor use. Appending any new field at the end of all three keeps them in step most
	 * easily.
	 */
	private String lxr;
	private String logo;
	private String hot;
	private String dqsj;
	private String gywm;
	private String jjzp;
	private String txdz;
	/**
	 * id is a String here, unlike the int id fields of RcwJyjlBean, RcwQybmBean and RcwTdBean, so
	 * comparing it with those needs a conversion first.
	 */
	private String id;
	private String sfmq;
	private String sxsj;
	private String uid;
	private String bhqzrc;
	private String qygw;
	private String zt;
	private String dqye;
	private String bh58;
	private String bdlo;
	private String bhzhyc;
	private String qylx;
	/**
	 * la and lo are the only non-String fields and read 0.0 until set. As floats they keep about
	 * seven significant digits, so a value such as 116.397128 is held as roughly 116.39713.
	 */
	private float la;
	private float lo;
	private String pwd;
	private String gsgm;
	private String bhzlzp;
	private String sxhm;
	private String qyry;
	private String qymc;
	private String dlsj;
	private String dzyj;
	/**
	 * Numeric-looking values such as cityid, dqye or dlsj are still held as strings, so arithmetic
	 * on them needs parsing first, for example Integer.parseInt on "37" gives 37.
	 */
	private String cityid;
	private String sxdd;
	private String bhqcwy;
	private String gsxz;
	private String emails;
	private String bdla;
	private String gkcd;
	private String lxdh;
	private String gsfl;
	private String dlcs;
	private String llcs;

	public String getBh597() {
		return bh597;
	}

	public void setBh597(String bh597) {
		this.bh597 = bh597;
	}

	public String getLxr() {
		return lxr;
	}

	public void setLxr(String lxr) {
		this.lxr = lxr;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getDqsj() {
		return dqsj;
	}

	public void setDqsj(String dqsj) {
		this.dqsj = dqsj;
	}

	public String getGywm() {
		return gywm;
	}

	public void setGywm(String gywm) {
		this.gywm = gywm;
	}

	public String getJjzp() {
		return jjzp;
	}

	public void setJjzp(String jjzp) {
		this.jjzp = jjzp;
	}

	public String getTxdz() {
		return txdz;
	}

	public void setTxdz(String txdz) {
		this.txdz = txdz;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSfmq() {
		return sfmq;
	}

	public void setSfmq(String sfmq) {
		this.sfmq = sfmq;
	}

	public String getSxsj() {
		return sxsj;
	}

	public void setSxsj(String sxsj) {
		this.sxsj = sxsj;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBhqzrc() {
		return bhqzrc;
	}

	public void setBhqzrc(String bhqzrc) {
		this.bhqzrc = bhqzrc;
	}

	public String getQygw() {
		return qygw;
	}

	public void setQygw(String qygw) {
		this.qygw = qygw;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getDqye() {
		return dqye;
	}

	public void setDqye(String dqye) {
		this.dqye = dqye;
	}

	public String getBh58() {
		return bh58;
	}

	public void setBh58(String bh58) {
		this.bh58 = bh58;
	}

	public String getBdlo() {
		return bdlo;
	}

	public void setBdlo(String bdlo) {
		this.bdlo = bdlo;
	}

	public String getBhzhyc() {
		return bhzhyc;
	}

	public void setBhzhyc(String bhzhyc) {
		this.bhzhyc = bhzhyc;
	}

	public String getQylx() {
		return qylx;
	}

	public void setQylx(String qylx) {
		this.qylx = qylx;
	}

	public float getLa() {
		return la;
	}

	public void setLa(float la) {
		this.la = la;
	}

	public float getLo() {
		return lo;
	}

	public void setLo(float lo) {
		this.lo = lo;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getGsgm() {
		return gsgm;
	}

	public void setGsgm(String gsgm) {
		this.gsgm = gsgm;
	}

	public String getBhzlzp() {
		return bhzlzp;
	}

	public void setBhzlzp(String bhzlzp) {
		this.bhzlzp = bhzlzp;
	}

	public String getSxhm() {
		return sxhm;
	}

	public void setSxhm(String sxhm) {
		this.sxhm = sxhm;
	}

	public String getQyry() {
		return qyry;
	}

	public void setQyry(String qyry) {
		this.qyry = qyry;
	}

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public String getDlsj() {
		return dlsj;
	}

	public void setDlsj(String dlsj) {
		this.dlsj = dlsj;
	}

	public String getDzyj() {
		return dzyj;
	}

	public void setDzyj(String dzyj) {
		this.dzyj = dzyj;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getSxdd() {
		return sxdd;
	}

	public void setSxdd(String sxdd) {
		this.sxdd = sxdd;
	}

	public String getBhqcwy() {
		return bhqcwy;
	}

	public void setBhqcwy(String bhqcwy) {
		this.bhqcwy = bhqcwy;
	}

	public String getGsxz() {
		return gsxz;
	}

	public void setGsxz(String gsxz) {
		this.gsxz = gsxz;
	}

	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getBdla() {
		return bdla;
	}

	public void setBdla(String bdla) {
		this.bdla = bdla;
	}

	public String getGkcd() {
		return gkcd;
	}

	public void setGkcd(String gkcd) {
		this.gkcd = gkcd;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getGsfl() {
		return gsfl;
	}

	public void setGsfl(String gsfl) {
		this.gsfl = gsfl;
	}

	public String getDlcs() {
		return dlcs;
	}

	public void setDlcs(String dlcs) {
		this.dlcs = dlcs;
	}

	public String getLlcs() {
		return llcs;
	}

	public void setLlcs(String llcs) {
		this.llcs = llcs;
	}

	/**
	 * Returns 0 because no field is a file descriptor, so the Parcel carries no special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire format: strings from bh597 to qylx, then the two floats, then
		// strings from pwd to llcs. A Parcel holds no field names, so a single shift, such as
		// swapping lxr and logo, would put each value into the wrong field and misalign every
		// later read.
		dest.writeString(this.bh597);
		dest.writeString(this.lxr);
		dest.writeString(this.logo);
		dest.writeString(this.hot);
		dest.writeString(this.dqsj);
		dest.writeString(this.gywm);
		dest.writeString(this.jjzp);
		dest.writeString(this.txdz);
		dest.writeString(this.id);
		dest.writeString(this.sfmq);
		dest.writeString(this.sxsj);
		dest.writeString(this.uid);
		dest.writeString(this.bhqzrc);
		dest.writeString(this.qygw);
		dest.writeString(this.zt);
		dest.writeString(this.dqye);
		dest.writeString(this.bh58);
		dest.writeString(this.bdlo);
		dest.writeString(this.bhzhyc);
		dest.writeString(this.qylx);
		// la and lo use writeFloat, not writeString, and must be read back with readFloat at the
		// same positions, as the 21st and 22nd values; mixing the two kinds corrupts the rest of
		// the stream.
		dest.writeFloat(this.la);
		dest.writeFloat(this.lo);
		dest.writeString(this.pwd);
		dest.writeString(this.gsgm);
		dest.writeString(this.bhzlzp);
		dest.writeString(this.sxhm);
		dest.writeString(this.qyry);
		dest.writeString(this.qymc);
		dest.writeString(this.dlsj);
		dest.writeString(this.dzyj);
		dest.writeString(this.cityid);
		dest.writeString(this.sxdd);
		dest.writeString(this.bhqcwy);
		dest.writeString(this.gsxz);
		dest.writeString(this.emails);
		dest.writeString(this.bdla);
		dest.writeString(this.gkcd);
		dest.writeString(this.lxdh);
		dest.writeString(this.gsfl);
		dest.writeString(this.dlcs);
		dest.writeString(this.llcs);
	}

	/**
	 * Leaves every string null and both floats at 0.0, for callers that fill the bean through
	 * setters.
	 */
	public RcwQyxxBean() {
	}

	/**
	 * Rebuilds a bean by reading the 41 values in write order; being protected, it is reached from
	 * unrelated classes through CREATOR.createFromParcel rather than by direct calls.
	 */
	protected RcwQyxxBean(Parcel in) {
		this.bh597 = in.readString();
		this.lxr = in.readString();
		this.logo = in.readString();
		this.hot = in.readString();
		this.dqsj = in.readString();
		this.gywm = in.readString();
		this.jjzp = in.readString();
		this.txdz = in.readString();
		this.id = in.readString();
		this.sfmq = in.readString();
		this.sxsj = in.readString();
		this.uid = in.readString();
		this.bhqzrc = in.readString();
		this.qygw = in.readString();
		this.zt = in.readString();
		this.dqye = in.readString();
		this.bh58 = in.readString();
		this.bdlo = in.readString();
		this.bhzhyc = in.readString();
		this.qylx = in.readString();
		// Reading floats here, at the positions where writeToParcel used writeFloat, keeps the
		// later strings pwd through llcs aligned.
		this.la = in.readFloat();
		this.lo = in.readFloat();
		this.pwd = in.readString();
		this.gsgm = in.readString();
		this.bhzlzp = in.readString();
		this.sxhm = in.readString();
		this.qyry = in.readString();
		this.qymc = in.readString();
		this.dlsj = in.readString();
		this.dzyj = in.readString();
		this.cityid = in.readString();
		this.sxdd = in.readString();
		this.bhqcwy = in.readString();
		this.gsxz = in.readString();
		this.emails = in.readString();
		this.bdla = in.readString();
		this.gkcd = in.readString();
		this.lxdh = in.readString();
		this.gsfl = in.readString();
		this.dlcs = in.readString();
		this.llcs = in.readString();
	}

	/**
	 * The platform looks up a public static field named CREATOR to unparcel this type.
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
	 * of nulls of the requested size.
	 */
	public static final Parcelable.Creator<RcwQyxxBean> CREATOR = new Parcelable.Creator<RcwQyxxBean>() {
		@Override
		public RcwQyxxBean createFromParcel(Parcel source) {
			return new RcwQyxxBean(source);
		}

		@Override
		public RcwQyxxBean[] newArray(int size) {
			return new RcwQyxxBean[size];
		}
	};
}
