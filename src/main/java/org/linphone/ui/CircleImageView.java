/*
 * Avatar view that switches on NiceImageView's circle clip when it is built, so the image is
 * always drawn round inside its padding.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;

import org.linphone.ui.niv.NiceImageView;

/**
 * Round avatar: a NiceImageView that is always clipped to a circle.
 */
public class CircleImageView extends NiceImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCircle(true);
    }
}
