// Stand-in for the Baidu navigation SDK's bitmap helper.
package com.baidu.navisdk.ui.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
    /** Scales a bitmap drawable by the factor; other drawables come back as they are. */
    public static Drawable scale(Drawable drawable, float factor) {
        if (factor == 1f || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * factor)),
                Math.max(1, (int) (bitmap.getHeight() * factor)), true));
    }
}
