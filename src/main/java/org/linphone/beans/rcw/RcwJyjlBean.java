/*
 * Holds seven values, id and qzbh as ints and five strings, in a mutable bean with a getter and
 * setter per field. It implements Parcelable so a record can be flattened into a Parcel and
 * rebuilt, for example inside an Intent or Bundle. writeToParcel and the Parcel constructor must
 * agree on field order and types, and CREATOR is how the platform reaches that constructor.
 */
package org.linphone.beans.rcw;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教育经历
 */
public class RcwJyjlBean implements Parcelable {

	private int id;
	private int qzbh;
	private String xl;
	private String zylb;
	private String bysj;
	private String xz;
	private String xx;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQzbh() {
		return qzbh;
	}

	public void setQzbh(int qzbh) {
		this.qzbh = qzbh;
	}

	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	public String getZylb() {
		return zylb;
	}

	public void setZylb(String zylb) {
		this.zylb = zylb;
	}

	public String getBysj() {
		return bysj;
	}

	public void setBysj(String bysj) {
		this.bysj = bysj;
	}

	public String getXz() {
		return xz;
	}

	public void setXz(String xz) {
		this.xz = xz;
	}

	public String getXx() {
		return xx;
	}

	public void setXx(String xx) {
		this.xx = xx;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order id, qzbh, xl, zylb, bysj, xz, xx is the whole wire format; the constructor
		// below reads in the same order, so reordering one side shifts every later value.
		dest.writeInt(this.id);
		dest.writeInt(this.qzbh);
		dest.writeString(this.xl);
		dest.writeString(this.zylb);
		dest.writeString(this.bysj);
		dest.writeString(this.xz);
		dest.writeString(this.xx);
	}

	public RcwJyjlBean() {
	}

	protected RcwJyjlBean(Parcel in) {
		this.id = in.readInt();
		this.qzbh = in.readInt();
		// readString returns null where null was written, so unset strings come back null rather
		// than empty.
		this.xl = in.readString();
		this.zylb = in.readString();
		this.bysj = in.readString();
		this.xz = in.readString();
		this.xx = in.readString();
	}

	public static final Parcelable.Creator<RcwJyjlBean> CREATOR = new Parcelable.Creator<RcwJyjlBean>() {
		@Override
		public RcwJyjlBean createFromParcel(Parcel source) {
			return new RcwJyjlBean(source);
		}

		@Override
		public RcwJyjlBean[] newArray(int size) {
			return new RcwJyjlBean[size];
		}
	};
}
