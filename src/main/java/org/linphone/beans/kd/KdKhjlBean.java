package org.linphone.beans.kd;

/**
 * One account manager of kd_qyjl_list; no screen reads its fields.
 */
public class KdKhjlBean {
}
