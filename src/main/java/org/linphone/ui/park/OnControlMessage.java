/*
 * Callbacks that report a picked time below the minimum or above the maximum, with a message view
 * and the limit.
 */
package org.linphone.ui.park;

import android.widget.TextView;

import java.util.Calendar;

public interface OnControlMessage {
	/**小于最小值*/
	public abstract void controlMin(TextView textView,Calendar calendar);
	/**超过最大值 */
	public abstract void controlMax(TextView textView,Calendar calendar);
}
