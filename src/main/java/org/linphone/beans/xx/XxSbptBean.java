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

    public void setId(int id) {
        this.id = id;
    }

    public String getPtmc() {
        return ptmc;
    }

    public void setPtmc(String ptmc) {
        this.ptmc = ptmc;
    }

    public int getMrsc() {
        return mrsc;
    }

    public void setMrsc(int mrsc) {
        this.mrsc = mrsc;
    }
}
