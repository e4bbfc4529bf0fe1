/*
 * Serializable so the device can travel as an Intent extra; it holds just the two values with
 * plain accessors.
 */
package org.linphone.beans;

import java.io.Serializable;

/**
 * 配网页面要处理的设备(id 与 mac),新增设备时为空
 */
public class IotEspBean implements Serializable {

    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String mac;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
