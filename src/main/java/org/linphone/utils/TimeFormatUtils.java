/*
 * Static helpers that parse and format date-time strings with SimpleDateFormat, turn a past time
 * into a relative label, and split a second count into hours, minutes and seconds. Each call
 * builds its own formatter, so no state is shared between calls. Parsing methods that hit a
 * ParseException print the trace and go on with a fallback value instead of throwing.
 */
package org.linphone.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * 把 yyyy/MM/dd HH:mm:ss 格式的时间转为 yyyy/MM/dd 格式
     * @param fbsj 当前需要解析的时间
     * @return 转换后的日期字符串
     */
    public static String parseFbsjToYYMMDD(String fbsj) {
        // Stays 0 if parsing fails; the pattern is then never switched, so the epoch instant is
        // formatted in the input pattern.
        long parseLong = 0;
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("yyyy/MM/dd HH:mm:ss");
        try {
            parseLong = sdf.parse(fbsj).getTime();
            sdf.applyPattern("yyyy/MM/dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(parseLong);
    }

    /**
     * 把时间字符串从一种格式转换为另一种格式
     *
     * @param date
     * @param patternFrom
     * @param patternAfter
     */
    public static String parseFormat(String date, String patternFrom, String patternAfter) {
        // Same fallback as above: a failed parse leaves 0, and the epoch instant is formatted with
        // patternFrom.
        long parseLong = 0;
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(patternFrom);// "yyyy/MM/dd HH:mm:ss"
        try {
            parseLong = sdf.parse(date).getTime();
            sdf.applyPattern(patternAfter);// "yyyy/MM/dd"
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(parseLong);
    }

    /**
     * 把指定yyyy/MM/dd HH:mm:ss 格式化为简单的时间格式
     * @param strData  需要解析的时间数据
     */
    public static String converToSimpleStrData(String strData) {
        String result = "";
        long nowTime = System.currentTimeMillis();
        //把yyyy/MM/dd HH:mm:ss 解析为毫秒数
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("yyyy/MM/dd HH:mm:ss");
        long parseLong = 0;
        try {
            parseLong = sdf.parse(strData).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Age in whole seconds; a future time gives a negative value, which lands in the first
        // branch, and a failed parse measures the age from the epoch, which lands in the last
        // branch.
        long difftime = (nowTime - parseLong) / 1000;
        Date date = new Date(parseLong);
        // Each branch covers a half-open range: under 300 seconds gives the fixed label, and e.g.
        // 1500 s gives 1500 / 60 = 25 minutes while 9000 s gives 9000 / 3600 = 2 hours.
        if (difftime < 60 * 5)
            result = "\u521a\u521a";
        else if (difftime >= 60 * 5 && difftime < 60 * 60) {
            result = (difftime / 60) + "\u5206\u949f\u524d";
        } else if (difftime >= 60 * 60 && difftime < 60 * 60 * 24) {
            result = (difftime / 60 / 60) + "\u5c0f\u65f6\u524d";
        } else if (difftime >= 60 * 60 * 24 && difftime < 60 * 60 * 24 * 2) {
            result = "\u6628\u5929";
        } else if (difftime >= 60 * 60 * 24 * 2 && difftime < 60 * 60 * 24 * 30) {
            // From 2 up to 30 days the whole-day count is shown, e.g. 200000 s gives 200000 /
            // 86400 = 2.
            result = difftime / 60 / 60 / 24 + "\u5929\u524d";
        } else if (difftime >= 60 * 60 * 24 * 30 && difftime < 60 * 60 * 24 * 365) {
            // Between 30 and 365 days the month, day and time without the year are shown; the same
            // formatter is reused with a new pattern.
            sdf.applyPattern("MM-dd HH:mm");
            result = sdf.format(date);
        } else if (difftime >= 60 * 60 * 24 * 365) {
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
            result = sdf.format(date);
        }
        return result;
    }

    /**
     * 把毫秒值转为字符串描述
     */
    public static String millis2StrDescip(long millis) {
        String resultDes = "";
        //把毫秒时间解析为字符串年月日
        String rultTime = "";
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Only a source in the current year with a day-of-year gap of 0, 1 or 2 gets a label and a
        // time-only pattern; any other gap, a future time or a different year keeps the full date
        // pattern.
        Calendar nowCal = Calendar.getInstance(); // 获取当前日期
        Calendar sourceCal = Calendar.getInstance(); // 源日期
        sourceCal.setTimeInMillis(millis); // 设置源日期
        if (nowCal.get(Calendar.YEAR) == sourceCal.get(Calendar.YEAR)) {
            switch (nowCal.get(Calendar.DAY_OF_YEAR) - sourceCal.get(Calendar.DAY_OF_YEAR)) {
                case 0://同一天
                    pattern = "HH:mm:ss";
                    resultDes = "\u4eca\u5929";
                    break;
                case 1://昨天
                    pattern = "HH:mm:ss";
                    resultDes = "\u6628\u5929";
                    break;
                case 2://前天
                    pattern = "HH:mm:ss";
                    resultDes = "\u524d\u5929";
                    break;
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        rultTime = sdf.format(sourceCal.getTime());
        // Label and time are joined by a space only when a label was set.
        return TextUtils.isEmpty(resultDes) ? rultTime :  resultDes + " " + rultTime;
    }

    /**
     * 把秒数转换为中文格式
     * @param second
     */
    public static String secondFormat(int second) {
        int h = 0;
        int m = 0;
        int s = 0;
        // rest is only read when second exceeds 3600; exactly 3600 takes the minutes branch and
        // yields m = 60.
        int rest = second % 3600;
        if (second > 3600) {
            // For example, 3725 gives h = 1, rest = 125, m = 2 and s = 5.
            h = second / 3600;
            if (rest != 0) {
                if (rest >= 60) {
                    m = rest / 60;
                    if (rest % 60 != 0) {
                        s = rest % 60;
                    }
                } else {
                    s = rest;
                }
            }
        } else {
            m = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        // Hour and minute parts are left out when zero, but seconds are always printed, e.g. 125
        // gives 2 minutes 5 seconds.
        return (h == 0 ? "" : h + "\u65f6") + (m == 0 ? "" : m + "\u5206") + s + "\u79d2";
    }


    /**
     * 使用指定的pattern解析String转为Date
     *
     * @param pattern
     * @param timeStr
     */
    public static Date strToDate(String pattern, String timeStr) {
        // Locale.CHINA fixes the month and weekday names used in parsing, whatever the device
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns the current time rather than null.
            date = new Date();
        }
        return date;
    }

    /**
     * 使用指定的pattern解析Date转为String
     *
     * @param pattern
     * @param date
     */
    public static String dateToStr(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按指定格式把毫秒数转换为字符串
     * @param timeInMillis
     * @param dateFormatType
     */
    public static String millis2String(final long timeInMillis, final String dateFormatType) {
        // Uses the device locale, unlike strToDate and dateToStr.
        return new SimpleDateFormat(dateFormatType, Locale.getDefault()).format(timeInMillis);
    }
}
