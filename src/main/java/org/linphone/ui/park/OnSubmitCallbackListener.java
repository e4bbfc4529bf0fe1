/*
 * Callback that reports a submit action for an integer position.
 */
package org.linphone.ui.park;

public interface OnSubmitCallbackListener {
	void onSubmit(int position);
}
