package org.linphone.beans.fcw_v2;

/**
 * Owner's phone: zt is "success" when tel may be shown, msg says why not.
 */
public class ScphoneBean {
    /**
     * Only the exact text "success" allows showing tel; any other value, null included, means
     * showing msg instead.
     */
    private String zt;
    private String tel;
    private String msg;

    public String getZt() {
        return zt;
    }

    public String getTel() {
        return tel;
    }

    public String getMsg() {
        return msg;
    }
}
