/*
 * Formats a Date in the Chinese locale, using a full date-time pattern when the given pattern is
 * null or empty.
 */
package org.linphone.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getDateStr(Date date, String pattern) {
        if (TextUtils.isEmpty(pattern)) pattern = "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
