// Stands in for PickerView 4.1 (com.bigkoo.pickerview): a date/time picker dialog of platform NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    private static void range(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    /** Columns year, month, day, hour, minute, second, as setType shows them; the result stays in setRangDate's range. */
    public void show() {
        Calendar start = builder.startDate, end = builder.endDate;
        // Each show() starts again from setDate's value, or from the current time when none was
        // set, instead of keeping the last pick as PickerView's reused wheels do.
        Calendar c = builder.date != null ? builder.date : Calendar.getInstance();
        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] p = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            p[i] = new NumberPicker(builder.context);
            p[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p[i].setVisibility(i < builder.type.length && builder.type[i] ? View.VISIBLE : View.GONE);
            row.addView(p[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        range(p[0], start != null ? start.get(Calendar.YEAR) : 1900, end != null ? end.get(Calendar.YEAR) : 2100);
        range(p[1], 1, 12);
        range(p[3], 0, 23);
        range(p[4], 0, 59);
        range(p[5], 0, 59);
        p[0].setValue(c.get(Calendar.YEAR));
        p[1].setValue(c.get(Calendar.MONTH) + 1);
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(p[0].getValue(), p[1].getValue() - 1, 1);
            range(p[2], 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        days.onValueChange(null, 0, 0);
        p[0].setOnValueChangedListener(days);
        p[1].setOnValueChangedListener(days);
        p[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        p[3].setValue(c.get(Calendar.HOUR_OF_DAY));
        p[4].setValue(c.get(Calendar.MINUTE));
        p[5].setValue(c.get(Calendar.SECOND));
        // Shows a platform AlertDialog rather than PickerView's wheel popup; OK passes null as the
        // View, where PickerView passes the clicked button.
        new AlertDialog.Builder(builder.context)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(p[0].getValue(), p[1].getValue() - 1, p[2].getValue(), p[3].getValue(), p[4].getValue(), p[5].getValue());
                    if (start != null && picked.before(start)) picked = start;
                    if (end != null && picked.after(end)) picked = end;
                    builder.listener.onTimeSelect(picked.getTime(), null);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
