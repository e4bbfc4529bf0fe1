package org.linphone.event;

/**
 * Asks the open lists to reload.
 */
public class UpdateRecyclerEvent {
}
