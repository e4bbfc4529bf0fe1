package org.linphone.beans.unlocking;

/**
 * One door opening of a device: who opened it (sjhm, nickname), how (czlx) and when (adddate).
 */
public class UnlockingLogBean {
    private String sjhm;
    private String nickname;
    /**
     * The kind of opening, as text. Compare it as a string.
     */
    private String czlx;
    private String adddate;

    public String getSjhm() {
        return sjhm;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCzlx() {
        return czlx;
    }

    public String getAdddate() {
        return adddate;
    }
}
