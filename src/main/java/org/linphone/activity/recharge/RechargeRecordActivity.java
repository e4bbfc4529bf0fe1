/*
 * Shows the charging-record screen: it sets the layout and the toolbar title, and since initView
 * and initEvent are empty, only the static layout appears.
 */
package org.linphone.activity.recharge;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

/**
 * 充电记录
 */
public class RechargeRecordActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("充电记录");
        initView();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
