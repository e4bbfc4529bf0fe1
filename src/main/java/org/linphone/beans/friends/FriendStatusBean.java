package org.linphone.beans.friends;

/**
 * The friendship state hytxl_has reports: msg is 非好友, 好友申请中 or 已是好友.
 */
public class FriendStatusBean {
    /**
     * One of three fixed texts; the state lives only in the wording, so compare the whole string.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
