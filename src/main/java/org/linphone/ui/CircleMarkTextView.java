/*
 * Draws a filled circle whose diameter follows its label, with the label centred inside. setStr
 * requests a new layout because the size depends on the text width, while setCircleColor only
 * redraws. onMeasure ignores the parent's specs, so the view gets the same size on or off screen.
 */
package org.linphone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.linphone.utils.DimenUtils;

/**
 * Map marker image: a filled circle in the given colour with a short label centred on it. The
 * circle grows with the label, so it measures itself and can be drawn off screen.
 */
public class CircleMarkTextView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mStr = "";

    public CircleMarkTextView(Context context) {
        this(context, null);
    }

    public CircleMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DimenUtils.dp2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    public void setStr(String str) {
        mStr = str == null ? "" : str;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The diameter is the larger of 28dp and the text width plus 10dp. At density 1, a 14px
        // label gives max(28, 24) = 28, and a 40px label gives 50.
        int size = Math.max(DimenUtils.dp2px(getContext(), 28),
                (int) Math.ceil(mTextPaint.measureText(mStr)) + DimenUtils.dp2px(getContext(), 10));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onMeasure always sets a square, so a radius of half the width fills the view edge to
        // edge.
        float r = getWidth() / 2f;
        canvas.drawCircle(r, getHeight() / 2f, r, mCirclePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so with ascent -11 and descent 3 the baseline sits 4px below the
        // centre, which centres the glyphs vertically.
        canvas.drawText(mStr, r, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
