/*
 * Inflates the fragment_rcw_find layout and returns it, with no data loading or listeners set up.
 */
package org.linphone.fragment.rcw;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltlinphone.R;

import org.linphone.base.BaseFragmentV4;

/**
 * 求职招聘
 */
public class RcwFindFragment extends BaseFragmentV4 {

    /**
     * Holds the inflated root view; nothing else in this class reads it.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rcw_find, container, false);
        return mView;
    }
}
