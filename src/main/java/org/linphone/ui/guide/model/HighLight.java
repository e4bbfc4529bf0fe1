package org.linphone.ui.guide.model;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

public interface HighLight {
    /**
     * get the rect of target view
     *
     * @param viewGroup parent view
     * @return RectF
     */
    RectF getRectF(View viewGroup);

    int getRound();

    float getRadius();

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    /**
     * May return null, so callers must check before using the options.
     */
    @Nullable
    HighlightOptions getOptions();

    Shape getShape();
}
