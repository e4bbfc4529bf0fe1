package org.linphone.beans.rcw;

import java.util.List;

/**
 * 招聘职位: one group of a company's job postings.
 */
public class RcwZpzxBean {

	/**
	 * Stays null unless deserialisation fills it, since there is no setter. Check it before
	 * iterating.
	 */
	private List<RcwEmployBean> list;

	public List<RcwEmployBean> getList() {
		return list;
	}
}
