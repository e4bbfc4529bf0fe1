// Stands in for MaterialSearchBar (com.mancj): a search field that opens on tap and reports state changes and confirmed searches.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

public class MaterialSearchBar extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mPlaceholder;
    private final EditText mEdit;
    private boolean mSearchEnabled;
    private OnSearchActionListener mListener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialSearchBar);
        CharSequence hint = ta.getText(R.styleable.MaterialSearchBar_mt_hint);
        CharSequence placeholder = ta.getText(R.styleable.MaterialSearchBar_mt_placeholder);
        ta.recycle();

        mIcon = new ImageView(context);
        mIcon.setPadding(pad, pad, pad, pad);
        mIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(mIcon);
        mPlaceholder = new TextView(context);
        mPlaceholder.setText(placeholder);
        addView(mPlaceholder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEdit = new EditText(context);
        mEdit.setHint(hint);
        mEdit.setSingleLine(true);
        mEdit.setBackground(null);
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdit.setVisibility(GONE);
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        setOnClickListener(v -> enableSearch());
        mIcon.setOnClickListener(v -> {
            if (mSearchEnabled) disableSearch();
            else enableSearch();
        });
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (mListener != null) mListener.onSearchConfirmed(mEdit.getText());
            return true;
        });
    }

    public void enableSearch() {
        if (mSearchEnabled) return;
        mSearchEnabled = true;
        mIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mPlaceholder.setVisibility(GONE);
        mEdit.setVisibility(VISIBLE);
        mEdit.requestFocus();
        keyboard().showSoftInput(mEdit, 0);
        if (mListener != null) mListener.onSearchStateChanged(true);
    }

    public void disableSearch() {
        if (!mSearchEnabled) return;
        mSearchEnabled = false;
        mIcon.setImageResource(android.R.drawable.ic_menu_search);
        mEdit.setVisibility(GONE);
        mPlaceholder.setVisibility(VISIBLE);
        keyboard().hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        if (mListener != null) mListener.onSearchStateChanged(false);
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        mEdit.addTextChangedListener(watcher);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        mListener = listener;
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        /** This bar has no navigation or speech buttons, so it is never called. */
        void onButtonClicked(int buttonCode);
    }
}
