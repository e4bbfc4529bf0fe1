package org.linphone.event;

import org.linphone.beans.friends.FriendsCircleBean;

/**
 * A like on a moment: flag 7456 removed, 7457 added; id is the moment's id, db the like.
 */
public class UpdateFriendsCircleDzEvent {
    /**
     * Only 7456 (removed) and 7457 (added) carry a meaning here. db is the like that was added or
     * removed.
     */
    private int flag;
    private String id;
    private FriendsCircleBean.DzBean db;

    public UpdateFriendsCircleDzEvent(int flag, String id, FriendsCircleBean.DzBean db) {
        this.flag = flag;
        this.id = id;
        this.db = db;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public FriendsCircleBean.DzBean getDb() {
        return db;
    }
}
