package org.linphone.event;

/**
 * A camera share was added or edited; the share list reloads.
 */
public class UpdateJkAddShareEvent {
}
