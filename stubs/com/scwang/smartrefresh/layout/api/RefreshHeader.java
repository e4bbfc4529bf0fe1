// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the header view shown above the content while pulling.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Shows the outcome; returns how long (ms) it stays before the header slides away. */
    int onFinish(RefreshLayout layout, boolean success);
}
