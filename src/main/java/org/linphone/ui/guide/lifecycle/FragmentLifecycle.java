/*
 * Declares four no-argument callbacks named after fragment lifecycle stages: view destruction,
 * stop, start and destroy.
 */
package org.linphone.ui.guide.lifecycle;

public interface FragmentLifecycle {

    /*********************************************************************/
    /*       onDestroyView、onStop、onStart、onDestroy 方法的生命周期       */
    /*********************************************************************/
    void onDestroyView();

    void onStop();

    void onStart();

    void onDestroy();
}
