package org.linphone.event;

/**
 * Asks the app lists to reload their menus.
 */
public class UpdateAppRecyclerEvent {
}
