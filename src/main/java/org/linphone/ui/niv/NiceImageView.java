package org.linphone.ui.niv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.example.ltlinphone.R;

/**
 * ImageView clipped to rounded corners, or to a circle, inside its padding, with an optional
 * border. Attributes: niv_is_circle, niv_corner_radius, niv_border_width, niv_border_color.
 */
public class NiceImageView extends AppCompatImageView {

    private boolean isCircle;
    private int mCornerRadius;
    private int mBorderWidth;
    private int mBorderColor;

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0);
        isCircle = ta.getBoolean(R.styleable.NiceImageView_niv_is_circle, false);
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_niv_corner_radius, 0);
        mBorderWidth = ta.getDimensionPixelSize(R.styleable.NiceImageView_niv_border_width, 0);
        mBorderColor = ta.getColor(R.styleable.NiceImageView_niv_border_color, 0xFFFFFFFF);
        ta.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void isCircle(boolean circle) {
        isCircle = circle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mPath.reset();
        if (isCircle) {
            mPath.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();

        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            float half = mBorderWidth / 2f;
            mRect.inset(half, half);
            if (isCircle) {
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, mBorderPaint);
            } else {
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            }
        }
    }
}
