package org.linphone.ui.lt.timeview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time helpers of the record time view; record times read "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static final long ONE_HOUR = 60 * 60 * 1000L;

    /**
     * Milliseconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time, in the local time zone.
     */
    public static long getTimestamp(String time) throws ParseException {
        // The parse uses the device's default time zone. Text that does not fit the pattern throws
        // ParseException and is not returned as 0.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    /**
     * Midnight at the start of the local day holding timestamp.
     */
    public static long getTodayZero(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // The fields are cleared in the device's default time zone, so 14:30:05.123 becomes
        // 00:00:00.000 of the same local day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
