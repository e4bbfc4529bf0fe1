package org.linphone.event;

/**
 * The user's shop data changed (e.g. registered as a merchant); the shop's "mine" page reloads.
 */
public class UpdateShopMineEvent {
}
