package org.linphone.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * The title bar of the base activities: a Toolbar that can hold one custom view at its right end
 * and can be hidden and shown again.
 */
public class LtToolBar extends Toolbar {
    private View mCustomView;

    /**
     * Only the XML constructor exists, so the bar is built from layouts.
     */
    public LtToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the view at the right end of the bar, in place of the one set before.
     */
    public void setCustomView(View view) {
        // The old view is removed first, so the bar holds at most one custom view.
        if (mCustomView != null) {
            removeView(mCustomView);
        }
        mCustomView = view;
        // Passing null just clears the custom view.
        if (view != null) {
            addView(view, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    /**
     * Sets the title and returns the bar, so that the call can go on (hide(), setCustomView(), ...).
     */
    public LtToolBar setTitle(String title) {
        // This overloads Toolbar.setTitle for String only. A non-String CharSequence goes to
        // Toolbar's own method, which returns nothing.
        super.setTitle(title);
        return this;
    }

    public void hide() {
        // GONE, not INVISIBLE, so the content moves up into the bar's space.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
