package org.linphone.base;

import android.app.Fragment;

/**
 * Base of the platform fragments.
 */
public class BaseFragment extends Fragment {
}
