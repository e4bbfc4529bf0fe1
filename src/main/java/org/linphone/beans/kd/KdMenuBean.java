package org.linphone.beans.kd;

/**
 * One entry of the management menu; flag picks the screen it opens.
 */
public class KdMenuBean {
    private String item;
    /**
     * flag is text; match it as a whole string, not as a number.
     */
    private String flag;

    public String getItem() {
        return item;
    }

    public String getFlag() {
        return flag;
    }
}
