/*
 * Builds its whole view tree in code: a vertical layout holding a white bar (back button, text
 * field, clear button) above a suggestion list. The isSearchOpen flag drives the behaviour.
 * showSearch sets it and shows the view with the keyboard, and closeSearch clears it and hides
 * text, keyboard, list and view. Text changes reach the OnQueryTextListener only while the search
 * is open, and setSuggestions shows the list only while it is open. An editor action hands the
 * text to onQueryTextSubmit, and the search stays open only if the listener returns true.
 */
package org.linphone.ui.MaterialSearchView;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Search bar that lies over the toolbar: hidden until its menu item is tapped, with a text field,
 * a back and a clear button, and a list of suggestions under it. It has no voice input.
 */
public class MaterialSearchView extends FrameLayout {

    /**
     * The value returned by onQueryTextSubmit decides whether the search stays open. The value
     * returned by onQueryTextChange is ignored.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private EditText mEditSearch;
    private ImageButton mBtnClear;
    private ListView mListSuggestions;
    private OnQueryTextListener mListener;
    private boolean isSearchOpen = false;
    /**
     * Read each time a suggestion row is bound, so a change applies to rows bound after the call.
     */
    private boolean isEllipsize = false;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageButton btnBack = new ImageButton(context);
        btnBack.setImageResource(android.R.drawable.ic_menu_revert);
        btnBack.setBackgroundColor(Color.TRANSPARENT);
        btnBack.setOnClickListener(v -> closeSearch());
        bar.addView(btnBack);

        mEditSearch = new EditText(context);
        mEditSearch.setSingleLine(true);
        mEditSearch.setHint("搜索");
        mEditSearch.setBackgroundColor(Color.TRANSPARENT);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the field take all the width left between the back and
        // clear buttons.
        bar.addView(mEditSearch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mBtnClear = new ImageButton(context);
        mBtnClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mBtnClear.setBackgroundColor(Color.TRANSPARENT);
        // Starts hidden. The text watcher shows it as soon as the field holds any text.
        mBtnClear.setVisibility(GONE);
        // Setting "" fires onTextChanged, which hides this button again and, while the search is
        // open, reports "" to the listener.
        mBtnClear.setOnClickListener(v -> mEditSearch.setText(""));
        bar.addView(mBtnClear);

        mListSuggestions = new ListView(context);
        mListSuggestions.setBackgroundColor(Color.WHITE);
        mListSuggestions.setVisibility(GONE);
        layout.addView(mListSuggestions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                // The open check stops closeSearch's clearing of the text from reaching the
                // listener as an empty query.
                if (mListener != null && isSearchOpen) mListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Every editor action lands here, not only the search key. Returning true consumes the
        // event.
        mEditSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // A listener that does not take the query leaves the search closed.
            if (mListener == null || !mListener.onQueryTextSubmit(mEditSearch.getText().toString())) {
                closeSearch();
            }
            return true;
        });

        // The view starts hidden and only appears through showSearch.
        setVisibility(GONE);
    }

    /**
     * Tapping item opens the search.
     */
    public void setMenuItem(MenuItem item) {
        // Returning true consumes the click, so the menu item does nothing else.
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    public void showSearch() {
        isSearchOpen = true;
        setVisibility(VISIBLE);
        // The field takes focus first so that the keyboard shown next types into it.
        mEditSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(mEditSearch, 0);
    }

    public void closeSearch() {
        // Repeat calls do nothing, so a second close after the editor action costs nothing.
        if (!isSearchOpen) return;
        // The flag is cleared before the text is reset, so the watcher does not report an empty
        // query on close.
        isSearchOpen = false;
        mEditSearch.setText("");
        mEditSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
        mListSuggestions.setVisibility(GONE);
        setVisibility(GONE);
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    /**
     * Null or empty hides the list.
     */
    public void setSuggestions(String[] suggestions) {
        // Null or empty input only hides the list. The previous adapter stays in place.
        if (suggestions == null || suggestions.length == 0) {
            mListSuggestions.setVisibility(GONE);
            return;
        }
        // Each call installs a new adapter. The subclass only adds the ellipsize option to the
        // default one-line text rows.
        mListSuggestions.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, suggestions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (isEllipsize) {
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                }
                return view;
            }
        });
        // showSearch never shows the list, so suggestions set while closed stay hidden until set
        // again while open.
        mListSuggestions.setVisibility(isSearchOpen ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // A tap on a suggestion goes straight to this listener and does not close the search.
        mListSuggestions.setOnItemClickListener(listener);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mListener = listener;
    }

    /**
     * Suggestions show on one line, cut with "…".
     */
    public void setEllipsize(boolean ellipsize) {
        isEllipsize = ellipsize;
    }

    /**
     * This view offers no voice input, so only false is honoured.
     */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        // From Android Q onward TextView has a public setter, so reflection is not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mEditSearch.setTextCursorDrawable(drawable);
            return;
        }
        try {
            // Before Q the private field is written by reflection. Any failure is swallowed and
            // the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(mEditSearch, drawable);
        } catch (Exception ignored) {
            // The field is private; without it the default cursor stays.
        }
    }
}
