/*
 * Draws a row of StepBean steps. The width inside the padding is split into equal cells. Each step
 * gets an icon centred at the top of its cell, a line to the next icon and its name centred below.
 * Setters store their value and redraw, or re-measure for text size, and return the view for
 * chaining. The height depends only on icon and text size, not on the steps.
 */
package org.linphone.ui.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.linphone.utils.DimenUtils;

/**
 * Steps in a row: an icon per step (complete, current or default by its state) joined by lines,
 * its name under it. A line or name is in the completed colour once its step is reached.
 */
public class HorizontalStepView extends View {

    /**
     * setStepViewTexts copies the caller's steps into this list and replaces its old content.
     */
    private final List<StepBean> mSteps = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 20 dp; sets the icon box, the measured height and the gaps between icons and lines.
     */
    private final int mIconSize;

    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.GRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.GRAY;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconSize = DimenUtils.dp2px(context, 20);
        mLinePaint.setStrokeWidth(DimenUtils.dp2px(context, 2));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(14);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps.clear();
        mSteps.addAll(steps);
        invalidate();
        return this;
    }

    /**
     * @param textSize in sp
     */
    public HorizontalStepView setTextSize(int textSize) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        requestLayout();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the icon, a gap of one icon size and one line of text; 40 px icons and 28 px
        // text without padding give 40*2+28 = 108 px.
        int height = getPaddingTop() + mIconSize * 2 + (int) mTextPaint.getTextSize() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSteps.size();
        if (count == 0) return;
        // For 300 px, no padding and 3 steps, cells are 100 px wide with centres at 50, 150 and
        // 250.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + mIconSize / 2f;
        for (int i = 0; i < count; i++) {
            StepBean step = mSteps.get(i);
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            // STEP_CURRENT and STEP_COMPLETED both count as reached; only STEP_UNDO does not.
            boolean reached = step.getState() != StepBean.STEP_UNDO;
            if (i < count - 1) {
                // A segment takes its colour from the step it leads to, so the line into the
                // current step is already in the completed colour.
                boolean nextReached = mSteps.get(i + 1).getState() != StepBean.STEP_UNDO;
                mLinePaint.setColor(nextReached ? mCompletedLineColor : mUnCompletedLineColor);
                // The line runs from this icon's right edge to the next icon's left edge; with 100
                // px cells and 40 px icons the first runs from 70 to 130.
                canvas.drawLine(cx + mIconSize / 2f, cy, cx + cellWidth - mIconSize / 2f, cy, mLinePaint);
            }
            // Any state other than 1 or 0 falls through to the default icon.
            Drawable icon = step.getState() == StepBean.STEP_COMPLETED ? mCompleteIcon
                    : step.getState() == StepBean.STEP_CURRENT ? mAttentionIcon : mDefaultIcon;
            if (icon != null) {
                icon.setBounds((int) (cx - mIconSize / 2f), (int) (cy - mIconSize / 2f),
                        (int) (cx + mIconSize / 2f), (int) (cy + mIconSize / 2f));
                icon.draw(canvas);
            } else {
                mLinePaint.setColor(reached ? mCompletedLineColor : mUnCompletedLineColor);
                canvas.drawCircle(cx, cy, mIconSize / 4f, mLinePaint);
            }
            mTextPaint.setColor(reached ? mCompletedTextColor : mUnCompletedTextColor);
            // The baseline sits one icon size plus one text size below the icon centre, leaving a
            // gap under the icon.
            canvas.drawText(step.getName(), cx, cy + mIconSize + mTextPaint.getTextSize(), mTextPaint);
        }
    }
}
