// Stands in for com.haibin.calendarview.CalendarView (a month calendar drawn on canvas, with marked days, selection and a month picker by year).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the years the calendar covers (1901 to 2099) was asked for. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    private static final int THEME = 0xFF3296FA;

    private final Calendar mToday;
    private final MonthView mMonthView;
    private final YearView mYearView;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected;
    private int mYear;
    private int mMonth;
    private int mSelectYear;
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;

    /**
     * The attrs reach only FrameLayout in this stub, so XML attributes set on the view change
     * nothing here, whereas the library reads its calendar colours, sizes and year range from
     * them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mSelected = mToday;
        mYear = mToday.getYear();
        mMonth = mToday.getMonth();
        mMonthView = new MonthView(context);
        mYearView = new YearView(context);
        mYearView.setVisibility(GONE);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mYearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Marks days; each key is the day's Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? new HashMap<>() : schemes;
        mSelected = day(mSelected.getYear(), mSelected.getMonth(), mSelected.getDay());
        mMonthView.invalidate();
    }

    /** Shows this month and selects today. */
    public void scrollToCurrent() {
        openMonth(mToday.getYear(), mToday.getMonth());
    }

    /** Swaps the month grid for the twelve months of year; picking one shows that month. */
    public void showYearSelectLayout(int year) {
        mSelectYear = year;
        mMonthView.setVisibility(GONE);
        mYearView.setVisibility(VISIBLE);
        mYearView.invalidate();
    }

    public void closeYearSelectLayout() {
        mYearView.setVisibility(GONE);
        mMonthView.setVisibility(VISIBLE);
    }

    private Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar scheme = mSchemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        return c;
    }

    private void showMonth(int year, int month) {
        int oldYear = mYear;
        mYear = year;
        mMonth = month;
        mMonthView.invalidate();
        if (oldYear != year && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
    }

    /** Moves the grid by months (±1). */
    private void moveMonth(int by) {
        int index = mYear * 12 + mMonth - 1 + by;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day(year, month, 1));
            }
            return;
        }
        openMonth(year, month);
    }

    /** Shows the month and selects today in the current month, else the 1st. */
    private void openMonth(int year, int month) {
        showMonth(year, month);
        boolean current = year == mToday.getYear() && month == mToday.getMonth();
        select(year, month, current ? mToday.getDay() : 1, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        mSelected = day(year, month, day);
        mMonthView.invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    /** A page of the calendar that answers taps and sideways flings. */
    private abstract class Page extends View {
        private final GestureDetector mGestures;

        Page(Context context) {
            super(context);
            mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tap(e.getX(), e.getY());
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) > Math.abs(vy)) {
                        fling(vx < 0 ? 1 : -1);
                    }
                    return true;
                }
            });
        }

        abstract void tap(float x, float y);

        /** 1 to the next page, -1 to the one before. */
        abstract void fling(int by);

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mGestures.onTouchEvent(event);
        }
    }

    /** The days of the shown month in a 7 x 6 grid under the week day names. */
    private class MonthView extends Page {
        MonthView(Context context) {
            super(context);
        }

        @Override
        void tap(float x, float y) {
            int day = dayAt(x, y);
            if (day > 0) {
                select(mYear, mMonth, day, true);
            }
        }

        @Override
        void fling(int by) {
            moveMonth(by);
        }

        private float header() {
            return 32 * mDensity;
        }

        private float cellHeight() {
            return (getHeight() - header()) / 6;
        }

        private int offset() {
            java.util.Calendar c = new java.util.GregorianCalendar(mYear, mMonth - 1, 1);
            return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        }

        private int days() {
            return new java.util.GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }

        private int dayAt(float x, float y) {
            if (y < header()) {
                return 0;
            }
            int index = (int) ((y - header()) / cellHeight()) * 7 + (int) (x / (getWidth() / 7f));
            int day = index - offset() + 1;
            return day >= 1 && day <= days() ? day : 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec) : (int) (header() + 6 * 52 * mDensity);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cw = getWidth() / 7f, ch = cellHeight();
            mPaint.setTextSize(sp(13));
            mPaint.setColor(Color.GRAY);
            String week = "日一二三四五六";
            for (int i = 0; i < 7; i++) {
                canvas.drawText(week.substring(i, i + 1), cw * (i + 0.5f), header() * 0.65f, mPaint);
            }
            int offset = offset();
            for (int day = 1; day <= days(); day++) {
                int index = offset + day - 1;
                float cx = cw * (index % 7 + 0.5f), top = header() + ch * (index / 7);
                Calendar c = day(mYear, mMonth, day);
                boolean selected = c.toString().equals(mSelected.toString());
                boolean today = c.toString().equals(mToday.toString());
                if (selected) {
                    mPaint.setColor(THEME);
                    canvas.drawCircle(cx, top + ch / 2, Math.min(cw, ch) / 2 - 2 * mDensity, mPaint);
                }
                if (c.hasScheme()) {
                    float r = 7 * mDensity;
                    mPaint.setColor(c.getSchemeColor());
                    canvas.drawCircle(cx + cw / 2 - r - 2 * mDensity, top + r + 2 * mDensity, r, mPaint);
                    mPaint.setColor(Color.WHITE);
                    mPaint.setTextSize(sp(9));
                    canvas.drawText(c.getScheme(), cx + cw / 2 - r - 2 * mDensity, top + r * 1.45f + 2 * mDensity, mPaint);
                }
                mPaint.setColor(selected ? Color.WHITE : today ? THEME : Color.BLACK);
                mPaint.setTextSize(sp(16));
                canvas.drawText(String.valueOf(day), cx, top + ch / 2, mPaint);
                mPaint.setColor(selected ? Color.WHITE : Color.GRAY);
                mPaint.setTextSize(sp(10));
                // getLunar in this stub gives only the lunar month or day, whereas the library's
                // lunar text shows festivals and solar terms on their days instead.
                canvas.drawText(c.getLunar(), cx, top + ch / 2 + sp(13), mPaint);
            }
        }
    }

    /** The twelve months of mSelectYear; a sideways fling changes the year. */
    private class YearView extends Page {
        YearView(Context context) {
            super(context);
        }

        @Override
        void tap(float x, float y) {
            int month = (int) (y / (getHeight() / 4f)) * 3 + (int) (x / (getWidth() / 3f)) + 1;
            if (month >= 1 && month <= 12) {
                closeYearSelectLayout();
                openMonth(mSelectYear, month);
            }
        }

        @Override
        void fling(int by) {
            int year = mSelectYear + by;
            if (year >= MIN_YEAR && year <= MAX_YEAR) {
                mSelectYear = year;
                invalidate();
                if (mYearListener != null) {
                    mYearListener.onYearChange(year);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cw = getWidth() / 3f, ch = getHeight() / 4f;
            mPaint.setTextSize(sp(18));
            for (int i = 0; i < 12; i++) {
                boolean current = mSelectYear == mToday.getYear() && i + 1 == mToday.getMonth();
                mPaint.setColor(current ? THEME : Color.BLACK);
                // The year picker here draws only each month's name, whereas the library draws
                // every month as a small grid of its days.
                canvas.drawText((i + 1) + "月", cw * (i % 3 + 0.5f), ch * (i / 3 + 0.5f) + sp(6), mPaint);
            }
        }
    }
}
