/*
 * Hosts a date picker in a titleless dialog and reports the result to a Callback. It can preselect
 * one date or a range, read from the "adddate1" and "adddate2" arguments. Both picker listeners
 * call the callback and then dismiss the dialog, so setCallback must be called before the user
 * confirms or cancels.
 */
package org.linphone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.example.ltlinphone.R;

/**
 * @brief
 * Dialog fragment that shows/hosts the SublimePicker.
 */
public class SublimePickerFragment extends DialogFragment {
    private SublimePicker mSublimePicker;
    /**
     * Receives the outcome. Both listener methods use it without a null check, so it has to be set
     * before the picker is used.
     */
    private Callback mCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Done here at view creation because a window feature has to be requested before the
        // dialog installs its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSublimePicker = (SublimePicker) LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_sublime_picker, container, false);

        final SublimeOptions options = new SublimeOptions();

        // Set options
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        options.setDisplayOptions(1);

        // With ranges enabled, the SelectedDate passed to onSuccess may hold a start and an end
        // rather than a single day.
        options.setCanPickDateRange(true);
        Bundle arguments=getArguments();
        if (arguments!=null) {
            // Dates are passed as "yyyy-MM-dd"; the picker expects zero-based months
            String adddate1 = arguments.getString("adddate1");
            String adddate2 = arguments.getString("adddate2");
            // Only the first date decides whether anything is preselected, and a second date
            // without a first is ignored. Each string is split on '-' into year, month and day, so
            // a month field of 03 becomes 2.
            if (!TextUtils.isEmpty(adddate1)){
                String[] a1=adddate1.split("-");
                if (!TextUtils.isEmpty(adddate2)){
                    String[] a2=adddate2.split("-");
                    options.setDateParams(Integer.valueOf(a1[0]), Integer.valueOf(a1[1])-1, Integer.valueOf(a1[2]),
                            Integer.valueOf(a2[0]), Integer.valueOf(a2[1])-1, Integer.valueOf(a2[2]));
                }else {
                    // With just one date, the three-argument overload preselects a single day
                    // rather than a range.
                    options.setDateParams(Integer.valueOf(a1[0]), Integer.valueOf(a1[1])-1, Integer.valueOf(a1[2]));
                }
            }
        }

        mSublimePicker.initializePicker(options, new SublimeListenerAdapter() {
            @Override
            public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                                SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // The time and recurrence arguments are ignored; only the selected date is passed
                // on before the dialog closes.
                mCallback.onSuccess(selectedDate);
                // dismiss
                dismiss();
            }

            @Override
            public void onCancelled() {
                mCallback.onCancelled();
                dismiss();
            }
        });

        return mSublimePicker;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onCancelled();

        void onSuccess(SelectedDate selectedDate);
    }
}
