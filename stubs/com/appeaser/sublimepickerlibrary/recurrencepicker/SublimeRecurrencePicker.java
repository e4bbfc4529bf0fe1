// Stands in for com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker (only its repeat options are used; this stand-in picks no repeats).
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public final class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }

    private SublimeRecurrencePicker() {
    }
}
