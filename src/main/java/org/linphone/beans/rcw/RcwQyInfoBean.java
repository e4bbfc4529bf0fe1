/*
 * Groups one RcwQyxxBean with a list of RcwQybmBean and a list of RcwZpzxBean behind plain getters
 * and setters. Unlike RcwQyxxBean it is not Parcelable, and unset parts read null.
 */
package org.linphone.beans.rcw;

import java.util.List;

/**
 * 企业信息
 */

public class RcwQyInfoBean {

	private RcwQyxxBean qyxx;
	private List<RcwQybmBean> qybm;
	private List<RcwZpzxBean> zpzx;

	public RcwQyxxBean getQyxx() {
		return qyxx;
	}

	public void setQyxx(RcwQyxxBean qyxx) {
		this.qyxx = qyxx;
	}

	public List<RcwQybmBean> getQybm() {
		return qybm;
	}

	public void setQybm(List<RcwQybmBean> qybm) {
		this.qybm = qybm;
	}

	public List<RcwZpzxBean> getZpzx() {
		return zpzx;
	}

	public void setZpzx(List<RcwZpzxBean> zpzx) {
		this.zpzx = zpzx;
	}
}
