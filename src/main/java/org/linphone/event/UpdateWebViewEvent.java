package org.linphone.event;

/**
 * Asks the web screen to reload its page.
 */
public class UpdateWebViewEvent {
}
