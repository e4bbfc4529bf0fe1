package org.linphone.ui;

/**
 * A drop-down panel that its owner shows and hides.
 */
public interface ViewBaseAction {

    /**
     * hide and show let the owner switch panels without knowing their type.
     */
    void hide();

    void show();
}
