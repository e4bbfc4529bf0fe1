package org.linphone.event;

/**
 * A key, device or member changed; the key lists reload.
 */
public class UpdateUnlockingListEvent {
}
