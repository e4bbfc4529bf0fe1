// Stands in for com.github.mikephil.charting.charts.BarChart (bars of the data sets drawn on canvas between an x axis and y axes).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getColors().size(); i++) {
                colors.add(set.getColors().get(i));
                labels.add(i == set.getColors().size() - 1 ? set.getLabel() : null);
            }
        }
    }

    /** Round values between min and max, about axis.getLabelCount() of them. */
    private static List<Float> axisValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        // The step is rounded up to 1, 2, 5 or 10 times a power of ten. For example, 0 to 47 over
        // 6 labels gives 7.83, which becomes 10, so the labels are 0 to 40. MPAndroidChart keeps
        // the step's first significant digit unless it is above 5, so a step of 3 stays 3 there
        // but becomes 5 here.
        double step = (max - min) / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double n = step / magnitude;
        step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        double start = Math.ceil(min / step) * step;
        for (double v = start; v <= max + step * 1e-6; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private static String label(float value, List<Float> values) {
        float step = values.size() > 1 ? values.get(1) - values.get(0) : 1;
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.CHINA, "%." + decimals + "f", value);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        float half = BarData.BAR_WIDTH / 2;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY() * 1.1f);
            }
        }
        xMin = Float.isNaN(mXAxis.getAxisMinimum()) ? xMin : mXAxis.getAxisMinimum();
        xMax = Float.isNaN(mXAxis.getAxisMaximum()) ? xMax : mXAxis.getAxisMaximum();
        yMin = Float.isNaN(mAxisLeft.getAxisMinimum()) ? yMin : mAxisLeft.getAxisMinimum();
        yMax = Float.isNaN(mAxisLeft.getAxisMaximum()) ? yMax : mAxisLeft.getAxisMaximum();
        xMax = Math.max(xMax, xMin + 1);
        yMax = Math.max(yMax, yMin + 1);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        List<Float> yValues = axisValues(mAxisLeft, yMin, yMax);
        float labelWidth = 0;
        for (float v : yValues) {
            labelWidth = Math.max(labelWidth, mPaint.measureText(label(v, yValues)));
        }
        float textHeight = mPaint.descent() - mPaint.ascent();
        if (mAxisLeft.isEnabled()) {
            content.left += labelWidth + dp(5);
        }
        if (mAxisRight.isEnabled()) {
            content.right -= labelWidth + dp(5);
        }
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isEnabled()) {
            if (xBottom) {
                content.bottom -= textHeight + dp(5);
            } else {
                content.top += textHeight + dp(5);
            }
        }
        float sx = content.width() / (xMax - xMin), sy = content.height() / (yMax - yMin);

        mPaint.setStrokeWidth(dp(1));
        for (float v : yValues) {
            float y = content.bottom - (v - yMin) * sy;
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            if (mAxisLeft.isEnabled()) {
                canvas.drawText(label(v, yValues), content.left - dp(5), y + textHeight / 3, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
            // The right axis repeats the left axis's values, label width, text size and text
            // color, while MPAndroidChart gives each y axis its own range and styling.
            if (mAxisRight.isEnabled()) {
                canvas.drawText(label(v, yValues), content.right + dp(5), y + textHeight / 3, mPaint);
            }
        }
        List<Float> xValues = axisValues(mXAxis, xMin, xMax);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : xValues) {
            float x = content.left + (v - xMin) * sx;
            if (mXAxis.isEnabled()) {
                String text = label(v, xValues);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(text, x, xBottom ? content.bottom + dp(3) + textHeight : content.top - dp(3) - mPaint.descent(), mPaint);
            }
        }
        // No grid lines are drawn here, though MPAndroidChart draws them by default on every axis.
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }

        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = new RectF(content.left + (e.getX() - half - xMin) * sx,
                        content.bottom - (Math.max(e.getY(), 0) - yMin) * sy,
                        content.left + (e.getX() + half - xMin) * sx,
                        content.bottom - (Math.min(e.getY(), 0) - yMin) * sy);
                canvas.save();
                canvas.clipRect(content);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
                if (set.getBarBorderWidth() > 0) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    mPaint.setColor(set.getBarBorderColor());
                    canvas.drawRect(bar, mPaint);
                }
                canvas.restore();
                if (bar.centerX() >= content.left && bar.centerX() <= content.right) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler),
                            bar.centerX(), bar.top - dp(3), mPaint);
                }
            }
        }
    }
}
