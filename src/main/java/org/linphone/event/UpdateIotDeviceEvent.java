package org.linphone.event;

/**
 * The user's smart devices changed; the device list reloads.
 */
public class UpdateIotDeviceEvent {
}
