/*
 * Plain mutable bean of fifteen fields, four ints and eleven strings, with one getter and setter
 * each and no other logic. It is not Parcelable, so unlike RcwJyjlBean or RcwQyxxBean it cannot be
 * written to a Parcel.
 */
package org.linphone.beans.rcw;

public class RcwTdBean {

	/**
	 * rowId and id are separate ints, both 0 until set, so a value of 0 cannot tell an unset field
	 * from a real zero.
	 */
	private int rowId;
	private int id;
	private String lx;
	private String grdelsj;
	private String zwmc;
	private String qyly;
	/**
	 * qybh is an int here but a String in RcwQybmBean, so matching the two needs one side
	 * converted, for example Integer.parseInt on "2347" gives 2347.
	 */
	private int qybh;
	private String qymc;
	private String gzdz;
	private String yxfw;
	private String sxwh;
	private String lxdh;
	private String qzck;
	private String qyck;
	private int ypzw;

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getGrdelsj() {
		return grdelsj;
	}

	public void setGrdelsj(String grdelsj) {
		this.grdelsj = grdelsj;
	}

	public String getZwmc() {
		return zwmc;
	}

	public void setZwmc(String zwmc) {
		this.zwmc = zwmc;
	}

	public String getQyly() {
		return qyly;
	}

	public void setQyly(String qyly) {
		this.qyly = qyly;
	}

	public int getQybh() {
		return qybh;
	}

	public void setQybh(int qybh) {
		this.qybh = qybh;
	}

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public String getGzdz() {
		return gzdz;
	}

	public void setGzdz(String gzdz) {
		this.gzdz = gzdz;
	}

	public String getYxfw() {
		return yxfw;
	}

	public void setYxfw(String yxfw) {
		this.yxfw = yxfw;
	}

	public String getSxwh() {
		return sxwh;
	}

	public void setSxwh(String sxwh) {
		this.sxwh = sxwh;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getQzck() {
		return qzck;
	}

	public void setQzck(String qzck) {
		this.qzck = qzck;
	}

	public String getQyck() {
		return qyck;
	}

	public void setQyck(String qyck) {
		this.qyck = qyck;
	}

	public int getYpzw() {
		return ypzw;
	}

	public void setYpzw(int ypzw) {
		this.ypzw = ypzw;
	}
}
