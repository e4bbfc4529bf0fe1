// Stands in for com.hdl.timeruler.TimeRulerView (a one-day time ruler drawn on canvas; dragging it moves the time under the centre bar).
package com.hdl.timeruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.hdl.timeruler.bean.OnBarMoveListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeRulerView extends View {

    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final float MIN_SCALE = 0.25f;
    private static final float MAX_SCALE = 16f;
    private static final int[] STEPS = {1, 5, 10, 30, 60, 120, 240, 360};

    private final float mDensity;
    private final int mSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private long mCurrent;
    private long mDayStart;
    private float mScale = 1f;
    private boolean mMoveEnabled;
    private boolean mDragging;
    private float mDownX;
    private float mLastX;
    private OnBarMoveListener mListener;

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
        setCurrentTimeMillis(System.currentTimeMillis());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** The time under the centre bar; the ruler spans that time's day. */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        mCurrent = currentTimeMillis;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(currentTimeMillis);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        mDayStart = c.getTimeInMillis();
        invalidate();
    }

    /** Lets the user drag the ruler and pinch it. */
    public void openMove() {
        mMoveEnabled = true;
    }

    /** Sets the zoom (1 = an hour per 60dp) and centres currentTimeMillis. */
    public void onZoom(float scale, long currentTimeMillis) {
        mCurrent = currentTimeMillis;
        setScale(scale);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        mListener = listener;
    }

    private void setScale(float scale) {
        mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (mListener != null && scale >= MAX_SCALE) {
            mListener.onMaxScale();
        } else if (mListener != null && scale <= MIN_SCALE) {
            mListener.onMinScale();
        }
        invalidate();
    }

    private float pxPerMs() {
        return 60 * mDensity * mScale / (60 * MINUTE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMoveEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    mLastX = x;
                    break;
                }
                if (!mDragging && Math.abs(x - mDownX) > mSlop) {
                    mDragging = true;
                    if (mListener != null) {
                        mListener.onDragBar(true, mCurrent);
                    }
                }
                if (mDragging) {
                    move((long) ((mLastX - x) / pxPerMs()));
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mListener != null) {
                        mListener.onDragBar(false, mCurrent);
                        mListener.onBarMoveFinish(mCurrent);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void move(long by) {
        long time = mCurrent + by;
        if (time < mDayStart) {
            time = mDayStart;
            if (mCurrent > mDayStart && mListener != null) {
                mListener.onMoveExceedStartTime();
            }
        } else if (time > mDayStart + DAY - 1000) {
            time = mDayStart + DAY - 1000;
            if (mCurrent < time && mListener != null) {
                mListener.onMoveExceedEndTime();
            }
        }
        mCurrent = time;
        if (mListener != null) {
            mListener.onBarMoving(mCurrent);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (70 * mDensity);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), center = w / 2, pxPerMinute = pxPerMs() * MINUTE;
        int minor = STEPS[STEPS.length - 1], major = minor;
        for (int i = STEPS.length - 1; i >= 0; i--) {
            if (STEPS[i] * pxPerMinute >= 8 * mDensity) {
                minor = STEPS[i];
            }
            if (STEPS[i] * pxPerMinute >= 60 * mDensity) {
                major = STEPS[i];
            }
        }
        long minorMs = minor * MINUTE;
        long left = mCurrent - (long) (center / pxPerMs());
        long first = Math.max(0, (left - mDayStart) / minorMs * minorMs);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        for (long offset = first; offset <= DAY; offset += minorMs) {
            float x = center + (mDayStart + offset - mCurrent) * pxPerMs();
            if (x > w) {
                break;
            }
            long minutes = offset / MINUTE;
            boolean isMajor = minutes % major == 0;
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, h, x, h - (isMajor ? h * 0.35f : h * 0.18f), mPaint);
            if (isMajor) {
                canvas.drawText(String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60), x, h * 0.55f, mPaint);
            }
        }
        mPaint.setColor(0xFFFF4081);
        mPaint.setStrokeWidth(2 * mDensity);
        canvas.drawLine(center, h * 0.25f, center, h, mPaint);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        canvas.drawText(mFormat.format(new Date(mCurrent)), center, h * 0.2f, mPaint);
    }
}
