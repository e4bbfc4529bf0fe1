/*
 * Shows the activity_jk2 layout under a fixed toolbar title. The view setup and event hooks run
 * from onCreate but do nothing.
 */
package org.linphone.activity.jk2;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class Jk2Activity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("自定义");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk2;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
