/*
 * Single callback that receives a Canvas and a highlight's bounds as a RectF.
 */
package org.linphone.ui.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
