/*
 * Lets the user pick a 24-hour time and then confirm, cancel or reset it, reporting the outcome
 * through OnSelectListenerRight. selectTime holds the confirmed time and nowTime holds the
 * picker's pending value, which onTimeChanged keeps up to date. Confirm copies nowTime into
 * selectTime and reports true with it, and cancel moves the picker back to selectTime and reports
 * false. The view_timeselect_hfmr button resets the picker and selectTime to 00:00 and reports
 * true with a null time.
 */
package org.linphone.ui.park;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.example.ltlinphone.R;

import java.util.Calendar;

import org.linphone.ui.ViewBaseAction;
import org.linphone.utils.VeDate;

public class ViewXiaLaTime extends RelativeLayout implements ViewBaseAction,TimePicker.OnTimeChangedListener{

	private OnSelectListenerRight mOnSelectListener;
	
	/**
	 * Confirmed time; only the confirm and reset buttons replace it.
	 */
	private Calendar selectTime = null;
	/**
	 * Pending time that follows the picker; it is never null after construction, since every
	 * constructor path sets it.
	 */
	private Calendar nowTime = null;
	
	private Button cancelBt = null;
	private Button settingBt = null;
	private TimePicker timePicker = null;
	
	/**
	 * These constructors leave selectTime null, so init starts both fields at 00:00.
	 */
	public ViewXiaLaTime(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public ViewXiaLaTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public ViewXiaLaTime(Context context,Calendar selectTime) {
		super(context);
		
		// A null selectTime starts both fields at 00:00.
		if(selectTime==null)
		{
			nowTime = VeDate.getCalendarByInintTime("00:00");
			this.selectTime = VeDate.getCalendarByInintTime("00:00");
		}else {
			this.selectTime = selectTime;
			// nowTime is a separate copy, so picker changes leave selectTime untouched until
			// the time is confirmed.
			nowTime = (Calendar) selectTime.clone();
		}
		
		init(context);
	}
	/**
	 * 初始化
	 */
	private void init(Context context)
	{
		if(selectTime==null)
		{
			selectTime = VeDate.getCalendarByInintTime("00:00");
			nowTime = VeDate.getCalendarByInintTime("00:00");
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_timeselect, this, true);
		
		timePicker = (TimePicker) view.findViewById(R.id.view_timeselect_timepicker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(selectTime.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(selectTime.get(Calendar.MINUTE));
		// Attached after the initial hour and minute are set, so those initial calls cannot reach
		// onTimeChanged.
		timePicker.setOnTimeChangedListener(this);
		
		cancelBt = (Button)view.findViewById(R.id.view_timeselect_cancelbt);
		cancelBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Moving the picker back keeps nowTime's hour and minute matching the confirmed
				// time again.
				timePicker.setCurrentHour(selectTime.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(selectTime.get(Calendar.MINUTE));
				if(mOnSelectListener!=null)
				{
					// false marks a cancel; the callback gets the confirmed Calendar itself, not a
					// copy.
					mOnSelectListener.getValue(false,selectTime);
				}
			}
		});
		
		settingBt = (Button)view.findViewById(R.id.view_timeselect_yesbt);
		settingBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// selectTime takes a copy of nowTime, so later picker changes do not alter the
				// confirmed time.
				timePicker.setCurrentHour(nowTime.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(nowTime.get(Calendar.MINUTE));
				selectTime = (Calendar) nowTime.clone();
				// true marks a confirm; the listener gets selectTime itself, so changes it makes
				// to that Calendar alter the confirmed time.
				if(mOnSelectListener!=null)
				{
					mOnSelectListener.getValue(true,selectTime);
				}
			}
		});
		
		view.findViewById(R.id.view_timeselect_hfmr).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				timePicker.setCurrentHour(0);
				timePicker.setCurrentMinute(0);
				// selectTime becomes a new 00:00 Calendar, while nowTime follows the picker's move
				// to 0:00.
				selectTime = VeDate.getCalendarByInintTime("00:00");
				if(mOnSelectListener!=null)
				{
					// A null time with true tells the listener that the selection was reset rather
					// than set to a value.
					mOnSelectListener.getValue(true,null);
				}
			}
		});
		
		setBackgroundResource(R.color.white);
	}
	
	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}
	/**
	 * 回调接口
	 */
	public interface OnSelectListenerRight {
		/**
		 * 获取数据回调方法
		 * @param isSetting 是否为设置
		 * @param selectTime 选择的时间
		 */
		void getValue(boolean isSetting,Calendar selectTime);
	}
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Updates nowTime in place when it exists; nowTime is this view's own copy.
		if(nowTime == null){
			nowTime = VeDate.getCalendarByInintTime(String.valueOf(hourOfDay)+":"+String.valueOf(minute));
		}else{
			nowTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			nowTime.set(Calendar.MINUTE, minute);
		}
	}

	/**
	 * Replaces any earlier listener; null stops all reports.
	 */
	public void setOnSelectListener(OnSelectListenerRight mOnSelectListener) {
		this.mOnSelectListener = mOnSelectListener;
	}
}
