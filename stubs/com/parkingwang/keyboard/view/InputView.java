// Stands in for com.parkingwang.keyboard.view.InputView (the cells that show a licence plate's characters).
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputView extends LinearLayout {

    /** Told by the view when a cell is selected or the number changes (the keyboard listens). */
    public interface OnFieldListener {
        void onFieldSelected(int index);

        void onNumberChanged();
    }

    private final TextView[] mFields = new TextView[8];
    private int mSelected = -1;
    private boolean mNewEnergy;
    private OnFieldListener mListener;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mFields.length; i++) {
            final int index = i;
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(18);
            field.setTextColor(Color.BLACK);
            field.setMinHeight(gap * 20);
            field.setOnClickListener(v -> select(index));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(gap, 0, gap, 0);
            addView(field, lp);
            mFields[i] = field;
        }
        mFields[7].setVisibility(GONE);
        refresh();
    }

    public void setOnFieldListener(OnFieldListener listener) {
        mListener = listener;
    }

    private int cells() {
        return mNewEnergy ? 8 : 7;
    }

    public String getNumber() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells(); i++) {
            sb.append(mFields[i].getText());
        }
        return sb.toString();
    }

    public boolean isCompleted() {
        return getNumber().length() == cells();
    }

    public boolean isNewEnergy() {
        return mNewEnergy;
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public int getFieldCount() {
        return cells();
    }

    /** Shows the given plate; an eight-character plate switches to the new-energy layout. */
    public void updateNumber(String number) {
        String n = number == null ? "" : number.trim();
        mNewEnergy = n.length() > 7;
        mFields[7].setVisibility(mNewEnergy ? VISIBLE : GONE);
        for (int i = 0; i < mFields.length; i++) {
            mFields[i].setText(i < n.length() ? String.valueOf(n.charAt(i)) : "");
        }
        mSelected = Math.min(n.length(), cells() - 1);
        refresh();
        changed();
    }

    /** Selects the first cell, which opens the keyboard on it. */
    public void performFirstFieldView() {
        mFields[0].performClick();
    }

    public void setNewEnergy(boolean newEnergy) {
        mNewEnergy = newEnergy;
        mFields[7].setVisibility(newEnergy ? VISIBLE : GONE);
        if (!newEnergy) {
            mFields[7].setText("");
        }
        select(Math.min(Math.max(mSelected, 0), cells() - 1));
        changed();
    }

    /** Puts text into the selected cell and moves on to the next one. */
    public void input(String text) {
        if (mSelected < 0) {
            return;
        }
        mFields[mSelected].setText(text);
        if (mSelected < cells() - 1) {
            mSelected++;
        }
        refresh();
        changed();
        if (mListener != null) {
            mListener.onFieldSelected(mSelected);
        }
    }

    /** Clears the selected cell, or the one before it when it is empty. */
    public void delete() {
        if (mSelected < 0) {
            return;
        }
        if (mFields[mSelected].length() == 0 && mSelected > 0) {
            mSelected--;
        }
        mFields[mSelected].setText("");
        refresh();
        changed();
        if (mListener != null) {
            mListener.onFieldSelected(mSelected);
        }
    }

    private void select(int index) {
        int filled = 0;
        while (filled < cells() && mFields[filled].length() > 0) {
            filled++;
        }
        mSelected = Math.min(index, Math.min(filled, cells() - 1));
        refresh();
        if (mListener != null) {
            mListener.onFieldSelected(mSelected);
        }
    }

    private void changed() {
        if (mListener != null) {
            mListener.onNumberChanged();
        }
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mFields.length; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(4 * density);
            bg.setStroke((int) Math.max(1, density), i == mSelected ? 0xFF3296FA : (i == 7 ? 0xFF4CAF50 : 0xFFCCCCCC));
            mFields[i].setBackground(bg);
        }
    }
}
