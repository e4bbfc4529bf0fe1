// Stands in for com.appeaser.sublimepickerlibrary.SublimePicker (date-range picking on the platform DatePicker).
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Builds a title, a platform DatePicker and Cancel and OK buttons in code, in place of the
 * library's own calendar views. initializePicker must run before either button is tapped, because
 * both buttons use the listener. The first OK keeps the start and shows the end. The second
 * delivers the range with the earlier day first, with no time and no repeat.
 */
public class SublimePicker extends FrameLayout {

    private final TextView mTitle;
    private final DatePicker mDatePicker;
    private SublimeOptions mOptions;
    private SublimeListenerAdapter mListener;
    /** The picked start while a range's end is being picked. */
    private Calendar mStart;

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setPadding(pad, pad, pad, 0);
        mTitle.setTextSize(16);
        column.addView(mTitle);
        mDatePicker = new DatePicker(context);
        column.addView(mDatePicker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> mListener.onCancelled());
        Button ok = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> confirm());
        buttons.addView(cancel);
        buttons.addView(ok);
        column.addView(buttons);
        addView(column);
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        mOptions = options;
        mListener = listener;
        mStart = null;
        show(options.getStartDate(), "开始日期");
    }

    private void show(Calendar date, String title) {
        Calendar c = date != null ? date : Calendar.getInstance();
        mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mTitle.setText(title);
    }

    /** A range (the only kind the callers ask for) is picked in two steps: the start, then the end. */
    private void confirm() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        if (mStart == null) {
            mStart = picked;
            show(mOptions.getEndDate() != null ? mOptions.getEndDate() : picked, "结束日期");
            return;
        }
        Calendar start = mStart;
        Calendar end = picked;
        if (end.before(start)) {
            end = start;
            start = picked;
        }
        mStart = null;
        mListener.onDateTimeRecurrenceSet(this, new SelectedDate(start, end), -1, -1,
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
