/*
 * Shows FcwHomeFragment in its container under a toolbar titled 房产.
 */
package org.linphone.activity.fcw_v2;

import android.os.Bundle;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.fragment.FcwHomeFragment;

/**
 * 房产首页: holds FcwHomeFragment (ads, city, the entries and the newest listings).
 */
public class FcwV2HomeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("房产");
        initView();
    }

    @Override
    public void initView() {
        // After a configuration change the fragment manager restores the fragment on its own, so
        // adding only when the container is empty avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_fcw_v2_home_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_fcw_v2_home_container, new FcwHomeFragment())
                    .commit();
        }
    }
}
