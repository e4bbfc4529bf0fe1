package org.linphone.event;

/**
 * An order changed state (e.g. a refund was asked for); the order lists reload.
 */
public class UpdateShopOrderStateEvent {
}
