// Stands in for AVLoadingIndicatorView (com.wang.avi): a plain indeterminate progress view with show/hide.
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.example.ltlinphone.R;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // Only indicatorColor is read; the library also picks its animation from indicatorName,
        // which this stub ignores.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
        if (ta.hasValue(R.styleable.AVLoadingIndicatorView_indicatorColor)) {
            getIndeterminateDrawable().setColorFilter(ta.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, 0), PorterDuff.Mode.SRC_IN);
        }
        ta.recycle();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Fades in. */
    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200).start();
    }
}
