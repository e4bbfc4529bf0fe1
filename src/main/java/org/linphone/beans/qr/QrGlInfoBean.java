/*
 * Plain pair of account and name, read only through getters; nothing here sets them.
 */
package org.linphone.beans.qr;

/**
 * 关联的一个账号(上级或下级分销商)
 */
public class QrGlInfoBean {

    private String username;
    private String realname;

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }
}
