/*
 * Calendar arithmetic in the default time zone.
 */
package org.linphone.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Full years from the birth date until today.
     */
    public static int getAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Today's day of year is before the birth's, so the year is not complete: born on day 200,
        // today day 150 gives one less.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
