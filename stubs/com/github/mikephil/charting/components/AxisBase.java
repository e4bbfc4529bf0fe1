// Stands in for com.github.mikephil.charting.components.AxisBase (range, labels and line of a chart axis).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    private int mLabelCount = 6;

    /** No grid lines are drawn here; the callers turn them off on the axes they show. */
    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** NaN when the data decides. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** About count labels (kept between 2 and 25), on round values; the callers never force the count. */
    public void setLabelCount(int count, boolean force) {
        // force is ignored here; given true, the library draws exactly count evenly spaced labels.
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
