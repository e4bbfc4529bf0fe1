package org.linphone.beans;

/**
 * An advert of the old home menu reply (homemenu's "adv" list); nothing reads its fields.
 */
public class AdvBean {
}
