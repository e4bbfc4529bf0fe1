/*
 * Activity that only inflates activity_jk_rtp_player through getLayoutId; onCreate calls initView
 * and initEvent, both empty, so the screen shows the layout with no behavior.
 */
package org.linphone.activity.jk2;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class JkRtpPlayerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk_rtp_player;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }
}
