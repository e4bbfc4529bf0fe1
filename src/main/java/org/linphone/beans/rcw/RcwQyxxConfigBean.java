/*
 * Holds twelve lists used as option sets, eleven of NormalValueBean and one, zpzx, of
 * RcwEmployBean, each behind a plain getter and setter with no copying or checks. Getters return
 * the stored list itself, so changes a caller makes to it show in this bean, and a list never set
 * reads null rather than empty. Several names match String fields of RcwQyxxBean, such as gkcd,
 * gsxz and gsgm, but nothing here links a chosen entry to those fields.
 */
package org.linphone.beans.rcw;

import java.util.List;

/**
 * 企业认证的全部配置
 */

public class RcwQyxxConfigBean {

	private List<NormalValueBean> gkcd;
	private List<NormalValueBean> gsxz;
	private List<NormalValueBean> qylb;
	private List<NormalValueBean> sxwh;
	private List<NormalValueBean> bm;
	private List<NormalValueBean> qyfl;
	private List<NormalValueBean> gsgm;
	/**
	 * zpzx here holds RcwEmployBean entries, while the zpzx list in RcwQyInfoBean holds
	 * RcwZpzxBean, so one list cannot be assigned to the other without conversion.
	 */
	private List<RcwEmployBean>zpzx;
	private List<NormalValueBean> gzxz;
	private List<NormalValueBean> xbyq;
	private List<NormalValueBean> nlyq;
	private List<NormalValueBean> gzjy;

	public List<NormalValueBean> getGkcd() {
		return gkcd;
	}

	public void setGkcd(List<NormalValueBean> gkcd) {
		this.gkcd = gkcd;
	}

	public List<NormalValueBean> getGsxz() {
		return gsxz;
	}

	public void setGsxz(List<NormalValueBean> gsxz) {
		this.gsxz = gsxz;
	}

	public List<NormalValueBean> getQylb() {
		return qylb;
	}

	public void setQylb(List<NormalValueBean> qylb) {
		this.qylb = qylb;
	}

	public List<NormalValueBean> getSxwh() {
		return sxwh;
	}

	public void setSxwh(List<NormalValueBean> sxwh) {
		this.sxwh = sxwh;
	}

	public List<NormalValueBean> getBm() {
		return bm;
	}

	public void setBm(List<NormalValueBean> bm) {
		this.bm = bm;
	}

	public List<NormalValueBean> getQyfl() {
		return qyfl;
	}

	public void setQyfl(List<NormalValueBean> qyfl) {
		this.qyfl = qyfl;
	}

	public List<NormalValueBean> getGsgm() {
		return gsgm;
	}

	public void setGsgm(List<NormalValueBean> gsgm) {
		this.gsgm = gsgm;
	}

	public List<RcwEmployBean> getZpzx() {
		return zpzx;
	}

	public void setZpzx(List<RcwEmployBean> zpzx) {
		this.zpzx = zpzx;
	}

	public List<NormalValueBean> getGzxz() {
		return gzxz;
	}

	public void setGzxz(List<NormalValueBean> gzxz) {
		this.gzxz = gzxz;
	}

	public List<NormalValueBean> getXbyq() {
		return xbyq;
	}

	public void setXbyq(List<NormalValueBean> xbyq) {
		this.xbyq = xbyq;
	}

	public List<NormalValueBean> getNlyq() {
		return nlyq;
	}

	public void setNlyq(List<NormalValueBean> nlyq) {
		this.nlyq = nlyq;
	}

	public List<NormalValueBean> getGzjy() {
		return gzjy;
	}

	public void setGzjy(List<NormalValueBean> gzjy) {
		this.gzjy = gzjy;
	}
}
