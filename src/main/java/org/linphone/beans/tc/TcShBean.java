package org.linphone.beans.tc;

/**
 * One line of the review strip of tc_home: a review state (zt) and how many declarations
 * are in it (num).
 */
public class TcShBean {

    private String zt;
    /**
     * num defaults to 0 when the reply leaves it out.
     */
    private int num;

    public String getZt() {
        return zt;
    }

    public int getNum() {
        return num;
    }
}
