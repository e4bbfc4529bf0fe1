/*
 * Pairs the shared user's username with an id, both read-only here.
 */
package org.linphone.beans.xx;

/**
 * 香薰设备共享给的一个用户
 */
public class XxShareBean {

    private int id;
    private String username;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
