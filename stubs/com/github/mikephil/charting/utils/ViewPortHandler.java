// Stands in for com.github.mikephil.charting.utils.ViewPortHandler (the area of a chart that holds its data).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(RectF rect) {
        mContentRect.set(rect);
    }
}
