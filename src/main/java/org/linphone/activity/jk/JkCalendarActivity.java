/*
 * Lets the user pick a day that has recordings. The caller passes "lxts", a day count, and
 * showDateView marks that many consecutive days ending today. Tapping a marked day returns its
 * year, month and day with RESULT_OK and closes the screen; tapping an unmarked day shows a
 * warning popup. The header texts follow the selected date. mYear keeps the last year shown, so
 * tapping the month-day text opens the year picker on that year.
 */
package org.linphone.activity.jk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.haibin.calendarview.CalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.linphone.base.BaseActivity;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.ToastUtils;

public class JkCalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener {
    private TextView mTextMonthDay;
    private TextView mTextYear;
    private TextView mTextLunar;
    private TextView mTextCurrentDay;
    private CalendarView mCalendarView;
    private FrameLayout mLayoutToday;
    /**
     * Last selected year; it starts as the current year and is where the year picker opens.
     */
    private int mYear;
    /**
     * Number of days, counting back from today, that have recordings; a missing extra reads as 0,
     * which toasts and finishes.
     */
    private int mLxts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("日期选择");
        mLxts = getIntent().getIntExtra("lxts", 0);
        if (mLxts == 0) {
            ToastUtils.showToast(getApplicationContext(), "没有录像记录");
            finish();
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk_calendar;
    }

    @Override
    public void initView() {
        mTextMonthDay = findViewById(R.id.activity_jk_calendar_tv_month_day);
        mTextMonthDay.setOnClickListener(this);
        mTextYear = findViewById(R.id.activity_jk_calendar_tv_year);
        mTextLunar = findViewById(R.id.activity_jk_calendar_tv_lunar);
        mTextCurrentDay = findViewById(R.id.activity_jk_calendar_tv_current_day);

        mLayoutToday = findViewById(R.id.activity_jk_calendar_fl_current);
        mLayoutToday.setOnClickListener(this);

        mCalendarView = findViewById(R.id.activity_jk_calendar_calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
    }

    @Override
    public void initEvent() {
        // The header starts on today: on March 5 the month-day text reads "3月5日", and the lunar
        // line reads "今日" instead of a lunar date.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(
                mCalendarView.getCurMonth() + "月" +
                        mCalendarView.getCurDay() + "日"
        );
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        showDateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk_calendar_fl_current:
                // Closing the year picker first means the scroll back to today happens in the
                // month view.
                mCalendarView.closeYearSelectLayout();
                mCalendarView.scrollToCurrent();
                break;
            case R.id.activity_jk_calendar_tv_month_day:
                // In year-picker mode the month-day text shows only the year, and the lunar and
                // year lines are hidden; onCalendarSelect shows them again.
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
                break;
            default:
                break;
        }
    }

    // 从今天起往前标记 mLxts 天为有录像
    private void showDateView() {
        // Starts at the current date and steps back one day per pass, so Calendar handles month
        // and year boundaries. For example, mLxts = 3 on March 1, 2024 marks Mar 1, Feb 29 and Feb
        // 28.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        int year;
        int month;
        int day;
        String text;
        for (int i = 0; i < mLxts; i++) {
            year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, while the calendar view's dates use months 1 to 12.
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
            text = "录";
            com.haibin.calendarview.Calendar schemeCalendar = getSchemeCalendar(year, month, day, 0xFF3296FA, text);
            // Keyed by the date's string form, so each day is stored once.
            map.put(schemeCalendar.toString(), schemeCalendar);
            //获取前一天
            c.add(Calendar.DATE, -1);
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds a calendar-view date that carries a marker colour and text; onCalendarSelect treats a
     * date with a scheme as a day with recordings.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();

        if (isClick) {
            if (calendar.hasScheme()) {
                Intent intent = new Intent();
                // Returned to the caller: month is 1 to 12 and day is the day of the month, as the
                // calendar view stores them.
                intent.putExtra("year", calendar.getYear());
                intent.putExtra("month", calendar.getMonth());
                intent.putExtra("day", calendar.getDay());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                new StatusPopupWindow(this)
                        .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                        .setContentText("没有录像")
                        .showPopupWindow();
            }
        }
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }
}
