package org.linphone.event;

/**
 * A parking review changed; the review lists reload.
 */
public class UpdateTcShEvent {
}
