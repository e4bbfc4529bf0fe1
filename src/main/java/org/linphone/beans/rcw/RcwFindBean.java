/*
 * Holds one résumé and passes it between screens as a Parcel. writeToParcel writes id as an int
 * and then the nineteen string fields in declaration order, and the protected constructor reads
 * them back in that same order through CREATOR. RcwKlgBean extends this class, calls this
 * constructor from its own and inherits writeToParcel, so the slot order here governs both
 * classes.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 求职者信息: the personal data, the job intention and the self-evaluation of one résumé.
 */
public class RcwFindBean implements Parcelable {

	/**
	 * A primitive int, so it is 0 until set and never null, unlike uid.
	 */
	private int id;
	private String uid;
	private String xm;
	private String xb;
	private String csny;
	private String xszd;
	private String jg;
	private String dzyj;
	private String lxdh;
	private String gzjy;
	private String zgxl;
	private String sxzy;
	private String gkcd;
	private String qzgw;
	private String hylb;
	private String qwgzqy;
	/**
	 * RcwKlgBean also reads qwxz1, qwxz2, qzgw, zwpj and uid under other names, so changing these
	 * getters changes that class too.
	 */
	private String qwxz1;
	private String qwxz2;
	private String gzlx;
	private String zwpj;

	public int getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getXm() {
		return xm;
	}

	public String getXb() {
		return xb;
	}

	public String getCsny() {
		return csny;
	}

	public String getXszd() {
		return xszd;
	}

	public String getJg() {
		return jg;
	}

	public String getDzyj() {
		return dzyj;
	}

	public String getLxdh() {
		return lxdh;
	}

	public String getGzjy() {
		return gzjy;
	}

	public String getZgxl() {
		return zgxl;
	}

	public String getSxzy() {
		return sxzy;
	}

	public String getGkcd() {
		return gkcd;
	}

	public String getQzgw() {
		return qzgw;
	}

	public String getHylb() {
		return hylb;
	}

	public String getQwgzqy() {
		return qwgzqy;
	}

	public String getQwxz1() {
		return qwxz1;
	}

	public String getQwxz2() {
		return qwxz2;
	}

	public String getGzlx() {
		return gzlx;
	}

	public String getZwpj() {
		return zwpj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The slot order is id, uid, xm and so on through zwpj. If one readString were dropped in
		// the constructor, each later field would take its neighbour's value; qwxz2, for example,
		// would receive gzlx.
		dest.writeInt(this.id);
		dest.writeString(this.uid);
		dest.writeString(this.xm);
		dest.writeString(this.xb);
		dest.writeString(this.csny);
		dest.writeString(this.xszd);
		dest.writeString(this.jg);
		dest.writeString(this.dzyj);
		dest.writeString(this.lxdh);
		dest.writeString(this.gzjy);
		dest.writeString(this.zgxl);
		dest.writeString(this.sxzy);
		dest.writeString(this.gkcd);
		dest.writeString(this.qzgw);
		dest.writeString(this.hylb);
		dest.writeString(this.qwgzqy);
		dest.writeString(this.qwxz1);
		dest.writeString(this.qwxz2);
		dest.writeString(this.gzlx);
		dest.writeString(this.zwpj);
	}

	/**
	 * Leaves every string null and id 0; RcwKlgBean's no-argument constructor calls it implicitly.
	 */
	public RcwFindBean() {
	}

	protected RcwFindBean(Parcel in) {
		this.id = in.readInt();
		this.uid = in.readString();
		this.xm = in.readString();
		this.xb = in.readString();
		this.csny = in.readString();
		this.xszd = in.readString();
		this.jg = in.readString();
		this.dzyj = in.readString();
		this.lxdh = in.readString();
		this.gzjy = in.readString();
		this.zgxl = in.readString();
		this.sxzy = in.readString();
		this.gkcd = in.readString();
		this.qzgw = in.readString();
		this.hylb = in.readString();
		this.qwgzqy = in.readString();
		this.qwxz1 = in.readString();
		this.qwxz2 = in.readString();
		this.gzlx = in.readString();
		this.zwpj = in.readString();
	}

	/**
	 * This CREATOR always builds a plain RcwFindBean; RcwKlgBean declares its own CREATOR to come
	 * back as the subclass.
	 */
	public static final Creator<RcwFindBean> CREATOR = new Creator<RcwFindBean>() {
		@Override
		public RcwFindBean createFromParcel(Parcel source) {
			return new RcwFindBean(source);
		}

		@Override
		public RcwFindBean[] newArray(int size) {
			return new RcwFindBean[size];
		}
	};
}
