/*
 * Scroll callbacks: start, each distance step, touch-down coordinates, and end.
 */
package org.linphone.inteface;

public interface ScrollStateListener {

    void onStartScroll();

    void onScroll(float distance);

    void onTouch(float downx, float downy);

    void onEndScroll();

}
