/*
 * A compound quantity control made of an edit field between minus and plus buttons, inflated from
 * add_reduce_count. Each click reads the field through getCount, changes the value by one, writes
 * it back, updates the minus button's state and reports the new value to the listener. The value
 * never drops below 1. getCount also normalizes the field, so reading it can change both the text
 * and the button state.
 */
package org.linphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

public class AddReduceCountLayout extends LinearLayout implements View.OnClickListener {

    private View mView;
    private EditText mEditCount;
    private TextView mBtnAdd;
    private TextView mBtnReduce;

    /**
     * This must be set before any button is clicked, because onClick calls it without a null
     * check.
     */
    private OnCountClickListener mListener;

    public AddReduceCountLayout(Context context) {
        // Delegates to the attribute constructor so that init() runs and the child views exist.
        this(context, null);
    }

    public AddReduceCountLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddReduceCountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with no parent and then added as a child. As a result it gets this
     * LinearLayout's default layout params.
     */
    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.add_reduce_count, null);
        mEditCount = (EditText) mView.findViewById(R.id.add_reduce_count_edit_count);

        mBtnAdd = (TextView) mView.findViewById(R.id.add_reduce_count_btn_add);
        mBtnAdd.setOnClickListener(this);

        mBtnReduce = (TextView) mView.findViewById(R.id.add_reduce_count_btn_reduce);
        mBtnReduce.setOnClickListener(this);

        this.addView(mView);
    }

    @Override
    public void onClick(View view) {
        // An empty text is reset to 1 by getCount(); a non-numeric text throws NumberFormatException
        // here, before either button is handled.
        int count = getCount();
        switch (view.getId()) {
            case R.id.add_reduce_count_btn_add:
                // For example, 3 becomes 4, and minus is enabled because the value is now above 1.
                count = count + 1;
                String countAdd = String.valueOf(count);
                mEditCount.setText(countAdd);
                setBtnReduceEnable(true);
                mListener.onCount(view, Integer.valueOf(countAdd));
                break;
            case R.id.add_reduce_count_btn_reduce:
                // For example, 2 becomes 1 and minus is disabled, while 1 stays 1 because of the
                // Math.max floor.
                count = Math.max(count - 1, 1);
                String countReduce = String.valueOf(count);
                mEditCount.setText(countReduce);
                // The count never goes below 1, and minus is disabled once it reaches 1.
                if (count <= 1)
                    setBtnReduceEnable(false);
                mListener.onCount(view, Integer.valueOf(countReduce));
                break;
        }
    }

    /**
     * Has side effects: an empty field or "1" is rewritten as "1", minus is disabled and 1 is
     * returned. Any other text enables minus and is parsed, so "5" returns 5.
     */
    public int getCount() {
        String count = mEditCount.getText().toString();
        if (TextUtils.isEmpty(count) || count.equals("1")) {
            mEditCount.setText("1");
            setBtnReduceEnable(false);
            return 1;
        }
        setBtnReduceEnable(true);
        return Integer.valueOf(count);
    }

    /**
     * 设置数量
     */
    public void setCount(int count) {
        // This does not touch the minus button's state; it is corrected on the next getCount.
        mEditCount.setText(String.valueOf(count));
    }

    /**
     * The enabled state uses colorD and the disabled state uses colorE. The same pair is used for
     * plus below.
     */
    public void setBtnReduceEnable(boolean enable) {
        mBtnReduce.setEnabled(enable);
        if (enable)
            mBtnReduce.setTextColor(ContextCompat.getColor(getContext(), R.color.colorD));
        else
            mBtnReduce.setTextColor(ContextCompat.getColor(getContext(), R.color.colorE));
    }

    /**
     * Nothing in this class disables plus, so only callers change its state.
     */
    public void setBtnAddEnable(boolean enable) {
        mBtnAdd.setEnabled(enable);
        if (enable)
            mBtnAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.colorD));
        else
            mBtnAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.colorE));
    }

    /**
     * Drops selection and focus from the count field, for example before the surrounding screen
     * takes input.
     */
    public void clearEditFocus() {
        mEditCount.setSelected(false);
        mEditCount.clearFocus();
    }

    public void setOnCountClickListener(OnCountClickListener listener) {
        this.mListener = listener;
    }

    public static interface OnCountClickListener {
        void onCount(View view, int count);
    }
}
