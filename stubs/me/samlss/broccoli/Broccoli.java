// Stands in for me.samlss.broccoli.Broccoli (grey placeholders over views until their data arrives).
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {

    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;

    /** Each view with what show() replaced (background, text colours), or null while not shown. */
    private final Map<View, Object[]> mViews = new LinkedHashMap<>();

    public Broccoli addPlaceholders(View... views) {
        for (View view : views) {
            if (view != null && !mViews.containsKey(view)) {
                mViews.put(view, null);
            }
        }
        return this;
    }

    public void show() {
        for (Map.Entry<View, Object[]> e : mViews.entrySet()) {
            if (e.getValue() != null) {
                continue;
            }
            View view = e.getKey();
            Object[] saved = new Object[3];
            saved[0] = view.getBackground();
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(PLACEHOLDER_COLOR);
            placeholder.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
            view.setBackground(placeholder);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                saved[1] = tv.getTextColors();
                saved[2] = tv.getHintTextColors();
                tv.setTextColor(Color.TRANSPARENT);
                tv.setHintTextColor(Color.TRANSPARENT);
            }
            e.setValue(saved);
        }
    }

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Object[]> e : mViews.entrySet()) {
            Object[] saved = e.getValue();
            if (saved == null) {
                continue;
            }
            View view = e.getKey();
            view.setBackground((Drawable) saved[0]);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor((ColorStateList) saved[1]);
                ((TextView) view).setHintTextColor((ColorStateList) saved[2]);
            }
        }
        mViews.clear();
    }
}
