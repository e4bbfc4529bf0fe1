package org.linphone.base;

import android.support.v4.app.Fragment;

/**
 * Base of the support-library fragments.
 */
public class BaseFragmentV4 extends Fragment {
}
