/*
 * Shows a dialog with a 24-hour time picker and, on confirm, copies the chosen time into a
 * TextView, refusing times outside optional minimum and maximum bounds. dateTimePickDialog builds
 * and shows the dialog, then init moves the picker to the start time. Each picker change goes
 * through onTimeChanged, which checks the bounds with isMinDate and isMaxDate. It then either
 * moves the picker back or stores the new time in dqDate and in the title.
 */
package org.linphone.ui.park;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.linphone.utils.VeDate;

public class TimePickDialog implements TimePicker.OnTimeChangedListener{
	private TimePicker timePicker;
	private AlertDialog ad;
	private Activity activity;
	
	/**
	 * Last accepted time; it starts as the same object as initDateTime and is replaced by a new
	 * Calendar on each accepted change.
	 */
	private Calendar dqDate = null;
	/**开始时间*/
	private Calendar initDateTime;
	/** 最小时间 */
	private Calendar minDate = null;
	/** 最大时间 */
	private Calendar maxDate = null;
	
	private OnControlMessage onControlMessage = null;
	
	private TextView messText = null;
	private String title="";

	/**
	 * 时间HH:MM选择
	 * @param activity
	 * @param initDateTime
	 *            初始时间
	 * @param minDate
	 *            最小时间
	 * @param maxDate
	 *            最大时间
	 */
	public TimePickDialog(Activity activity, Calendar initDateTime,Calendar minDate,Calendar maxDate,String title) {

		this.activity = activity;
		this.initDateTime = initDateTime;
		this.dqDate = this.initDateTime;
		if(title!=null)
		{
			this.title = title;
		}

		if (minDate != null)
			this.minDate = minDate;

		if (maxDate != null)
			this.maxDate = maxDate;

	}

	public void init(TimePicker timePicker) {
		
		timePicker.setCurrentHour(initDateTime.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(initDateTime.get(Calendar.MINUTE));
	}

	public AlertDialog dateTimePickDialog(final TextView inputDate) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_time, null);
		messText = (TextView)dateTimeLayout.findViewById(R.id.time_msg);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);
		ad = new AlertDialog.Builder(activity)
				.setTitle(title+VeDate.getCalendarByStringTime(dqDate))
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						// Only dqDate is written, so a picker move that was refused never reaches
						// inputDate.
						if (dqDate != null)inputDate.setText(VeDate.getCalendarByStringTime(dqDate));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
		// Runs after ad is assigned, because moving the picker can call onTimeChanged, which sets
		// the dialog title through ad.
		init(timePicker);
		return ad;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		
		// Built from a cleared Calendar, so only hour and minute are set and the date stays at the
		// clear() default. The bounds are compared as full instants, so they must fall on that
		// same date to act purely as time limits.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.HOUR,timePicker.getCurrentHour());
		calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// Example: with bounds 08:00 and 18:00 and dqDate at 08:00, moving to 07:59 fails
		// isMinDate, which notifies OnControlMessage. The picker then snaps back to 08:00 with the
		// title unchanged, and isMaxDate is not called.
		if(isMinDate(calendar) || isMaxDate(calendar)){
			timePicker.setCurrentHour(dqDate.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(dqDate.get(Calendar.MINUTE));
			return ;
		}
		dqDate = calendar;
		ad.setTitle(title+format.format(dqDate.getTime()));
	}
	
	/**
	 * 日期是否小于最小时间
	 */
	public boolean isMinDate(Calendar calendar)
	{
		// With no minimum set there is no lower limit, and the callback is never run.
		if(minDate==null)return false;
		if(calendar.before(minDate))
		{
			if(onControlMessage!=null)
			{
				onControlMessage.controlMin(messText, minDate);
			}
			return true;
		}
		return false;
	}
	/**
	 * 日期是否大于最大时间
	 */
	public boolean isMaxDate(Calendar calendar)
	{
		if(maxDate==null)return false;
		if(calendar.after(maxDate))
		{
			if(onControlMessage!=null)
			{
				onControlMessage.controlMax(messText, maxDate);
			}
			return true;
		}
		
		return false;
	}

	/**
	 * Null is ignored, so once a listener is set it cannot be cleared through this method.
	 */
	public void setOnControlMessage(OnControlMessage onControlMessage) {
		if(onControlMessage!=null)
			this.onControlMessage = onControlMessage;
	}
}
