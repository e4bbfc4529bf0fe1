/*
 * Shows a popup with a title, a message and up to two buttons, and dims the host activity while
 * the popup is up. The constructor inflates popupwindowdolog, keeps its title, message and button
 * views, and routes each button tap to an OnClick set through addCancel or addYes. Each show
 * override calls the platform show first and then lowers the activity window alpha to 0.4. The
 * dismiss override restores it to 1, so the dim clears only when dismiss runs. nowShow is a
 * one-call form that wires a second inflated layout directly and shows it centred.
 */
package org.linphone.ui.park;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltlinphone.R;

/**
 * 自定义弹出窗口
 */
public class MyPopupWindowDolog extends PopupWindow {

	/** 宿主Activity */
	private Activity activity = null;
	/** 容器view */
	private View view = null;
	/** 内容消息 */
	private TextView texttmsg = null;
	/** 标题头 */
	private TextView texttitle = null;
	/**取消按钮*/
	private Button buttoncancel = null;
	/**确定按钮*/
	private Button buttonyes = null;
	
	
	/**
	 * Run with this popup when the cancel button is tapped; it stays null until addCancel, and
	 * until then taps do nothing.
	 */
	private OnClick cancelClick = null;
	
	/**
	 * Run with this popup when the yes button is tapped; null until addYes, so earlier taps are
	 * ignored.
	 */
	private OnClick yesClick = null;

	/**
	 * The activity supplies both the inflater and the window whose alpha the show and dismiss
	 * overrides change.
	 */
	public MyPopupWindowDolog(Activity activity) {

		view = LayoutInflater.from(activity).inflate(R.layout.popupwindowdolog, null);
		this.activity = activity;
		this.setContentView(view);

		texttitle = (TextView) view.findViewById(R.id.popdolog_title);
		texttmsg = (TextView) view.findViewById(R.id.popdolog_msg);
		buttoncancel = (Button) view.findViewById(R.id.popdolog_cancel);
		buttoncancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelClick!=null)
				{
					cancelClick.onClick(MyPopupWindowDolog.this);
				}
			}
		});
		buttonyes = (Button) view.findViewById(R.id.popdolog_yes);
		buttonyes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(yesClick!=null)
				{
					yesClick.onClick(MyPopupWindowDolog.this);
				}
			}
		});
		// Full width with content height; touchable and focusable so the buttons and the window
		// receive input.
		this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}
	
	public void setTitle(String text)
	{
		texttitle.setText(text);
	}
	
	public String getTitle()
	{
		return texttitle.getText().toString();
	}
	
	public void setMsg(String text)
	{
		texttmsg.setText(text);
	}
	
	public String getMsg()
	{
		return texttmsg.getText().toString();
	}
	
	/**
	 * Shows the cancel button with this label and callback, and also makes popdolog_shuxian
	 * visible whether or not a yes button is ever added.
	 */
	public void addCancel(String text,OnClick click)
	{
		buttoncancel.setText(text);
		buttoncancel.setVisibility(View.VISIBLE);
		this.cancelClick = click;
		view.findViewById(R.id.popdolog_shuxian).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the yes button with this label; a later call replaces both the label and the callback.
	 */
	public void addYes(String text,OnClick click)
	{
		buttonyes.setText(text);
		buttonyes.setVisibility(View.VISIBLE);
		this.yesClick = click;
	}
	/**

	 * 设置添加黑色半透明背景

	 */

	public void setActivityBg() {

		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

		lp.alpha = 0.4f;

		activity.getWindow().setAttributes(lp);

	}
	/** 恢复添加透明度背景 */

	public void recoveryActivityBg() {

		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

		lp.alpha = 1f;

		activity.getWindow().setAttributes(lp);

	}

	/** 在屏幕中间显示 */
	public void showCenter() {

		// Anchors on the decor view, so the popup sits centred over the whole activity window with
		// no offset.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The platform show runs before the dim, so the alpha drops only once the popup has been
		// placed.
		super.showAtLocation(parent, gravity, x, y);

		// 设置添加黑色半透明背景

		setActivityBg();

	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// 设置添加黑色半透明背景
		setActivityBg();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		// 设置添加黑色半透明背景
		setActivityBg();
	}

	@Override
	public void dismiss() {
		// Restoring alpha here means any dismissal that goes through this method undims the
		// activity.
		super.dismiss();

		// 恢复添加透明度背景
		recoveryActivityBg();

	}
	
	/**
	 * A null btcancel or btyes leaves that button with the layout's visibility and no listener.
	 * popdolog_shuxian is shown only when both buttons end up visible, for example when both
	 * labels are given. Callbacks receive the created popup so they can dismiss it.
	 */
	public static void nowShow(Activity activity,String title,String msg,String btcancel,final OnClick cancelClick,String btyes,final OnClick yesClick)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.popupwindowdolog, null);
		final MyPopupWindowDolog popupWindow = new MyPopupWindowDolog(activity);
		// After this, the views on screen belong to view and not to the views held in
		// popupWindow's fields, so only the wiring below affects what is shown.
		popupWindow.setContentView(view);
		((TextView)view.findViewById(R.id.popdolog_title)).setText(title);
		((TextView)view.findViewById(R.id.popdolog_msg)).setText(msg);
		Button cancelbt = (Button) view.findViewById(R.id.popdolog_cancel);
		if(btcancel!=null)
		{
			cancelbt.setVisibility(View.VISIBLE);
			cancelbt.setText(btcancel);
			cancelbt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(cancelClick!=null)
					{
						cancelClick.onClick(popupWindow);
					}
				}
			});
		}
		Button yesbt = (Button)view.findViewById(R.id.popdolog_yes);
		if(btyes!=null)
		{
			yesbt.setText(btyes);
			yesbt.setVisibility(View.VISIBLE);
			yesbt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(yesClick!=null)
					{
						yesClick.onClick(popupWindow);
					}
				}
			});
		}
		if(yesbt.getVisibility() == View.VISIBLE && cancelbt.getVisibility()==View.VISIBLE){
			view.findViewById(R.id.popdolog_shuxian).setVisibility(View.VISIBLE);
		}
		popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showCenter();
	}
	
	/**
	 * Callback for a button tap; it receives the popup that owns the button.
	 */
	public static interface OnClick
	{
		public void onClick(MyPopupWindowDolog view);
	}
}
