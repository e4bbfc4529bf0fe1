// Stands in for AndroidUtilCode (com.blankj.utilcode) ColorUtils: colour lookups.
package com.blankj.utilcode.util;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }

    /** "#RRGGBB" or "#AARRGGBB" (or a colour name) to a colour int. */
    public static int string2Int(String colorString) {
        return Color.parseColor(colorString);
    }
}
