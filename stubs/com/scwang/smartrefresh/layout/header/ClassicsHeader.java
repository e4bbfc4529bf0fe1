// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic header, a spinner and a status line.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Shows only a spinner and a status line; the library's ClassicsHeader also has an arrow and a
 * last-update time, which this stub leaves out.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        addView(mProgress);
        mTitle = new TextView(context);
        mTitle.setTextSize(14);
        mTitle.setPadding(dp(8), 0, 0, 0);
        mTitle.setText(R.string.srl_header_pulling);
        addView(mTitle);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + .5f);
    }

    /** Translate, the only style: the header slides down with the content. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        // The style argument is ignored here; the library stores it and also offers Scale and
        // fixed styles.
        return this;
    }

    public void setAccentColor(int color) {
        mTitle.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        mProgress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText(R.string.srl_header_pulling);
                break;
            case ReleaseToRefresh:
                mTitle.setText(R.string.srl_header_release);
                break;
            case Refreshing:
                mTitle.setText(R.string.srl_header_refreshing);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitle.setText(success ? R.string.srl_header_finish : R.string.srl_header_failed);
        return 500;
    }
}
