/*
 * Abstract clickable text span that draws its text in one fixed color, grey by default or the
 * color passed in, with no underline or shadow. Subclasses supply the click handling by
 * implementing onClick.
 */
package org.linphone.ui.praiselist;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.ltlinphone.R;

public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener{
    private int DEFAULT_COLOR_ID = R.color.grey;
    private int textColor;

    public SpannableClickable() {
        textColor = Color.GRAY;
    }

    public SpannableClickable(int color) {
        textColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets the link color and underline first, so the overrides below must come
        // after it to take effect.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
