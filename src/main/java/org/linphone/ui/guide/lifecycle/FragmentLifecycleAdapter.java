/*
 * Gives all four lifecycle callbacks empty bodies, so subclasses override only the stages they
 * need.
 */
package org.linphone.ui.guide.lifecycle;

public abstract class FragmentLifecycleAdapter implements FragmentLifecycle {
    @Override
    public void onDestroyView() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }
}
