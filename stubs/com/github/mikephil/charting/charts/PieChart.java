// Stands in for com.github.mikephil.charting.charts.PieChart (slices of the data set drawn on canvas, their values and labels outside on value lines; a tap selects a slice).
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
    private float mRotationAngle = 270f;
    private int mEntryLabelColor = Color.WHITE;
    private int mSelected = -1;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In percent of the radius; 0 draws no hole. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** No half-transparent ring is drawn here; the callers set it to 0. */
    public void setTransparentCircleRadius(float percent) {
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
        float shift = dp(SELECTION_SHIFT);
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        // room for the value lines and the texts outside the slices
        mRadius = (Math.min(content.width(), content.height()) / 2 - shift) * 0.8f;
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
        if (hole > 0) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenterX, mCenterY, hole, mPaint);
        }
        // Values and labels always go outside the slices on value lines here. The library draws
        // them inside the slices unless the data set's value position is set to outside.
        for (int i = 0; i < mids.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double rad = Math.toRadians(mids[i]);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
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
            drawText(canvas, set.getValueFormatter().getFormattedValue(e.getY(), e, 0, mViewPortHandler),
                    set.getValueTextColor(), dp(set.getValueTextSize()), tx, y1);
            if (e.getLabel() != null) {
                drawText(canvas, e.getLabel(), mEntryLabelColor, dp(13), tx, y1 + dp(13));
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
        if (mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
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
        if (index >= 0 && index != mSelected) {
            mSelected = index;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(set.getEntryForIndex(index), new Highlight());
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
