/*
 * A FrameLayout that a caller can size to its own content without any parent, then query for its
 * padding as a Bundle keyed l, t, r and b.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * 长途路线的通用气泡布局
 */
public class BubbleLayoutView extends FrameLayout {

    public BubbleLayoutView(Context context) {
        super(context);
    }

    /**
     * 按内容的自然尺寸重新测量和布局
     */
    public void prepareLayout() {
        // UNSPECIFIED with size 0 lets each child take the size it asks for, so the result is the
        // content's natural size.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Placing the view at the origin makes getWidth and getHeight match the measured size.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 气泡内边距：l、t、r、b
     */
    public Bundle getBundle(boolean setExpansive) {
        Bundle bundle = new Bundle();
        bundle.putInt("l", getPaddingLeft());
        bundle.putInt("t", getPaddingTop());
        bundle.putInt("r", getPaddingRight());
        bundle.putInt("b", getPaddingBottom());
        return bundle;
    }
}
