// Stands in for com.baoyz.swipemenulistview.SwipeMenuItem (one button of a swipe menu).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private Drawable mBackground;
    private int mWidth;
    private int mIcon;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Keeps the bare resource id, which getIcon returns; the library's item loads a Drawable
     * through the context instead.
     */
    public void setIcon(int resId) {
        mIcon = resId;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getIcon() {
        return mIcon;
    }
}
