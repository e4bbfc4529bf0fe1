package org.linphone.beans.rcw;

/**
 * 我的招聘
 */
public class RcwMyEmployBean {
}
