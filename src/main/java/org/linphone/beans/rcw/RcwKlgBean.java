package org.linphone.beans.rcw;

import android.os.Parcel;

/**
 * 苦力: a résumé of the 苦力工 trade seen under the labour-gig names (计酬方式 jslx = qwxz1, 薪资 xz =
 * qwxz2, 工种 gz = qzgw, 备注 bz = zwpj, the worker's phone username = uid), so the join screen can
 * edit it as the résumé it is.
 */
public class RcwKlgBean extends RcwFindBean {

	public String getJslx() {
		return getQwxz1();
	}

	public String getXz() {
		return getQwxz2();
	}

	public String getGz() {
		return getQzgw();
	}

	public String getBz() {
		return getZwpj();
	}

	public String getUsername() {
		return getUid();
	}

	public RcwKlgBean() {
	}

	/**
	 * RcwKlgBean adds no fields and inherits writeToParcel, so its parcel layout is RcwFindBean's.
	 */
	protected RcwKlgBean(Parcel in) {
		super(in);
	}

	/**
	 * Its own CREATOR makes unparcelling yield an RcwKlgBean rather than a plain RcwFindBean.
	 */
	public static final Creator<RcwKlgBean> CREATOR = new Creator<RcwKlgBean>() {
		@Override
		public RcwKlgBean createFromParcel(Parcel source) {
			return new RcwKlgBean(source);
		}

		@Override
		public RcwKlgBean[] newArray(int size) {
			return new RcwKlgBean[size];
		}
	};
}
