// Stands in for com.baoyz.swipemenulistview.SwipeMenuListView (a ListView whose rows reveal menu buttons when swiped left).
package com.baoyz.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Only a leftward swipe opens a menu here, and the library's setSwipeDirection, smoothOpenMenu and
 * its swipe and menu-state listeners are absent.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returning false closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int mSlop;
    private SwipeMenuCreator mCreator;
    private OnMenuItemClickListener mMenuListener;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mStartScroll;
    private Row mTouchRow;
    private Row mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View v = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchRow = v instanceof Row && ((Row) v).mMenuView != null ? (Row) v : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.smoothTo(0);
                    mOpenRow = null;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTouchRow == null) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                if (!mSwiping) {
                    if (Math.abs(dx) <= mSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
                        return false;
                    }
                    mSwiping = true;
                    mStartScroll = mTouchRow.getScrollX();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTouchRow.scrollTo(Math.max(0, Math.min(mTouchRow.menuWidth(), (int) (mStartScroll - dx))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
                mTouchRow.smoothTo(open ? mTouchRow.menuWidth() : 0);
                mOpenRow = open ? mTouchRow : null;
                return true;
            default:
                return false;
        }
    }

    /** Wraps the app's adapter, putting each of its rows into a Row with a menu. */
    private class MenuAdapter extends HeaderViewListAdapter {
        MenuAdapter(ListAdapter inner) {
            super(null, null, inner);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = getWrappedAdapter().getView(position, row == null ? null : row.mContent, parent);
            if (row == null || row.mContent != content) {
                row = new Row(getContext(), content);
            }
            row.bind(position);
            return row;
        }
    }

    /** One list row: the app's view at full width, the menu buttons laid out to its right. */
    private class Row extends ViewGroup {
        final View mContent;
        SwipeMenu mMenu;
        LinearLayout mMenuView;
        int mPosition;

        Row(Context context, View content) {
            super(context);
            mContent = content;
            addView(content);
        }

        void bind(int position) {
            mPosition = position;
            scrollTo(0, 0);
            if (mOpenRow == this) {
                mOpenRow = null;
            }
            // The creator runs once per Row, and the menu carries no view type, so the library's
            // per-view-type menus cannot be built here.
            if (mMenuView == null && mCreator != null) {
                mMenu = new SwipeMenu();
                mCreator.create(mMenu);
                mMenuView = new LinearLayout(getContext());
                for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                    final int index = i;
                    SwipeMenuItem item = mMenu.getMenuItems().get(i);
                    ImageView button = new ImageView(getContext());
                    button.setScaleType(ImageView.ScaleType.CENTER);
                    button.setBackground(item.getBackground());
                    if (item.getIcon() != 0) {
                        button.setImageResource(item.getIcon());
                    }
                    button.setOnClickListener(v -> {
                        if (mMenuListener == null || !mMenuListener.onMenuItemClick(mPosition, mMenu, index)) {
                            smoothTo(0);
                        }
                    });
                    mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                }
                addView(mMenuView);
            }
        }

        int menuWidth() {
            return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
        }

        void smoothTo(int x) {
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = mContent.getMeasuredHeight();
            if (mMenuView != null) {
                mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            mContent.layout(0, 0, width, b - t);
            if (mMenuView != null) {
                mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), b - t);
            }
        }
    }
}
