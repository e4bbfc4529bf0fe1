/*
 * Carries a single record of named values through getters and setters, with no checks, conversion
 * or behaviour of its own. Four fields are ints and the rest are Strings, so an unset value reads
 * as 0 or as null depending on its type. A caller cannot tell an unset int from a real zero.
 */
package org.linphone.beans.oa;

public class AttendanceBean {
    private String address;
    /**
     * pcjl, num, sjc and tqkq are the only int fields here, and each starts at 0.
     */
    private int pcjl;
    private String start;
    private String sbsj;
    private int num;
    private int sjc;
    private int tqkq;
    private String end;
    private String xzid;
    private String sbkq;
    private String sbqk;
    /**
     * retun_msg and retun_code are kept as Strings under these exact names, the same pair
     * CommunityBean carries, so code reading them compares text rather than numbers.
     */
    private String retun_msg;
    private String retun_code;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPcjl() {
        return pcjl;
    }

    public void setPcjl(int pcjl) {
        this.pcjl = pcjl;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getSbsj() {
        return sbsj;
    }

    public void setSbsj(String sbsj) {
        this.sbsj = sbsj;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSjc() {
        return sjc;
    }

    public void setSjc(int sjc) {
        this.sjc = sjc;
    }

    public int getTqkq() {
        return tqkq;
    }

    public void setTqkq(int tqkq) {
        this.tqkq = tqkq;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getXzid() {
        return xzid;
    }

    public void setXzid(String xzid) {
        this.xzid = xzid;
    }

    public String getSbkq() {
        return sbkq;
    }

    public void setSbkq(String sbkq) {
        this.sbkq = sbkq;
    }

    public String getSbqk() {
        return sbqk;
    }

    public void setSbqk(String sbqk) {
        this.sbqk = sbqk;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    public void setRetun_msg(String retun_msg) {
        this.retun_msg = retun_msg;
    }

    public String getRetun_code() {
        return retun_code;
    }

    public void setRetun_code(String retun_code) {
        this.retun_code = retun_code;
    }
}
