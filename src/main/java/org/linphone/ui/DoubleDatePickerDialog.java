/*
 * Alert dialog with a start and an end date picker stacked in a scroll view, both opened on the
 * given date. All three buttons are routed to this class's onClick. It reads both pickers for the
 * positive button, calls onRestore for the neutral one and does nothing for the negative one.
 * Months are zero-based, as DatePicker keeps them, both in the constructor and in the callback.
 * Nothing checks that the end date follows the start.
 */
package org.linphone.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Dialog for a date range: a start and an end DatePicker. 确定 reports both dates, 重置 asks the
 * owner to drop the range, 取消 just closes.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker mDatePickerStart;
    private final DatePicker mDatePickerEnd;
    private final OnDateSetListener mCallBack;
    /**
     * Stored only for restoreDate; the pickers themselves hold the current choice.
     */
    private final int mYear, mMonth, mDay;

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);

        void onRestore();
    }

    /**
     * @param isDayVisible false hides the day column, for month ranges
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
                                  int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;

        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEUTRAL, "重置", this);
        setButton(BUTTON_NEGATIVE, "取消", this);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePickerStart = addPicker(layout, "开始日期", year, monthOfYear, dayOfMonth, isDayVisible);
        mDatePickerEnd = addPicker(layout, "结束日期", year, monthOfYear, dayOfMonth, isDayVisible);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setView(scrollView);
    }

    private DatePicker addPicker(LinearLayout layout, String title, int year, int month, int day, boolean isDayVisible) {
        TextView textTitle = new TextView(getContext());
        textTitle.setText(title);
        textTitle.setPadding(32, 24, 32, 0);
        layout.addView(textTitle);
        DatePicker picker = new DatePicker(getContext());
        picker.setCalendarViewShown(false);
        // No change listener is set; the values are read only when the positive button is pressed.
        picker.init(year, month, day, null);
        if (!isDayVisible) {
            // The day column is looked up by the platform's own id name. If the id is unknown or
            // the picker layout has no such view, the column stays visible.
            int dayId = getContext().getResources().getIdentifier("day", "id", "android");
            View dayView = dayId == 0 ? null : picker.findViewById(dayId);
            if (dayView != null) dayView.setVisibility(View.GONE);
        }
        layout.addView(picker);
        return picker;
    }

    /**
     * Puts both pickers back on the date the dialog was made with.
     */
    public void restoreDate() {
        mDatePickerStart.updateDate(mYear, mMonth, mDay);
        mDatePickerEnd.updateDate(mYear, mMonth, mDay);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a callback, every button only closes the dialog.
        if (mCallBack == null) return;
        if (which == BUTTON_POSITIVE) {
            // Clearing focus makes a spinner commit any value still being typed before the dates
            // are read.
            mDatePickerStart.clearFocus();
            mDatePickerEnd.clearFocus();
            mCallBack.onDateSet(mDatePickerStart, mDatePickerStart.getYear(), mDatePickerStart.getMonth(),
                    mDatePickerStart.getDayOfMonth(), mDatePickerEnd, mDatePickerEnd.getYear(),
                    mDatePickerEnd.getMonth(), mDatePickerEnd.getDayOfMonth());
        } else if (which == BUTTON_NEUTRAL) {
            // The pickers are not reset here; the owner can call restoreDate from onRestore.
            mCallBack.onRestore();
        }
    }
}
