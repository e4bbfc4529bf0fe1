/*
 * Draws a delivery timeline from a NodeProgressAdapter. onMeasure gives each step one 64 dp row.
 * onDraw walks the steps top to bottom and draws a node, a connector down to the next node and two
 * lines of text. Setting an adapter requests both a layout and a redraw, because the height
 * depends on the count.
 */
package org.linphone.ui.npv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.example.ltlinphone.R;

import org.linphone.utils.DimenUtils;

/**
 * Delivery timeline: one node per step on a vertical line, the step's text and time beside it;
 * the first (latest) step is highlighted. The view is as tall as its steps.
 */
public class NodeProgressView extends View {

    private NodeProgressAdapter mAdapter;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mNodeInterval;
    private final int mNodeRadius;
    private final int mLeft;
    private final int mHighlightColor;
    private final int mNormalColor;

    public NodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNodeInterval = DimenUtils.dp2px(context, 64);
        mNodeRadius = DimenUtils.dp2px(context, 5);
        mLeft = DimenUtils.dp2px(context, 24);
        mHighlightColor = ContextCompat.getColor(context, R.color.colorA);
        mNormalColor = ContextCompat.getColor(context, R.color.colorF);
        mLinePaint.setStrokeWidth(DimenUtils.dp2px(context, 1));
        mTextPaint.setTextSize(DimenUtils.dp2px(context, 14));
    }

    public void setNodeProgressAdapter(NodeProgressAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no adapter only the padding remains; 3 steps at 64 px with 8 px padding top and
        // bottom give 3*64+16 = 208 px.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                count * mNodeInterval + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        // Text starts three node radii right of the line, clear of the first node, whose radius is
        // 1.5 radii.
        float textLeft = mLeft + mNodeRadius * 3;
        float textSize = DimenUtils.dp2px(getContext(), 14);
        for (int i = 0; i < count; i++) {
            LogisticsData data = mAdapter.getData().get(i);
            float top = getPaddingTop() + i * mNodeInterval;
            // The node centre sits two radii below the row top; row 1 with a 5 px radius and no
            // padding gives 64+10 = 74.
            float cy = top + mNodeRadius * 2;
            mLinePaint.setColor(mNormalColor);
            // The last node gets no connector, so the line ends at the oldest step.
            if (i < count - 1) {
                canvas.drawLine(mLeft, cy, mLeft, cy + mNodeInterval, mLinePaint);
            }
            mLinePaint.setColor(i == 0 ? mHighlightColor : mNormalColor);
            canvas.drawCircle(mLeft, cy, i == 0 ? mNodeRadius * 1.5f : mNodeRadius, mLinePaint);

            mTextPaint.setColor(i == 0 ? mHighlightColor : ContextCompat.getColor(getContext(), R.color.colorE));
            mTextPaint.setTextSize(textSize);
            // The step text drops a third of the text size to sit about level with the node; the
            // time goes 1.6 sizes lower, at 85 % size.
            canvas.drawText(data.getContext() == null ? "" : data.getContext(), textLeft, cy + textSize / 3, mTextPaint);
            mTextPaint.setColor(mNormalColor);
            mTextPaint.setTextSize(textSize * 0.85f);
            canvas.drawText(data.getTime() == null ? "" : data.getTime(), textLeft, cy + textSize * 1.6f, mTextPaint);
        }
    }
}
