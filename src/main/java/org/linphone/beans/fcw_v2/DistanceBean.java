package org.linphone.beans.fcw_v2;

/**
 * 附近距离选项: the text shown and the value sent as jl.
 */
public class DistanceBean {
    private String title;
    /**
     * Sent as jl exactly as received; title is only for display.
     */
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
