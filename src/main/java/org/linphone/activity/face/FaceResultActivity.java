/*
 * Shows activity_face_result; onCreate calls initView, initData and initEvent in that order, and
 * all three have empty bodies, so nothing beyond the layout is set up.
 */
package org.linphone.activity.face;

import android.os.Bundle;
import android.view.View;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity2;

public class FaceResultActivity extends BaseActivity2 implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_face_result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    private void initData() {

    }

    @Override
    public void initEvent() {
        
    }
}
