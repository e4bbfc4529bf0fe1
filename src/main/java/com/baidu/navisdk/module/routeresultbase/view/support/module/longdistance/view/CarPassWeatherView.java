package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 途经城市的天气气泡
 */
public class CarPassWeatherView extends FrameLayout {

    public CarPassWeatherView(Context context) {
        super(context);
    }

    public CarPassWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
