/*
 * A read-only share entry: user id, username, xm, hf and the date added.
 */
package org.linphone.beans.jk2;

/**
 * 监控共享给的一个用户;hf "1" 允许回放
 */
public class JkFxBean {

    private int id;
    private String username;
    private String xm;
    private String hf;
    private String adddate;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getXm() {
        return xm;
    }

    public String getHf() {
        return hf;
    }

    public String getAdddate() {
        return adddate;
    }
}
