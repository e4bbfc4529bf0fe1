/*
 * Five login states; declaration order fixes each constant's ordinal.
 */
package org.linphone.beans;

public enum LoginState {
    /**
     * 伪登陆
     */
    LOGIN_PAGE,
    /**
     * 已登陆
     */
    LOGGED,
    /**
     * 没登陆
     */
    LOGOUT,
    NOT_LOGGED,
    NO_LOGIN,
}
