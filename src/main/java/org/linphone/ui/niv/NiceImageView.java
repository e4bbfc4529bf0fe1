/*
 * Image view that clips its drawing to a circle or to rounded corners inside its padding. The clip
 * path is rebuilt on every onDraw from the current size, padding and settings.
 */
package org.linphone.ui.niv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to rounded corners, or to a circle, inside its padding.
 */
public class NiceImageView extends AppCompatImageView {

    private boolean isCircle;
    /**
     * Used for both the x and y radius of each corner. The default of 0 gives square corners.
     */
    private int mCornerRadius;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mPath.reset();
        if (isCircle) {
            // The radius is half the shorter side of the padded area. For example, 100x60 gives a
            // circle of radius 30 centred in that area.
            mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // Saving and restoring the canvas keeps the clip from affecting any drawing done after the
        // image.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
