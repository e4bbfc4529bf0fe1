// Stands in for PickerView 4.1 (com.bigkoo.pickerview): up to three linked option columns in a dialog of platform NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final int[] selected = new int[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        setSelectOptions(builder.selectOptions);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** Column 2 lists the options of each column-1 entry, column 3 those of each column-2 entry. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setSelectOptions(int... options) {
        for (int i = 0; i < 3; i++) selected[i] = i < options.length ? options[i] : 0;
    }

    public void show() {
        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(builder.context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setWrapSelectorWheel(false);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(pickers, 0, true);
        pickers[0].setOnValueChangedListener((p, oldVal, newVal) -> fill(pickers, 1, false));
        pickers[1].setOnValueChangedListener((p, oldVal, newVal) -> fill(pickers, 2, false));
        // Shows a platform AlertDialog rather than PickerView's bottom wheel popup; OK passes null
        // as the View, where PickerView passes the clicked button.
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> builder.listener.onOptionsSelect(
                        pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private List<?> column(int level, NumberPicker[] pickers) {
        int first = pickers[0].getValue();
        if (level == 0) return options1;
        if (level == 1) return options2 == null || first >= options2.size() ? null : options2.get(first);
        if (options3 == null || first >= options3.size() || options3.get(first) == null) return null;
        int second = pickers[1].getValue();
        return second < options3.get(first).size() ? options3.get(first).get(second) : null;
    }

    private void fill(NumberPicker[] pickers, int from, boolean initial) {
        for (int level = from; level < 3; level++) {
            NumberPicker picker = pickers[level];
            List<?> items = column(level, pickers);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            if (items == null || items.isEmpty()) {
                picker.setMaxValue(0);
                picker.setVisibility(View.GONE);
                continue;
            }
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                Object item = items.get(i);
                labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            // Each show() builds new pickers from the setSelectOptions indexes, so a previous pick
            // is not kept, unlike PickerView, whose reused wheels keep their positions between
            // shows.
            picker.setValue(initial ? Math.min(selected[level], labels.length - 1) : 0);
            picker.setVisibility(View.VISIBLE);
        }
    }
}
