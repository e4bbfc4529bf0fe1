/*
 * Adds nothing to BubbleLayoutView: it is sized by prepareLayout and reports padding through
 * getBundle exactly like its parent.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import android.content.Context;

import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.view.BubbleLayoutView;

/**
 * 长途路线的气象气泡
 */
public class MeteorBubbleView extends BubbleLayoutView {

    public MeteorBubbleView(Context context) {
        super(context);
    }
}
