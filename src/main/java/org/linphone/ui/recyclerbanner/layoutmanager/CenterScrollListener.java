/*
 * Scroll listener for a RecyclerView laid out by OverFlyingLayoutManager. When scrolling stops, it
 * snaps the nearest item to the center. It forwards every scroll-state change to the layout
 * manager's page-change listener. A page is reported as selected once the list rests with zero
 * offset, either at once or after the snap scroll it started goes idle.
 */
package org.linphone.ui.recyclerbanner.layoutmanager;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True while a snap scroll started here is running, so the next idle state reports the page
     * instead of snapping again.
     */
    private boolean mAutoSet = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires the RecyclerView's layout manager to be an OverFlyingLayoutManager;
        // any other type throws ClassCastException.
        OverFlyingLayoutManager mLayoutManager = (OverFlyingLayoutManager) recyclerView.getLayoutManager();
        OverFlyingLayoutManager.OnPageChangeListener onPageChangeListener = mLayoutManager.onPageChangeListener;
        if(onPageChangeListener != null){
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            if(mAutoSet){
                if(onPageChangeListener != null){
                    onPageChangeListener.onPageSelected(mLayoutManager.getCurrentPosition());
                }
                mAutoSet = false;
            }else {
                // 滚动到中心位置
                int scrollStep = mLayoutManager.getOffsetToCenter();
                // A nonzero offset starts a smooth scroll along the layout's axis, and the page is
                // reported when that scroll goes idle.
                if(scrollStep != 0){
                    if(mLayoutManager.getOrientation() == OrientationHelper.VERTICAL){
                        recyclerView.smoothScrollBy(0, scrollStep);
                    }else {
                        recyclerView.smoothScrollBy(scrollStep, 0);
                    }
                    mAutoSet = true;
                }else {
                    if(onPageChangeListener != null){
                        onPageChangeListener.onPageSelected(mLayoutManager.getCurrentPosition());
                    }
                    mAutoSet = false;
                }
            }
        }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
            // A new drag or fling cancels the pending report, so the next idle state measures the
            // offset again.
            mAutoSet = false;
        }
    }
}
