/*
 * Keeps a row of equal-width tabs paired by index with their panels. It shows at most one panel at
 * a time, in a PopupWindow dropped below the row. selectPosition records the open tab: showPanel
 * sets it, and hidePanel clears it, unselects the tab and calls hide on ViewBaseAction panels.
 * Both onPressBack and an outside touch dismiss the popup and reach hidePanel through onDismiss.
 */
package org.linphone.ui.park;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.linphone.ui.ViewBaseAction;

/**
 * 下拉筛选栏: a row of tabs, one a panel; tapping a tab drops its panel down under the row, tapping it
 * again (or onPressBack) folds it away.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private ArrayList<Button> mTabs = new ArrayList<>();
	private ArrayList<View> mViewArray = new ArrayList<>();
	private PopupWindow popupWindow;
	/** 展开的标签, -1 无 */
	private int selectPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置标签的文字和各自的下拉面板, 两个列表一一对应
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Each call rebuilds the row with one tab per panel, so textArray needs at least as many
		// entries as viewArray.
		removeAllViews();
		mTabs.clear();
		mViewArray = viewArray;
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			Button tab = new Button(getContext());
			tab.setText(textArray.get(i));
			tab.setTextSize(14);
			tab.setTextColor(getResources().getColor(R.color.colorD));
			tab.setBackgroundResource(R.color.white);
			tab.setSingleLine(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectPosition == position) {
						onPressBack();
					} else {
						showPanel(position);
					}
				}
			});
			// Width 0 with weight 1 splits the row evenly among the tabs.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);
		}
	}

	/**
	 * 设置第position个标签的文字
	 */
	public void setTitle(String valueText, int position) {
		if (position < mTabs.size()) {
			mTabs.get(position).setText(valueText);
		}
	}

	private void showPanel(int position) {
		if (popupWindow != null && popupWindow.isShowing()) {
			// When switching tabs, the listener is removed first so the old popup's dismiss skips
			// onDismiss. hidePanel then resets the old tab directly before the new index is set.
			popupWindow.setOnDismissListener(null);
			popupWindow.dismiss();
			hidePanel();
		}
		selectPosition = position;
		View panel = mViewArray.get(position);
		// A view can have only one parent. A panel shown before may still sit in the old popup's
		// container, so it is detached first.
		if (panel.getParent() != null) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Transparent background; together with outside-touchable, a touch outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		if (panel instanceof ViewBaseAction) {
			((ViewBaseAction) panel).show();
		}
		mTabs.get(position).setSelected(true);
		popupWindow.showAsDropDown(this, 0, 0, Gravity.START);
	}

	private void hidePanel() {
		if (selectPosition >= 0) {
			View panel = mViewArray.get(selectPosition);
			if (panel instanceof ViewBaseAction) {
				((ViewBaseAction) panel).hide();
			}
			mTabs.get(selectPosition).setSelected(false);
		}
		// The index is reset even when nothing was open.
		selectPosition = -1;
	}

	/**
	 * 收起展开的面板
	 *
	 * @return 是否有面板被收起
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onDismiss() {
		hidePanel();
	}
}
