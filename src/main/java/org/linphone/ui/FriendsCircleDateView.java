/*
 * Draws a date as a large day number followed directly by a smaller month label on one shared
 * baseline, such as "5" then "3月". setText parses a date-time string into the day and month fields
 * and asks for a redraw. onSizeChanged records the vertical center, and drawText uses it to center
 * the day font's box in the view.
 */
package org.linphone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.linphone.utils.DimenUtils;

public class FriendsCircleDateView extends View {

    /**
     * Set only after a successful parse in setText, and at the same moment as day and month.
     * drawText draws nothing while it is null or empty, so day and month are never drawn before
     * they hold values.
     */
    private String string; //传来的时间字符串
    private String day;
    private String month;

    private int dayTextSize; //日期文本大小
    private int monthTextSize;//月份文本大小
    private Paint mDayTextPaint;
    private Paint mMonthTextPaint;
    /**
     * Vertical middle of the view in pixels, set in onSizeChanged: a height of 90 gives 45.
     */
    private int centerY;

    public FriendsCircleDateView(Context context) {
        super(context);
        init();
    }

    public FriendsCircleDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FriendsCircleDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dayTextSize = DimenUtils.dp2px(getContext(), 30);
        monthTextSize = DimenUtils.dp2px(getContext(), 14);

        //日期
        mDayTextPaint = new Paint();
        // Both paints are black, bold, anti-aliased and stroked, so glyphs are drawn as outlines
        // thickened by fake bold; only the text size differs between day and month.
        mDayTextPaint.setAntiAlias(true);
        mDayTextPaint.setColor(Color.BLACK);
        mDayTextPaint.setTextSize(dayTextSize);
        mDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mDayTextPaint.setStyle(Paint.Style.STROKE);
        mDayTextPaint.setFakeBoldText(true);

        //月份
        mMonthTextPaint = new Paint();
        mMonthTextPaint.setAntiAlias(true);
        mMonthTextPaint.setColor(Color.BLACK);
        mMonthTextPaint.setTextSize(monthTextSize);
        mMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mMonthTextPaint.setStyle(Paint.Style.STROKE);
        mMonthTextPaint.setFakeBoldText(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(this.measureWidth(widthMeasureSpec), this.measureHeight(heightMeasureSpec));
    }

    /**
     * Under UNSPECIFIED neither case matches, so the width returned is 0.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the width is the two strings' combined width; before setText has
                // filled day and month it stays 0.
                if (day != null && month != null) {
                    result = (int) Math.ceil(mDayTextPaint.measureText(day) + mMonthTextPaint.measureText(month));
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // The DimenUtils value for 30 is kept only under UNSPECIFIED; AT_MOST and EXACTLY both
        // take the parent's size unchanged.
        int result = DimenUtils.dp2px(getContext(), 30);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 取竖直中心点
        centerY = h / 2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
    }

    /**
     * 描绘文字
     *
     * @param canvas 画布
     */
    private void drawText(Canvas canvas) {
        Paint.FontMetrics fm = mDayTextPaint.getFontMetrics();
        // Offset from the vertical center to a baseline that centers the day font's top-to-bottom
        // box: with top -30 and bottom 8 it is 38 / 2 - 8 = 11, so text is drawn at centerY + 11.
        // The month text reuses this same baseline, so its smaller glyphs sit on the same line as
        // the day digits.
        float baseLine = (fm.bottom - fm.top) / 2 - fm.bottom;
        if (!TextUtils.isEmpty(string)) {
            canvas.drawText(day, 0, centerY + baseLine, mDayTextPaint);
            float dayWidth = mDayTextPaint.measureText(day);
            // The month starts at the x where the day text ends, so the two read as one string
            // with no gap.
            canvas.drawText(month, dayWidth, centerY + baseLine, mMonthTextPaint);
        }
    }

    /**
     * 设置数据
     *
     * @param string 传来的时间字符串
     */
    public void setText(String string) {
        if (TextUtils.isEmpty(string)) return;

        // Input must match "yyyy/MM/dd HH:mm:ss". On a parse failure, string, day and month keep
        // their old values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            java.util.Date date = sdf.parse(string);

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            // The integer addition runs before the string join: for March Calendar gives 2, 2 + 1
            // = 3, and the result is "3月".
            month = String.valueOf(c.get(Calendar.MONTH) + 1 + "月"); //Calendar的月份从0开始
            this.string = string;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Runs even after a failed parse. It only requests a redraw, so a width measured earlier
        // under AT_MOST stays until the next layout pass.
        invalidate();
    }
}
