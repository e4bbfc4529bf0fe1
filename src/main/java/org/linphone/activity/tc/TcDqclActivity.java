/*
 * A screen with an empty toolbar title that only inflates R.layout.activity_tc_dqcl, because
 * initView and initEvent are both empty.
 */
package org.linphone.activity.tc;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class TcDqclActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_dqcl;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
