/*
 * Adds nothing to CarPassBubbleView; it reports padding and measured size through that parent's
 * Bundles.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view;

import android.content.Context;

/**
 * 途经点信息气泡
 */
public class CarPassInfoView extends CarPassBubbleView {

    public CarPassInfoView(Context context) {
        super(context);
    }
}
