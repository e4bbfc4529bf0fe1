/*
 * Single callback that hands over an inflated View together with its Controller.
 */
package org.linphone.ui.guide.listener;

import android.view.View;

import org.linphone.ui.guide.core.Controller;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
