package org.linphone.beans.fcw;

/**
 * 主力户型: a room type of a new estate and its area.
 */
public class ZlhxBean {
    /**
     * txt is the room type and mj its area, both held as text.
     */
    private String txt;
    private String mj;

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }
}
