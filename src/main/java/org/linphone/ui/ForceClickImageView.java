package org.linphone.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Clickable ImageView that darkens while it is pressed, so a tap on a picture shows feedback.
 */
public class ForceClickImageView extends AppCompatImageView {

    public ForceClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This lets the view take the pressed state even without a click listener.
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Translucent black is drawn only over the image's own pixels, so transparent areas
            // stay clear.
            setColorFilter(0x44000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
