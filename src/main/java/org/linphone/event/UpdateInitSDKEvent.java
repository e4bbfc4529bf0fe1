package org.linphone.event;

/**
 * Asks the launcher to set up the outside SDKs (posted once the permissions are settled).
 */
public class UpdateInitSDKEvent {
}
