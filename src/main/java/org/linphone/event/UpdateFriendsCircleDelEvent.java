package org.linphone.event;

/**
 * A moment was deleted; id is the moment's id.
 */
public class UpdateFriendsCircleDelEvent {
    /**
     * The moment's id as text. Compare it as a string.
     */
    private String id;

    public UpdateFriendsCircleDelEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
