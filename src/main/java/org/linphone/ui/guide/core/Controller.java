package org.linphone.ui.guide.core;

/**
 * Handle of a shown guide, passed to the guide listeners. No screen shows a guide yet, so it has
 * no members so far.
 */
public class Controller {
}
