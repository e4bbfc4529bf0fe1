// Stands in for com.appeaser.sublimepickerlibrary.helpers.SublimeOptions (what a SublimePicker shows and starts with).
package com.appeaser.sublimepickerlibrary.helpers;

import java.util.Calendar;

public class SublimeOptions {

    public enum Picker {
        DATE_PICKER
    }

    private Calendar mStartDate;
    private Calendar mEndDate;

    /** The date picker is the only picker of this stand-in, so it is always shown. */
    public SublimeOptions setPickerToShow(Picker picker) {
        return this;
    }

    /** Flags of the pickers offered; 1 is the date picker, the only one this stand-in has. */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        return this;
    }

    /** A range is always picked here, as the callers ask. */
    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        return this;
    }

    /** The day shown first; month is zero-based. */
    public SublimeOptions setDateParams(int year, int month, int day) {
        return setDateParams(year, month, day, year, month, day);
    }

    /** The range shown first; months are zero-based. */
    public SublimeOptions setDateParams(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        mStartDate = Calendar.getInstance();
        mStartDate.clear();
        mStartDate.set(startYear, startMonth, startDay);
        mEndDate = Calendar.getInstance();
        mEndDate.clear();
        mEndDate.set(endYear, endMonth, endDay);
        return this;
    }

    /** Null when not set. */
    public Calendar getStartDate() {
        return mStartDate;
    }

    public Calendar getEndDate() {
        return mEndDate;
    }
}
