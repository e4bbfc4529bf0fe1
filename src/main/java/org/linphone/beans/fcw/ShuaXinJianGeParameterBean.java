package org.linphone.beans.fcw;

/**
 * 预约刷新间隔: hours between two refreshes.
 */
public class ShuaXinJianGeParameterBean {
    /**
     * The hours come as text; parse them before doing arithmetic.
     */
    private String num;

    public String getNum() {
        return num;
    }
}
