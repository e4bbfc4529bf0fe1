/*
 * Reports a pass-point bubble's geometry as Bundles: its padding under l, t, r and b, and its
 * measured size under w and h.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * 途经点气泡
 */
public class CarPassBubbleView extends FrameLayout {

    public CarPassBubbleView(Context context) {
        super(context);
    }

    /**
     * 左侧部分的内边距：l、t、r、b
     */
    public Bundle getLeftBundel() {
        Bundle bundle = new Bundle();
        bundle.putInt("l", getPaddingLeft());
        bundle.putInt("t", getPaddingTop());
        bundle.putInt("r", getPaddingRight());
        bundle.putInt("b", getPaddingBottom());
        return bundle;
    }

    /**
     * 内容尺寸：w、h
     */
    public Bundle getContentSizeBundle() {
        // Both values are 0 until the view has been measured, for example by a parent's layout
        // pass.
        Bundle bundle = new Bundle();
        bundle.putInt("w", getMeasuredWidth());
        bundle.putInt("h", getMeasuredHeight());
        return bundle;
    }
}
