// Stands in for com.github.mikephil.charting.animation.Easing (MPAndroidChart 3.0 easing curves of chart animations).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        return t -> t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
    }
}
