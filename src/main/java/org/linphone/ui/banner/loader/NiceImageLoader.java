package org.linphone.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import org.linphone.ui.niv.NiceImageView;

/**
 * Image loader whose pages are NiceImageViews, so a loader can round their corners.
 */
public abstract class NiceImageLoader extends ImageLoader {

    public abstract void displayImage(Context context, Object path, NiceImageView imageView);

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // This cast holds only while the page views come from createImageView below. Any other
        // ImageView throws ClassCastException.
        displayImage(context, path, (NiceImageView) imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new NiceImageView(context);
    }
}
