/*
 * A compound widget that shows one day, held in a Calendar, as month-and-day text between a
 * forward and a backward button. init inflates the layout, wires each button to move the Calendar
 * by one day, and starts the Calendar at the current time. Every change, from a button or from
 * setDate, passes through showDateView, which redraws the text, hides the forward button on
 * today's date and notifies the change listener. Tapping the date area only forwards the tap to
 * the click listener.
 */
package org.linphone.ui.lt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LtDatePicker extends LinearLayout {
    private View mView;
    private ImageView mBtnAdd;
    private ImageView mBtnReduce;
    private LinearLayout mLayoutDate;
    private TextView mTextDate;
    private OnDateClickListener mDateClickListener;
    private OnDateChangeListener mDateChangeListener;
    private Calendar mCalendar;

    public LtDatePicker(Context context) {
        super(context);
        init();
    }

    public LtDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LtDatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.lt_date_picker, this, false);
        mBtnAdd = mView.findViewById(R.id.btn_add);
        mBtnReduce = mView.findViewById(R.id.btn_reduce);
        mLayoutDate = mView.findViewById(R.id.layout_date);
        mTextDate = mView.findViewById(R.id.text_date);
        addView(mView);
        // These lambdas read mCalendar, which is only assigned further down; they are safe because
        // they run on later clicks.
        mBtnAdd.setOnClickListener(view -> {
            mCalendar.add(Calendar.DATE, 1);
            showDateView();
        });
        mBtnReduce.setOnClickListener(view -> {
            mCalendar.add(Calendar.DATE, -1);
            showDateView();
        });
        mLayoutDate.setOnClickListener(view -> {
            if (mDateClickListener != null) {
                mDateClickListener.onClick(view);
            }
        });

        // Must exist before showDateView reads it. No change listener can be set yet, so the first
        // notification here reaches nobody.
        mCalendar = Calendar.getInstance(Locale.CHINA);
        showDateView();
    }

    /**
     * Returns the live instance, so changing it directly neither redraws the text nor notifies the
     * listener.
     */
    public Calendar getCalendar() {
        return mCalendar;
    }

    private void showDateView() {
        showDateText();
        showDateBtn();
        onDateChange();
    }

    private void onDateChange() {
        if (mDateChangeListener != null) {
            mDateChangeListener.onChange(mCalendar);
        }
    }

    private void showDateText() {
        // Calendar months count from zero, so March (2) is shown as 3.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mTextDate.setText(month + "月" + day + "日");
    }

    private void showDateBtn() {
        // Comparing yyyyMMdd strings ignores the time of day, so any moment of today matches.
        // INVISIBLE keeps the button's space, so the layout does not shift.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        long showTime = mCalendar.getTimeInMillis();
        if (format.format(currentTime).equals(format.format(showTime))) {
            mBtnAdd.setVisibility(View.INVISIBLE);
        } else {
            mBtnAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * month is 1-based here; for example, 1 becomes Calendar month 0.
     */
    public void setDate(int year, int month, int day) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        showDateView();
    }

    /**
     * Not called on registration; the first call comes with the next date change and receives the
     * live Calendar.
     */
    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mDateChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mDateClickListener = listener;
    }

    public interface OnDateClickListener {
        void onClick(View view);
    }

    public interface OnDateChangeListener {
        void onChange(Calendar calendar);
    }
}
