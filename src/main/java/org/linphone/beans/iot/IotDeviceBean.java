/*
 * A read-only device row: id, MAC, name and on/off state, all fixed once filled, with no setters.
 */
package org.linphone.beans.iot;

/**
 * 物联首页的一个设备;state "1" 开,"0" 关
 */
public class IotDeviceBean {

    private int id;
    private String mac;
    private String name;
    private String state;

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
