package org.linphone.event;

/**
 * A payment was cancelled by the user.
 */
public class UpdateWxpayCancelEvent {
}
