/*
 * Adds nothing to BubbleLayoutView; it sizes itself with prepareLayout and reports padding through
 * getBundle.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view;

import android.content.Context;

/**
 * 长途路线的天气气泡
 */
public class WeatherBubbleView extends BubbleLayoutView {

    public WeatherBubbleView(Context context) {
        super(context);
    }
}
