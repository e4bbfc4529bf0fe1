package org.linphone.ui.lt.timeview.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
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
 * Seek bar with one thumb (mode single, the default) or two (mode range) over rsb_min to rsb_max
 * (default 0 to 1); the value of each thumb is shown above it. Attributes: rsb_mode, rsb_min,
 * rsb_max.
 */
public class RangeSeekBar extends View {

    private static final int MODE_SINGLE = 1;

    private final int mMode;
    private final float mMin;
    private final float mMax;
    private float mLeftValue;
    private float mRightValue;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThumbRadius;
    private final int mProgressColor;
    private final DecimalFormat mFormat = new DecimalFormat("0.00");

    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int mTouchThumb = 0;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMode = ta.getInt(R.styleable.RangeSeekBar_rsb_mode, MODE_SINGLE);
        mMin = ta.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        mMax = ta.getFloat(R.styleable.RangeSeekBar_rsb_max, 1f);
        ta.recycle();
        mLeftValue = mMin;
        mRightValue = mMax;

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
     * Puts the (left) thumb on value.
     */
    public void setProgress(float value) {
        mLeftValue = Math.max(mMin, Math.min(mMode == MODE_SINGLE ? mMax : mRightValue, value));
        if (mListener != null) mListener.onRangeChanged(this, mLeftValue, mRightValue, false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

    private float valueToX(float value) {
        return lineLeft() + (lineRight() - lineLeft()) * (value - mMin) / (mMax - mMin);
    }

    private float xToValue(float x) {
        float fraction = (x - lineLeft()) / (lineRight() - lineLeft());
        return mMin + Math.max(0f, Math.min(1f, fraction)) * (mMax - mMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - mThumbRadius;
        mLinePaint.setColor(0xFFDDDDDD);
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, mLinePaint);
        float leftX = valueToX(mLeftValue);
        mLinePaint.setColor(mProgressColor);
        if (mMode == MODE_SINGLE) {
            canvas.drawLine(lineLeft(), cy, leftX, cy, mLinePaint);
            drawThumb(canvas, leftX, cy, mLeftValue);
        } else {
            float rightX = valueToX(mRightValue);
            canvas.drawLine(leftX, cy, rightX, cy, mLinePaint);
            drawThumb(canvas, leftX, cy, mLeftValue);
            drawThumb(canvas, rightX, cy, mRightValue);
        }
    }

    private void drawThumb(Canvas canvas, float x, float cy, float value) {
        canvas.drawCircle(x, cy, mThumbRadius, mThumbPaint);
        canvas.drawText(mFormat.format(value), x, cy - mThumbRadius - mTextPaint.descent(), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchThumb = mMode == MODE_SINGLE
                        || Math.abs(x - valueToX(mLeftValue)) <= Math.abs(x - valueToX(mRightValue)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this, mTouchThumb == 1);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                if (mListener != null) mListener.onStopTrackingTouch(this, mTouchThumb == 1);
                mTouchThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (mTouchThumb == 1) {
            mLeftValue = mMode == MODE_SINGLE ? value : Math.min(value, mRightValue);
        } else if (mTouchThumb == 2) {
            mRightValue = Math.max(value, mLeftValue);
        }
        if (mListener != null) mListener.onRangeChanged(this, mLeftValue, mRightValue, true);
        invalidate();
    }
}
