package org.linphone.beans.rcw;

/**
 * 应聘/收藏记录 as the company sees it: the record id, the job seeker (qzbh) and the position
 * (ypzw), with the seeker's data, the seeker's message (qzly) and whether the company has read it.
 */
public class RcwYpBean {

	/**
	 * id is the record itself. qzbh and ypzw are the seeker and the position, and each can repeat
	 * across records.
	 */
	private int id;
	private int qzbh;
	private int ypzw;
	private String xm;
	private String nlyq;
	private String sxwh;
	private String gzjy2;
	private String qwxz;
	private String lxdh;
	private String qzly;
	private String qyck;

	public int getId() {
		return id;
	}

	public int getQzbh() {
		return qzbh;
	}

	public int getYpzw() {
		return ypzw;
	}

	public String getXm() {
		return xm;
	}

	public String getNlyq() {
		return nlyq;
	}

	public String getSxwh() {
		return sxwh;
	}

	public String getGzjy2() {
		return gzjy2;
	}

	public String getQwxz() {
		return qwxz;
	}

	public String getLxdh() {
		return lxdh;
	}

	public String getQzly() {
		return qzly;
	}

	public String getQyck() {
		return qyck;
	}
}
