package org.linphone.ui.recyclerbanner.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Banner layout: pages in a row (or column) where the page in the middle is full size and its
 * neighbours shrink with their distance from the middle. With CenterScrollListener the row
 * settles on a centred page and reports it.
 */
public class OverFlyingLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final float MIN_SCALE = 0.75f;

    OnPageChangeListener onPageChangeListener;

    public OverFlyingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * Adapter position of the page nearest the middle, or 0 when there is none.
     */
    public int getCurrentPosition() {
        View child = getCenterChild();
        return child == null ? 0 : getPosition(child);
    }

    /**
     * How far to scroll so that the page nearest the middle sits exactly in it.
     */
    public int getOffsetToCenter() {
        View child = getCenterChild();
        return child == null ? 0 : (int) (childCenter(child) - parentCenter());
    }

    private View getCenterChild() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(childCenter(child) - parentCenter());
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private float parentCenter() {
        return getOrientation() == HORIZONTAL
                ? (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f
                : (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }

    private void scaleChildren() {
        float size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        if (size <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float fraction = Math.min(1f, Math.abs(childCenter(child) - parentCenter()) / size);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }
}
