/*
 * Shows the installer-upload screen, using the base activity's toolbar for the title and its own
 * layout; both of its view and event setup hooks are empty.
 */
package org.linphone.activity.broadband;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class BroadbandThirdAuthActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("安装人员上传");

        initView();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadband_third_auth;
    }
}
