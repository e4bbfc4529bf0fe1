/*
 * Morphs a button from one look to another. morph sets the target colours, text and icon at once.
 * A ValueAnimator then runs a fraction from 0 to 1, and each frame interpolates the corner radius,
 * width and height from the current values to the Params' values. Both background shapes share the
 * interpolated radius. mCornerRadius keeps the radius reached, so the next morph starts from it.
 */
package org.linphone.ui.morphingbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Button that changes shape: morph animates it to the size, corner radius and colours of the
 * given Params, then shows the Params' text or icon.
 */
public class MorphingButton extends AppCompatButton {

    /**
     * Pressed and normal background shapes; morph recolours and reshapes them in place, so the
     * StateListDrawable built in the constructor never needs rebuilding.
     */
    private final GradientDrawable mNormal = new GradientDrawable();
    private final GradientDrawable mPressed = new GradientDrawable();
    /**
     * Radius last given to the shapes; it starts at 0, so the first morph grows the corners from
     * square.
     */
    private float mCornerRadius;

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        // The pressed entry must come first: a StateListDrawable uses the first state set that
        // matches, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, mPressed);
        background.addState(new int[]{}, mNormal);
        setBackground(background);
    }

    public void morph(final Params params) {
        mNormal.setColor(params.color);
        mPressed.setColor(params.colorPressed);
        setText(params.text);
        setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
        // An icon sits at the left padding, so the padding centres it in the target width.
        Drawable icon = params.icon == 0 ? null : ContextCompat.getDrawable(getContext(), params.icon);
        setPadding(icon == null ? 0 : (params.width - icon.getIntrinsicWidth()) / 2, 0, 0, 0);

        final ViewGroup.LayoutParams lp = getLayoutParams();
        // A button not yet laid out reports 0, so it starts from the target size; then only the
        // radius visibly animates.
        final int fromWidth = getWidth() > 0 ? getWidth() : params.width;
        final int fromHeight = getHeight() > 0 ? getHeight() : params.height;
        final float fromCorner = mCornerRadius;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            mCornerRadius = fromCorner + (params.cornerRadius - fromCorner) * f;
            mNormal.setCornerRadius(mCornerRadius);
            mPressed.setCornerRadius(mCornerRadius);
            // Without layout params, that is when the view has no parent yet, only the corners
            // animate.
            if (lp != null) {
                // Linear step, e.g. from 200 to 100 px at f = 0.25 gives 175.
                lp.width = (int) (fromWidth + (params.width - fromWidth) * f);
                lp.height = (int) (fromHeight + (params.height - fromHeight) * f);
                setLayoutParams(lp);
            }
        });
        animator.start();
    }

    /**
     * Target look of a morph; sizes and radius in pixels, icon a drawable resource (0 for none).
     */
    public static class Params {
        private int duration;
        private int cornerRadius;
        private int width;
        private int height;
        private int color;
        private int colorPressed;
        private String text;
        private int icon;

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
