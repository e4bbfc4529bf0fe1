/*
 * A text span that draws an inline drawable, or the current frame when the drawable is an
 * AnimatedGifDrawable. It reports the drawable's width as the span size, grows the line ascent to
 * its height and aligns its bottom to the line bottom. Redraws triggered by the GIF's frame steps
 * therefore show whichever frame is current.
 */
package org.linphone.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

public class AnimatedImageSpan extends DynamicDrawableSpan{
	private Drawable mDrawable;
	Handler mHandler;
	public AnimatedImageSpan(Drawable d) {
		super();
		mDrawable = d;
		
		// This links the drawable back to its span so the span can be reached through
		// getImageSpan.
		if (mDrawable != null && mDrawable instanceof AnimatedGifDrawable) {
			((AnimatedGifDrawable) mDrawable).setImageSpan(this);
		}
		mHandler = new Handler();
	}
	public Drawable getAnimGifDrawable() {
		return this.mDrawable;
	}

	@Override
	public Drawable getDrawable() {
		Drawable d = null;
		// Each call looks up the frame again, so every redraw shows the frame at the GIF's current
		// index.
		if (mDrawable instanceof AnimatedGifDrawable) {
			AnimatedGifDrawable animatedGifDrawable = (AnimatedGifDrawable) mDrawable;
			d = ((AnimatedGifDrawable) mDrawable).getDrawable();
		} else {
			d = mDrawable;
		}
		return d;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			// A drawable 54 px tall sets ascent and top to -54 and descent and bottom to 0. This
			// makes the line tall enough, and the span's width is rect.right.
			fm.ascent = -rect.bottom;
			fm.descent = 0;
			fm.top = fm.ascent;
			fm.bottom = 0;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// Shifts the drawable so its bottom meets the line bottom. With baseline alignment it is
		// raised by the font descent so it sits on the baseline.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		}

		canvas.translate(x, transY);
		b.draw(canvas);
		// Restoring the canvas keeps this span's translation from moving later drawing.
		canvas.restore();
	}
}
