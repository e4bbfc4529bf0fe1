/*
 * Android calls filter on each edit with the text about to replace a range of dest; the filter
 * rebuilds the whole field and accepts or refuses the edit.
 */
package org.linphone.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount be typed: digits with at most one point, at most decimalLength decimals, and
 * not more than maxValue.
 */
public class MoneyInputFilter implements InputFilter {
    private int mMaxValue = Integer.MAX_VALUE;
    private int mDecimalLength = 2;

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public void setDecimalLength(int decimalLength) {
        mDecimalLength = decimalLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The field as it would read after the edit: dest before the range, then the new text,
        // then dest after the range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty field is allowed, so the whole amount can be deleted.
        if (result.isEmpty()) {
            return null;
        }
        // With 2 decimals, "12." and "12.34" pass and "12.345" fails; ".5" matches but is refused
        // for its leading point. Returning "" drops the edit.
        if (!result.matches("\\d*(\\.\\d{0," + mDecimalLength + "})?") || result.startsWith(".")) {
            return "";
        }
        // With maxValue 100, "100.5" is refused; "12." parses as 12.0.
        if (Double.parseDouble(result) > mMaxValue) {
            return "";
        }
        return null;
    }
}
