/*
 * Adds nothing to BubbleLayoutView; it sizes itself with prepareLayout and reports padding through
 * getBundle.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view;

import android.content.Context;

/**
 * 途经城市的天气气泡
 */
public class CarPassWeatherView extends BubbleLayoutView {

    public CarPassWeatherView(Context context) {
        super(context);
    }
}
