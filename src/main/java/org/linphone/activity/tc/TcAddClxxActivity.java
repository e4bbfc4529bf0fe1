/*
 * Titles its toolbar for adding a discounted vehicle, shows the layout from getLayoutId, and then
 * calls initView and initEvent in onCreate after the base setup.
 */
package org.linphone.activity.tc;

import android.os.Bundle;
import android.view.View;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class TcAddClxxActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_add_clxx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加优惠车辆");
        initView();
        initEvent();
    }

    @Override
    public void initView() {

    }


    @Override
    public void initEvent() {

    }

    // 点击开始日期
    public void clickStartDate(View view) {

    }

    // 点击截止日期
    public void clickEndDate(View view) {

    }
}
