package org.linphone.ui.guide.model;

/**
 * Extra settings of a highlight, returned by HighLight.getOptions. No screen sets any yet, so it
 * has no members so far.
 */
public class HighlightOptions {
}
