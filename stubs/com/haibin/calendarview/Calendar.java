// Stands in for com.haibin.calendarview.Calendar (one day of the CalendarView, with its lunar date and optional mark).
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public class Calendar {

    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private static final String NUMBERS = "一二三四五六七八九十";

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** The Chinese lunar date: the month name on its first day ("正月"), else the day ("初五", "廿一"). */
    public String getLunar() {
        // This is worked out here from the date through ICU, which needs API 24, while the
        // library's Calendar returns what its view set.
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
        int m = lunar.get(ChineseCalendar.MONTH);
        int d = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (d == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS.charAt(m) + "月";
        }
        if (d == 20 || d == 30) {
            return d == 20 ? "二十" : "三十";
        }
        return "初十廿".charAt((d - 1) / 10) + String.valueOf(NUMBERS.charAt((d - 1) % 10));
    }

    /** yyyyMMdd, the key of setSchemeDate's map. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
