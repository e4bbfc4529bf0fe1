/*
 * One-thumb slider. mValue, clamped to 0..1, is set either by setProgress or by touch through
 * moveThumb, and both paths notify the listener and redraw. The track runs between lineLeft and
 * lineRight, inset by padding plus the thumb radius so the thumb never hangs over the edge. onDraw
 * and moveThumb share that mapping between value and x.
 */
package org.linphone.ui.lt.timeview.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.ltlinphone.R;

import java.text.DecimalFormat;

import org.linphone.utils.DimenUtils;

/**
 * Seek bar with one thumb over 0 to 1; the value is shown above the thumb. The listener gets it as
 * the left value (the right value is the end, 1).
 */
public class RangeSeekBar extends View {

    /**
     * Starts at 0, so the thumb sits at the left end until it is set.
     */
    private float mValue;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThumbRadius;
    private final int mProgressColor;
    /**
     * Always two decimals, for example 0.5 shows as "0.50" and 1 as "1.00".
     */
    private final DecimalFormat mFormat = new DecimalFormat("0.00");

    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = DimenUtils.dp2px(context, 10);
        mProgressColor = ContextCompat.getColor(context, R.color.colorA);
        mLinePaint.setStrokeWidth(DimenUtils.dp2px(context, 3));
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(4, 0, 1, 0x55000000);
        mTextPaint.setColor(mProgressColor);
        mTextPaint.setTextSize(DimenUtils.dp2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Puts the thumb on value.
     */
    public void setProgress(float value) {
        mValue = Math.max(0f, Math.min(1f, value));
        // isFromUser is false here, which lets listeners tell a set value from a drag.
        if (mListener != null) mListener.onRangeChanged(this, mValue, 1f, false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This leaves room for the thumb plus 1.5 lines of text above it. With a 30px radius and
        // 36px text that is 60 + 54 = 114px before padding. resolveSize keeps the result within
        // what the parent allows.
        int height = mThumbRadius * 2 + (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float lineLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb centre sits one radius above the bottom padding, which leaves the space above
        // for the value text.
        float cy = getHeight() - getPaddingBottom() - mThumbRadius;
        // For example, with lineLeft 30, lineRight 330 and value 0.25, x = 30 + 300 * 0.25 = 105.
        float x = lineLeft() + (lineRight() - lineLeft()) * mValue;
        mLinePaint.setColor(0xFFDDDDDD);
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, mLinePaint);
        mLinePaint.setColor(mProgressColor);
        canvas.drawLine(lineLeft(), cy, x, cy, mLinePaint);
        canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
        // The baseline is raised by the descent so the text's lowest point sits just above the
        // thumb.
        canvas.drawText(mFormat.format(mValue), x, cy - mThumbRadius - mTextPaint.descent(), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled means this view takes no part in the gesture.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this, true);
                // A press jumps the thumb straight to the finger, not only when it lands on the
                // thumb.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied before onStopTrackingTouch, so the listener already
                // has the final value.
                moveThumb(event.getX());
                if (mListener != null) mListener.onStopTrackingTouch(this, true);
                return true;
        }
        // Other actions, such as extra pointers, fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        // The value is the finger's fraction of the track length, clamped to 0..1. With lineLeft
        // 30 and lineRight 330, x 15 gives 0 and x 180 gives 0.5.
        mValue = Math.max(0f, Math.min(1f, (x - lineLeft()) / (lineRight() - lineLeft())));
        if (mListener != null) mListener.onRangeChanged(this, mValue, 1f, true);
        invalidate();
    }
}
