package org.linphone.event;

/**
 * The shopping cart changed (added to, ordered from); the cart reloads.
 */
public class UpdateShopCarStateEvent {
}
