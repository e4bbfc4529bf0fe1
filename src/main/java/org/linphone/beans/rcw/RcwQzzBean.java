/*
 * Bundles one RcwFindBean with a list of RcwGzjyBean and a list of Parcelable RcwJyjlBean records.
 * It is not Parcelable itself, and unset parts read null.
 */
package org.linphone.beans.rcw;

import java.util.List;

/**
 * 求知者的基本信息
 */
public class RcwQzzBean {

	private RcwFindBean qzz;
	private List<RcwGzjyBean> gzjy;
	private List<RcwJyjlBean> jyjl;

	public RcwFindBean getQzz() {
		return qzz;
	}

	public void setQzz(RcwFindBean qzz) {
		this.qzz = qzz;
	}

	public List<RcwGzjyBean> getGzjy() {
		return gzjy;
	}

	public void setGzjy(List<RcwGzjyBean> gzjy) {
		this.gzjy = gzjy;
	}

	public List<RcwJyjlBean> getJyjl() {
		return jyjl;
	}

	public void setJyjl(List<RcwJyjlBean> jyjl) {
		this.jyjl = jyjl;
	}
}
