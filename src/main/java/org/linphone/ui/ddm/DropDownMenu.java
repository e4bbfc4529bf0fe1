/*
 * Stacks a 44dp tab row, a 1px divider and a container. In setDropDownMenu the container gets the
 * caller's content, then a mask, then the panel frame, so each later one draws over the earlier
 * ones. Tab clicks go to switchMenu. It keeps at most one panel visible, tracked by
 * mCurrentTabPosition. closeMenu resets only that tab's colour and panel. Tab i uses panel child
 * i, so popupViews needs at least as many entries as tabTexts. setDropDownMenu must run before any
 * tab exists to be clicked.
 */
package org.linphone.ui.ddm;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

/**
 * Filter bar over a content view: a row of tabs, each opening its own panel (a list) over the
 * content with a dim mask behind it; tapping the open tab or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout mTabMenuView;
    private FrameLayout mContainerView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;

    /** Index of the open tab, -1 when all are closed. */
    private int mCurrentTabPosition = -1;

    private int mTextSelectedColor;
    private int mTextUnselectedColor;
    private float mMenuTextSize;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextSelectedColor = ContextCompat.getColor(context, R.color.colorA);
        mTextUnselectedColor = ContextCompat.getColor(context, R.color.colorD);
        // Converted from sp to px once here, so addTab applies it with COMPLEX_UNIT_PX.
        mMenuTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // The height is 44dp converted to px for the current screen density.
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics())));

        View underLine = new View(context);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.line_gray));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * tabTexts and popupViews go by index: tab i opens popupViews[i].
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Calling this again rebuilds the tabs, and the container is cleared just below.
        mTabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }

        mContainerView.removeAllViews();
        mContainerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the content so it covers it. A tap on it closes the open panel.
        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(0x88888888);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(v -> closeMenu());
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        // Every panel starts hidden; only switchMenu shows one. Panels wrap their content height,
        // so the mask stays visible below a short panel and can be tapped there.
        for (View view : popupViews) {
            view.setVisibility(GONE);
            mPopupMenuViews.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Reset because the panels that any earlier index referred to have been replaced.
        mCurrentTabPosition = -1;
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);
        tab.setTextColor(mTextUnselectedColor);
        tab.setText(text);
        // index is captured per tab, so each tab opens the panel with its own index.
        tab.setOnClickListener(v -> switchMenu(index));
        // Width 0 with weight 1 gives every tab an equal share of the row.
        mTabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        if (mCurrentTabPosition != -1) {
            setTabTextByPosition(mCurrentTabPosition, text);
        }
    }

    /**
     * position must be an existing tab index. It works whether or not that tab is open.
     */
    public void setTabTextByPosition(int position, String text) {
        ((TextView) mTabMenuView.getChildAt(position)).setText(text);
    }

    public void closeMenu() {
        // This guard keeps getChildAt from being called with -1 when nothing is open.
        if (mCurrentTabPosition == -1) return;
        ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setTextColor(mTextUnselectedColor);
        mPopupMenuViews.getChildAt(mCurrentTabPosition).setVisibility(GONE);
        mPopupMenuViews.setVisibility(GONE);
        mMaskView.setVisibility(GONE);
        mCurrentTabPosition = -1;
    }

    private void switchMenu(int index) {
        // Tapping the open tab again works as a toggle and closes it.
        if (index == mCurrentTabPosition) {
            closeMenu();
            return;
        }
        // The previous tab is closed first so its colour and panel are reset before the new index
        // is stored.
        closeMenu();
        mCurrentTabPosition = index;
        ((TextView) mTabMenuView.getChildAt(index)).setTextColor(mTextSelectedColor);
        mPopupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
    }
}
