/*
 * A LinearLayout that intercepts every touch event before its children can see it. The whole
 * gesture is routed to the layout's own onTouchEvent.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true already on ACTION_DOWN means no child receives the gesture at all.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //指定LinearLayout不分发，直接消费，做防穿透处理
        return true;
    }
}
