/*
 * Callback pair telling a listener when a Controller is shown and removed.
 */
package org.linphone.ui.guide.listener;

import org.linphone.ui.guide.core.Controller;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
