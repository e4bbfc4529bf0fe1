// Stands in for com.github.mikephil.charting.charts.PieChart (slices of the data set drawn on canvas; a tap selects a slice).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private static final float SELECTION_SHIFT = 12f;

    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private int mEntryLabelColor = Color.WHITE;
    private int mSelected = -1;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In percent of the radius; 0 draws no hole. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** The half-transparent ring around the hole, in percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** This stand-in never turns the pie by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total == 0) {
            return;
        }
        boolean valuesOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelsOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(SELECTION_SHIFT);
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2 - shift;
        if (valuesOutside || labelsOutside) {
            mRadius *= 0.8f;
        }
        float hole = mRadius * mHoleRadius / 100;
        float angle = mRotationAngle;
        float[] mids = new float[set.getEntryCount()];
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mids.length; i++) {
            float sweep = 360 * Math.abs(set.getEntryForIndex(i).getY()) / total * mPhaseX;
            float r = i == mSelected ? mRadius + shift : mRadius;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r), angle, sweep, true, mPaint);
            mids[i] = angle + sweep / 2;
            angle += sweep;
        }
        if (mTransparentCircleRadius > mHoleRadius) {
            mPaint.setColor(0x64FFFFFF);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100, mPaint);
        }
        if (hole > 0) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenterX, mCenterY, hole, mPaint);
        }
        for (int i = 0; i < mids.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            String value = set.isDrawValuesEnabled()
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, 0, mViewPortHandler) : null;
            String label = e.getLabel();
            double rad = Math.toRadians(mids[i]);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float inside = hole > 0 ? (mRadius + hole) / 2 : mRadius * 0.6f;
            mPaint.setTextAlign(Paint.Align.CENTER);
            float lineHeight = dp(13);
            if (!labelsOutside && label != null) {
                drawText(canvas, label, mEntryLabelColor, dp(13), mCenterX + cos * inside, mCenterY + sin * inside);
            }
            if (!valuesOutside && value != null) {
                drawText(canvas, value, set.getValueTextColor(), dp(set.getValueTextSize()),
                        mCenterX + cos * inside, mCenterY + sin * inside + (labelsOutside ? 0 : lineHeight));
            }
            if ((valuesOutside && value != null) || (labelsOutside && label != null)) {
                float start = hole + (mRadius - hole) * set.getValueLinePart1OffsetPercentage() / 100;
                float bend = mRadius * (1 + 0.25f * set.getValueLinePart1Length());
                float x1 = mCenterX + cos * bend, y1 = mCenterY + sin * bend;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * 0.25f * set.getValueLinePart2Length() * mRadius;
                mPaint.setColor(set.getValueLineColor());
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(mCenterX + cos * start, mCenterY + sin * start, x1, y1, mPaint);
                canvas.drawLine(x1, y1, x2, y1, mPaint);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float tx = x2 + (cos >= 0 ? 1 : -1) * dp(3);
                if (valuesOutside && value != null) {
                    drawText(canvas, value, set.getValueTextColor(), dp(set.getValueTextSize()), tx, y1);
                }
                if (labelsOutside && label != null) {
                    drawText(canvas, label, mEntryLabelColor, dp(13), tx, y1 + (valuesOutside ? lineHeight : 0));
                }
            }
        }
    }

    /** Text centred vertically on y, in the paint's current alignment. */
    private void drawText(Canvas canvas, String text, int color, float size, float x, float y) {
        mPaint.setColor(color);
        mPaint.setTextSize(size);
        canvas.drawText(text, x, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            select(event.getX(), event.getY());
        }
        return true;
    }

    private void select(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        int index = -1;
        if (total > 0 && distance <= mRadius + dp(SELECTION_SHIFT) && distance >= mRadius * mHoleRadius / 100) {
            float angle = (float) ((Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)) - mRotationAngle + 720) % 360);
            float sum = 0;
            for (int i = 0; i < set.getEntryCount() && index < 0; i++) {
                sum += 360 * Math.abs(set.getEntryForIndex(i).getY()) / total;
                if (angle < sum) {
                    index = i;
                }
            }
        }
        if (index >= 0 && index != mSelected && set.isHighlightEnabled()) {
            mSelected = index;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(set.getEntryForIndex(index), new Highlight(index, 0));
            }
        } else {
            mSelected = -1;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }
}
