// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a pull-to-refresh container around its content child.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = .5f;

    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private int mHeaderHeight;
    private boolean mEnableRefresh;
    private final int mPrimaryColor;
    private final int mAccentColor;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private int mOffset;
    private float mDownX, mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
        mHeaderHeight = ta.getDimensionPixelSize(R.styleable.SmartRefreshLayout_srlHeaderHeight, dp(100));
        mPrimaryColor = ta.getColor(R.styleable.SmartRefreshLayout_srlPrimaryColor, 0);
        mAccentColor = ta.getColor(R.styleable.SmartRefreshLayout_srlAccentColor, 0);
        ta.recycle();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + .5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RefreshHeader header = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        setRefreshHeader(header != null ? header : new ClassicsHeader(getContext()));
    }

    // ---- RefreshLayout

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        View view = header.getView();
        if (view.getParent() != this) addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        if (mPrimaryColor != 0) view.setBackgroundColor(mPrimaryColor);
        if (mAccentColor != 0 && header instanceof ClassicsHeader) ((ClassicsHeader) header).setAccentColor(mAccentColor);
        view.setTranslationY(mOffset);
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Opens the header and starts a refresh as if the user had pulled, once the layout is on screen. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        setState(RefreshState.Refreshing);
        post(() -> {
            if (mState != RefreshState.Refreshing) return;
            animateTo(mHeaderHeight);
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        post(() -> {
            if (mState != RefreshState.Refreshing) return;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animateTo(0), mHeader.onFinish(this, success));
        });
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    // ---- state and offset

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        if (mHeader != null) mHeader.getView().setTranslationY(offset);
        if (offset == 0 && mState == RefreshState.RefreshFinish) setState(RefreshState.None);
    }

    private void animateTo(int target) {
        if (mAnimator != null) mAnimator.cancel();
        // The offset springs back over a fixed 250 ms, while the library's default rebound
        // duration is 300 ms.
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(250);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    // ---- touch

    private static boolean canScrollUp(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A downward drag that the content under the finger cannot scroll any further starts a pull. */
    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mContent == null || dy <= mTouchSlop || dy <= Math.abs(ev.getX() - mDownX)) return false;
        if (canScrollUp(mContent, ev.getX() - mContent.getLeft(), ev.getY() - mContent.getTop() - mOffset)) return false;
        mDragging = true;
        mDownY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) startsPull(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return mEnableRefresh && mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (mState != RefreshState.None || !startsPull(ev))) return true;
                // The pull can go no further than three header heights, while by default the
                // library stops it at 2.5 header heights.
                int offset = (int) Math.min(Math.max(0, (ev.getY() - mDownY) * DRAG_RATE), 3 * mHeaderHeight);
                setOffset(offset);
                setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        setState(RefreshState.Refreshing);
                        animateTo(mHeaderHeight);
                        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                    } else {
                        setState(RefreshState.None);
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // ---- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        int w = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (mHeader != null) {
            mHeader.getView().measure(MeasureSpec.makeMeasureSpec(w - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        }
    }
}
