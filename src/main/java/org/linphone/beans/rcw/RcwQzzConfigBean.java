/*
 * Holds six lists of NormalValueBean behind plain getters and setters, with no copying or checks.
 * Each getter returns the stored list itself, so callers share it, and reads null for any list
 * never set. It shares the names gkcd and gzxz with RcwQyxxConfigBean, but the two classes are
 * unrelated types.
 */
package org.linphone.beans.rcw;

import java.util.List;

public class RcwQzzConfigBean {

	private List<NormalValueBean> gkcd;
	private List<NormalValueBean> gzxz;
	private List<NormalValueBean> hylb;
	private List<NormalValueBean> sxzy;
	private List<NormalValueBean> zwcd;
	private List<NormalValueBean> zwlb;

	public List<NormalValueBean> getGkcd() {
		return gkcd;
	}

	public void setGkcd(List<NormalValueBean> gkcd) {
		this.gkcd = gkcd;
	}

	public List<NormalValueBean> getGzxz() {
		return gzxz;
	}

	public void setGzxz(List<NormalValueBean> gzxz) {
		this.gzxz = gzxz;
	}

	public List<NormalValueBean> getHylb() {
		return hylb;
	}

	public void setHylb(List<NormalValueBean> hylb) {
		this.hylb = hylb;
	}

	/**
	 * Getter order differs from field order here, with zwcd before sxzy, which has no effect on
	 * behaviour.
	 */
	public List<NormalValueBean> getZwcd() {
		return zwcd;
	}

	public void setZwcd(List<NormalValueBean> zwcd) {
		this.zwcd = zwcd;
	}

	public List<NormalValueBean> getSxzy() {
		return sxzy;
	}

	public void setSxzy(List<NormalValueBean> sxzy) {
		this.sxzy = sxzy;
	}

	public List<NormalValueBean> getZwlb() {
		return zwlb;
	}

	public void setZwlb(List<NormalValueBean> zwlb) {
		this.zwlb = zwlb;
	}
}
