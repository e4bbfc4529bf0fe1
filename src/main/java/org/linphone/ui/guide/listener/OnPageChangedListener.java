/*
 * Single callback that reports a page change as an int page value.
 */
package org.linphone.ui.guide.listener;

public interface OnPageChangedListener {

    void onPageChanged(int page);
}
