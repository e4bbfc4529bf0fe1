// Stands in for com.github.mikephil.charting.charts.Chart (MPAndroidChart 3.0 base: data, legend, caption, animation, drawn on canvas).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View here, while the library's Chart extends ViewGroup.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected T mData;
    protected OnChartValueSelectedListener mSelectionListener;
    /** 0 to 1 while animateX runs. */
    protected float mPhaseX = 1f;
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        // The data is redrawn at once here. In the library, setData does not redraw, and the
        // caller calls invalidate afterwards.
        notifyDataSetChanged();
    }

    /** Redraws from the data sets' current entries. */
    public void notifyDataSetChanged() {
        // Only invalidates here. The library's notifyDataSetChanged recalculates ranges, legend
        // and offsets from the data, and it draws nothing new until invalidate is called.
        invalidate();
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra room around the data, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** Only the pie chart answers touch, and it is never turned off; a bar chart ignores touch. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** A tap always selects a pie slice here, as the callers ask. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** This stand-in has no fling, so there is nothing to slow down. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Draws the data in growing from left to right (for a pie: around). */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The colours and labels of the legend (a null label draws just the colour). */
    protected abstract void legendEntries(List<Integer> colors, List<String> labels);

    protected abstract void drawChart(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(0xFFF7BD33);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        drawLegend(canvas, content);
        drawChart(canvas, content);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(dp(mDescription.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            float[] p = mDescription.getPosition();
            canvas.drawText(mDescription.getText(),
                    p != null ? p[0] : getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                    p != null ? p[1] : getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mPaint);
        }
    }

    /** Draws the legend at its place and takes its room from content. */
    private void drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        float form = dp(8), gap = dp(5), xSpace = dp(mLegend.getXEntrySpace()), ySpace = dp(mLegend.getYEntrySpace());
        float lineHeight = Math.max(form, mPaint.descent() - mPaint.ascent());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float[] widths = new float[colors.size()];
        float totalWidth = 0;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = form + (labels.get(i) == null ? 0 : gap + mPaint.measureText(labels.get(i)));
            totalWidth = vertical ? Math.max(totalWidth, widths[i]) : totalWidth + widths[i] + (i > 0 ? xSpace : 0);
        }
        float totalHeight = vertical ? widths.length * (lineHeight + ySpace) - ySpace : lineHeight;
        float xOffset = dp(mLegend.getXOffset()), yOffset = dp(mLegend.getYOffset());
        Legend.LegendHorizontalAlignment h = mLegend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment v = mLegend.getVerticalAlignment();
        float left = h == Legend.LegendHorizontalAlignment.LEFT ? getPaddingLeft() + xOffset
                : getWidth() - getPaddingRight() - xOffset - totalWidth;
        float top = v == Legend.LegendVerticalAlignment.TOP ? getPaddingTop() + yOffset
                : getHeight() - getPaddingBottom() - yOffset - totalHeight;
        if (vertical && h == Legend.LegendHorizontalAlignment.RIGHT) {
            content.right = Math.min(content.right, left - xOffset);
        } else if (vertical) {
            content.left = Math.max(content.left, left + totalWidth + xOffset);
        } else if (v == Legend.LegendVerticalAlignment.TOP) {
            content.top = Math.max(content.top, top + totalHeight + yOffset);
        } else {
            content.bottom = Math.min(content.bottom, top - yOffset);
        }
        float x = left, y = top;
        for (int i = 0; i < widths.length; i++) {
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, y + (lineHeight - form) / 2, x + form, y + (lineHeight + form) / 2, mPaint);
            if (labels.get(i) != null) {
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(labels.get(i), x + form + gap, y + lineHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
            if (vertical) {
                y += lineHeight + ySpace;
            } else {
                x += widths[i] + xSpace;
            }
        }
    }
}
