// Stands in for com.appeaser.sublimepickerlibrary.datepicker.SelectedDate (a picked day or range of days).
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }

    /** The same day as the start when a single day was picked. */
    public Calendar getEndDate() {
        return mEndDate;
    }
}
