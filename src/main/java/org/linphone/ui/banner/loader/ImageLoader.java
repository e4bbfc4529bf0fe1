package org.linphone.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one banner page: path is the item from the list given to Banner.setImages.
 */
public abstract class ImageLoader {

    /**
     * Fills imageView from path. Subclasses may override createImageView to change what kind of
     * view every page is.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view the banner makes for each page.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
