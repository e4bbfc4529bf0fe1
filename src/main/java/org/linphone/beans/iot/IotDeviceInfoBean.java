/*
 * Device detail whose state a caller may overwrite locally, for example after a toggle.
 */
package org.linphone.beans.iot;

/**
 * 物联设备详情:提示文字和开关状态("1" 开,"0" 关)
 */
public class IotDeviceInfoBean {

    private String msg;
    private String state;

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    /**
     * setState changes only this object; msg keeps its value.
     */
    public void setState(String state) {
        this.state = state;
    }
}
