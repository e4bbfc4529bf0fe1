/*
 * A read-only share entry: user id and username.
 */
package org.linphone.beans.iot;

/**
 * 物联设备共享给的一个用户
 */
public class IotShareBean {

    private int id;
    private String username;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
