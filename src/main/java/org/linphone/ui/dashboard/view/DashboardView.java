/*
 * Draws a round gauge. A faint full track and a white arc over it both start at 135 degrees, lower
 * left, and run clockwise. The white arc's length follows mPercent, with the value text centred
 * and a smaller label below it. setPercent animates mPercent toward its target, and each animation
 * frame triggers a redraw. The text setters only redraw.
 */
package org.linphone.ui.dashboard.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.linphone.utils.DimenUtils;

/**
 * Speed dial: a 270 degree arc whose coloured part sweeps to the given percent, the value in the
 * middle and a label under it.
 */
public class DashboardView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mPercent = 0f;
    private String mValue = "0";
    private String mText = "";
    private ValueAnimator mAnimator;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(DimenUtils.dp2px(context, 10));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(DimenUtils.dp2px(context, 32));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DimenUtils.dp2px(context, 14));
    }

    /**
     * Sweeps the arc from where it stands to percent (0 to 100) and shows value in the middle.
     */
    public void setPercent(int percent, String value) {
        mValue = value;
        // Cancelling stops the old animator's listener from writing mPercent while the new one
        // runs.
        if (mAnimator != null) mAnimator.cancel();
        // The sweep starts from the current mPercent, so a call during a sweep continues from
        // where the arc is. The target is clamped, so 150 becomes 100 and -5 becomes 0.
        mAnimator = ValueAnimator.ofFloat(mPercent, Math.max(0, Math.min(100, percent)));
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(animation -> {
            mPercent = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    /**
     * Shows text for two seconds, then clears the label.
     */
    public void setTextAndHide(String text) {
        setText(text);
        postDelayed(() -> setText(""), 2000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        // The stroke width is taken off so half the stroke fits on each side inside the view. For
        // a 200x300 view with a 30px stroke: size 170, left 15, top 65.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);

        mArcPaint.setColor(0x33FFFFFF);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.WHITE);
        // The sweep is 270 times percent over 100, so 50 gives 135 degrees and 100 gives the full
        // track.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * mPercent / 100f, false, mArcPaint);

        // The centre is used as the baseline, so the value is drawn above the centre line.
        canvas.drawText(mValue, mRect.centerX(), mRect.centerY(), mValuePaint);
        // The label's baseline sits two label text sizes below the centre.
        canvas.drawText(mText, mRect.centerX(), mRect.centerY() + mTextPaint.getTextSize() * 2, mTextPaint);
    }
}
