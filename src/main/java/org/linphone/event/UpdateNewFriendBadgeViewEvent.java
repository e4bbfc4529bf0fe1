package org.linphone.event;

/**
 * The friend requests were dealt with; the new-friend badge is cleared.
 */
public class UpdateNewFriendBadgeViewEvent {
}
