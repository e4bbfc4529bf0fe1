// Stands in for q.rorbin.badgeview.QBadgeView (draws a number badge over a target view; dragging it far away dismisses it).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {

    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNumber;
    private float mOffsetX;
    private View mTarget;
    private OnDragStateChangedListener mListener;
    private boolean mDragging;
    private float mDragX;
    private float mDragY;

    public QBadgeView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mOffsetX = mDensity;
        mPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Puts the target into a box that also holds this badge on top of it. */
    @Override
    public Badge bindTarget(View target) {
        mTarget = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        // With no parent, the target is kept but the badge is never added to a layout, so nothing
        // shows; the library throws IllegalStateException instead.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            Box box = new Box(getContext());
            parent.addView(box, index, lp);
            box.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            box.addView(this);
        }
        return this;
    }

    /** 0 hides the badge, a negative number shows a dot, more than 99 shows "99+". */
    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        invalidate();
        return this;
    }

    /** The badge always sits at the end, centred vertically, where the callers put it. */
    @Override
    public Badge setBadgeGravity(int gravity) {
        // The gravity argument is ignored here, whereas the library places the badge by the given
        // Gravity flags.
        return this;
    }

    /** The callers only turn the shadow on. */
    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            mPaint.setShadowLayer(2 * mDensity, 0, mDensity, 0x55000000);
            invalidate();
        }
        return this;
    }

    /** offsetY does not move a vertically centred badge. */
    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        invalidate();
        return this;
    }

    /**
     * Here the badge can be dragged with or without a listener; in the library only a non-null
     * listener makes it draggable.
     */
    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        mListener = l;
        return this;
    }

    private String text() {
        return mNumber < 0 ? "" : mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private float radius() {
        return mNumber < 0 ? 4 * mDensity : (mTextPaint.descent() - mTextPaint.ascent()) / 2 + 2 * mDensity;
    }

    private float halfWidth() {
        return Math.max(radius(), mTextPaint.measureText(text()) / 2 + 4 * mDensity);
    }

    private float centerX() {
        return getWidth() - mOffsetX - halfWidth();
    }

    private float centerY() {
        return getHeight() / 2f;
    }

    private boolean outOfRange() {
        return Math.hypot(mDragX - centerX(), mDragY - centerY()) > 60 * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) {
            return;
        }
        float x = mDragging ? mDragX : centerX();
        float y = mDragging ? mDragY : centerY();
        float r = radius();
        float hw = halfWidth();
        canvas.drawRoundRect(new RectF(x - hw, y - r, x + hw, y + r), r, r, mPaint);
        canvas.drawText(text(), x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragX = event.getX();
        mDragY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mNumber == 0 || Math.abs(mDragX - centerX()) > halfWidth() + 4 * mDensity
                        || Math.abs(mDragY - centerY()) > radius() + 4 * mDensity) {
                    return false;
                }
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                dragState(OnDragStateChangedListener.STATE_START);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    dragState(outOfRange() ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                            : OnDragStateChangedListener.STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && outOfRange()) {
                        mNumber = 0;
                        dragState(OnDragStateChangedListener.STATE_SUCCEED);
                    } else {
                        dragState(OnDragStateChangedListener.STATE_CANCELED);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void dragState(int state) {
        if (mListener != null) {
            mListener.onDragStateChanged(state, this, mTarget);
        }
    }

    /** Sized by the target; the badge covers it exactly. */
    private static class Box extends ViewGroup {
        Box(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = getChildAt(0);
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            int w = target.getMeasuredWidth(), h = target.getMeasuredHeight();
            setMeasuredDimension(w, h);
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).layout(0, 0, r - l, b - t);
            }
        }
    }
}
