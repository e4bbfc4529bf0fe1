/*
 * Sets up a new-house form step whose only wired control is a price-unit spinner with two units.
 * The spinner is built by the same Globle_Fcw helper the add-house fragment uses for its city and
 * district spinners. initEvent is empty, so nothing in this class reacts to the selection.
 */
package org.linphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.example.ltlinphone.R;

import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.SpinnerExt;
import org.linphone.mode.Globle_Fcw;

public class FcwToNewHouseFragment extends BaseFragmentV4 {

    private View mView;
    private AppCompatSpinner mJgdwSpinner;
    private ArrayAdapter<SpinnerExt> mJgdwAdapter;
    private String[] jgdwItems = {"万元/套","元/平方米"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_to_new_house, container,false);
        initView();
        initEvent();
        return mView;
    }

    private void initView(){
        mJgdwSpinner = (AppCompatSpinner) mView.findViewById(R.id.fragment_add_lou_pan_jjdw);
        mJgdwAdapter = Globle_Fcw.getSpinnerJgdwList(getActivity(),jgdwItems);
        mJgdwSpinner.setAdapter(mJgdwAdapter);
    }

    private void initEvent(){

    }
}
