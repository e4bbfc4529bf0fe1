package org.linphone.ui.banner.listener;

/**
 * Tap on a banner page; position indexes the list given to Banner.setImages.
 */
public interface OnBannerListener {
    /**
     * Called once per tap, with position of the tapped page in that list.
     */
    void OnBannerClick(int position);
}
