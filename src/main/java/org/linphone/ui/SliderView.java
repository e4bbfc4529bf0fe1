/*
 * Lays its content out horizontally and lets a mainly horizontal drag scroll the whole view
 * between 0 and mHolderWidth pixels, revealing what sits to the right. Views passed to
 * setContentView go into the view_content container of the slide_view_merge layout. onTouchEvent
 * moves the scroll directly, then callers use adjust to snap open or closed, reset to animate
 * closed, or shrink to close at once. Animated moves run through a Scroller that computeScroll
 * advances on each redraw.
 */
package org.linphone.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.example.ltlinphone.R;

public class SliderView extends LinearLayout {
    private static final String TAG = "SlideView";
    /**
     * A move counts as horizontal only when its x change is at least twice its y change.
     */
    private static final int TAN = 2;
    private Scroller mScroller;
    /**
     * Holds 120 in dp until initView converts it to pixels.
     */
    private int mHolderWidth = 120;
    private float mLastX = 0;
    private float mLastY = 0;
    private Context mContext;
    private LinearLayout mViewContent;

    public SliderView(Context context, Resources res) {
        super(context);
        initView();
    }

    public SliderView(Context context) {
        super(context);
        initView();
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        mContext = getContext();

        mScroller = new Scroller(mContext);

        View.inflate(mContext, R.layout.slide_view_merge, this);
        mViewContent = (LinearLayout) findViewById(R.id.view_content);


        // For example, a display density of 2.0 turns 120 dp into 240 px.
        mHolderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHolderWidth, getResources().getDisplayMetrics()));
    }
    public void setContentView(View view) {
        mViewContent.addView(view);
    }
    public void shrink() {
        // Jumps back without animation, unlike reset.
        if (getScrollX() == 0) {
            return;
        }
        scrollTo(0, 0);
    }

    public void reset() {
        if (getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0, 0);
    }

    /**
     * Snaps to closed or fully open. With mHolderWidth 240, a scrollX of 15 closes, 100 opens only
     * when isToRight is true and closes otherwise, and 225 opens. A scrollX of 0 does nothing.
     */
    public void adjust(boolean isToRight) {
        int scrollX = getScrollX();
        if (scrollX == 0) {
            return;
        } else if (scrollX < 20 ) {
            smoothScrollTo(0 ,0);
        } else if (scrollX < mHolderWidth - 20) {
            if (isToRight) {
                smoothScrollTo(mHolderWidth, 0);
            } else {
                smoothScrollTo(0, 0);
            }
        } else {
            smoothScrollTo(mHolderWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastX is set on ACTION_DOWN, so the first move of a new touch
                // measures from where that touch began.
                float currentX = event.getX();
                float currentY = event.getY();
                float dX = currentX - mLastX;
                float dY = currentY - mLastY;
                mLastX = currentX;
                mLastY = currentY;
                // 以纵向为主的移动不做横向滑动
                if (Math.abs(dX) < Math.abs(dY) * TAN) {
                } else if (dX != 0) {
                    // A rightward drag (positive dX) lowers scrollX; the result is clamped to 0
                    // through mHolderWidth so the view never scrolls past either end.
                    float f = getScrollX() - dX;
                    if (f < 0) {
                        f = 0;
                    } else if (f > mHolderWidth) {
                        f = mHolderWidth;
                    }
                    scrollTo((int) f, 0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 3 ms per pixel, so a 240 px move takes 720 ms.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, each pass applies its current position and requests
        // another redraw, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
