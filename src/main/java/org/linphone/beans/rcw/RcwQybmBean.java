/*
 * Plain mutable bean of five fields with a getter and setter each and no other logic. id and px
 * are ints that read 0 when never set, while qybh and xs are strings that read null.
 */
package org.linphone.beans.rcw;

public class RcwQybmBean {

	/**
	 * id : 1
	 * qybh : 2347
	 * bm : 高管人员
	 * px : 0
	 * xs : 0
	 */
	private int id;
	private String qybh;
	private String bm;
	private int px;
	private String xs;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQybh() {
		return qybh;
	}

	public void setQybh(String qybh) {
		this.qybh = qybh;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public int getPx() {
		return px;
	}

	public void setPx(int px) {
		this.px = px;
	}

	public String getXs() {
		return xs;
	}

	public void setXs(String xs) {
		this.xs = xs;
	}
}
