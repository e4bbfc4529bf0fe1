package org.linphone.ui.lt.timeview.rangeseekbar;

/**
 * Reports the values of a RangeSeekBar's thumbs as they move.
 */
public interface OnRangeChangedListener {

    /**
     * isFromUser is false when the value comes from setProgress.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * RangeSeekBar always passes isLeft as true.
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
