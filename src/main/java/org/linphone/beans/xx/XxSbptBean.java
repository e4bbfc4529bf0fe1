/*
 * Has getters only, so its id, name ptmc and minutes mrsc stay as filled in.
 */
package org.linphone.beans.xx;

/**
 * 香薰设备的一个喷香方案,mrsc 默认时长(分钟)
 */
public class XxSbptBean {

    private int id;
    private String ptmc;
    private int mrsc;

    public int getId() {
        return id;
    }

    public String getPtmc() {
        return ptmc;
    }

    public int getMrsc() {
        return mrsc;
    }
}
