package org.linphone.ui.recyclerbanner.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Banner layout: pages in a row (or column) that CenterScrollListener settles on a centred page,
 * reporting it to onPageChangeListener.
 */
public class OverFlyingLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Null until assigned; it is package-private.
     */
    OnPageChangeListener onPageChangeListener;

    public OverFlyingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Adapter position of the page nearest the middle, or 0 when there is none.
     */
    public int getCurrentPosition() {
        View child = getCenterChild();
        // A result of 0 also means no child is laid out, which cannot be told apart from the first
        // page.
        return child == null ? 0 : getPosition(child);
    }

    /**
     * How far to scroll so that the page nearest the middle sits exactly in it.
     */
    public int getOffsetToCenter() {
        View child = getCenterChild();
        // Positive when the page centre lies right of or below the middle; a child centre of 600
        // and a middle of 540 gives 60.
        return child == null ? 0 : (int) (childCenter(child) - parentCenter());
    }

    private View getCenterChild() {
        View nearest = null;
        // Only attached children count. On a tie the earlier child wins, because the test is
        // strict.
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
        // The middle of the padded area: a width of 1080 with 40 px padding on both sides gives
        // 540.
        return getOrientation() == HORIZONTAL
                ? (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f
                : (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float childCenter(View child) {
        // Decorated bounds include item decoration insets.
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }
}
