/*
 * Shows a wait message in a PopupWindow centred on the host activity's decor view. showCenter also
 * dims the activity window to 40 % alpha. The dimmed flag makes dismiss restore full alpha only
 * after this popup did the dimming. The popup is neither focusable nor outside-touchable, so only
 * a dismiss call closes it.
 */
package org.linphone.ui.park;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltlinphone.R;

/**
 * 等待提示框: a spinner with a line of text, shown in the middle of the screen while an operation runs.
 */
public class MyPopupWindow extends PopupWindow {

	/** 宿主Activity */
	private Activity activity = null;
	/** 提示文字 */
	private TextView textMsg = null;
	/** 显示时是否调暗了宿主 */
	private boolean dimmed = false;

	public MyPopupWindow(Activity activity) {
		this.activity = activity;
		// Inflated without a parent, because the popup window supplies its own container.
		View view = LayoutInflater.from(activity).inflate(R.layout.my_popup_window, null);
		textMsg = (TextView) view.findViewById(R.id.my_popup_window_text);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(false);
		this.setOutsideTouchable(false);
	}

	public void setText(String text) {
		textMsg.setText(text);
	}

	/** 在屏幕中间显示, 宿主调暗 */
	public void showCenter() {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		setActivityAlpha(0.4f);
		dimmed = true;
	}

	/** 在屏幕中间显示, 宿主不调暗 */
	public void showCenterNobg() {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (dimmed) {
			// Because of the flag, showCenterNobg followed by dismiss leaves the host's alpha
			// untouched.
			setActivityAlpha(1f);
			dimmed = false;
		}
	}

	private void setActivityAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
