package org.linphone.event;

import org.linphone.beans.friends.FriendsCircleBean;

/**
 * A comment on a moment: flag 7556 removed, 7557 added; id is the moment's id, pb the comment.
 */
public class UpdateFriendsCirclePlEvent {
    private int flag;
    private String id;
    private FriendsCircleBean.PlBean pb;

    /**
     * flag decides whether pb is taken out of or put into the moment with this id.
     */
    public UpdateFriendsCirclePlEvent(int flag, String id, FriendsCircleBean.PlBean pb) {
        this.flag = flag;
        this.id = id;
        this.pb = pb;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public FriendsCircleBean.PlBean getPb() {
        return pb;
    }
}
