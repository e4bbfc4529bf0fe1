/*
 * Static helpers build a new SimpleDateFormat in the CHINA locale on each call, so no formatter is
 * shared between threads. Three parse methods and three format methods each pass one of three
 * fixed patterns to a private helper.
 */
package org.linphone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendars to and from the texts of the app: date "yyyy-MM-dd", time "HH:mm", date and time
 * "yyyy-MM-dd HH:mm". A text that does not parse gives the present moment.
 */
public class VeDate {
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "HH:mm";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private static Calendar parse(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            // setTime replaces the whole moment, so a time-only text such as "09:30" gives that
            // time on the epoch day, not today. On ParseException the calendar keeps the present
            // moment.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static Calendar getCalendarByIninthData(String date) {
        return parse(date, DATE);
    }

    public static Calendar getCalendarByInintTime(String time) {
        return parse(time, TIME);
    }

    public static Calendar getCalendarByInintTimeData(String dateTime) {
        return parse(dateTime, DATE_TIME);
    }

    public static String getCalendarByStringDate(Calendar calendar) {
        return format(calendar, DATE);
    }

    public static String getCalendarByStringTime(Calendar calendar) {
        return format(calendar, TIME);
    }

    public static String getCalendarByStringDateTime(Calendar calendar) {
        return format(calendar, DATE_TIME);
    }
}
