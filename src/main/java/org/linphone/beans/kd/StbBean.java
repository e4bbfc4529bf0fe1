package org.linphone.beans.kd;

/**
 * One set-top box that can be bound, known by its MAC.
 */
public class StbBean {
    /**
     * The MAC text is the box's only identity here.
     */
    private String mac;

    public String getMac() {
        return mac;
    }
}
