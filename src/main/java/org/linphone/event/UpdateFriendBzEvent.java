package org.linphone.event;

/**
 * A friend's remark (bz) was changed or a friend was added or removed; the friend list reloads.
 */
public class UpdateFriendBzEvent {
}
