/*
 * Shows the company home page layout under the title 公司主页. initView and initEvent are empty, so
 * the screen displays only what its layout holds.
 */
package org.linphone.activity;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

/**
 * 公司主页
 */

public class CompanyHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("公司主页");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_home;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
