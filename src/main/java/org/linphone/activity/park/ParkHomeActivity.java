package org.linphone.activity.park;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.fragment.ParkHomeFragment;
import org.linphone.fragment.ParkMapFragment;

/**
 * 停车: the parking module's home, two tabs: 首页 (ParkHomeFragment, adverts and the four tiles) and
 * 地图 (ParkMapFragment, garages around the user).
 */
public class ParkHomeActivity extends BaseActivity {

    /**
     * Added once in initView and never removed; showTab only hides and shows it, so its state
     * survives tab switches.
     */
    private ParkHomeFragment mHomeFragment;
    private ParkMapFragment mMapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("停车");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_home;
    }

    @Override
    public void initView() {
        mHomeFragment = new ParkHomeFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.activity_park_home_layout_content, mHomeFragment)
                .commit();

        RadioGroup tabs = (RadioGroup) findViewById(R.id.activity_park_home_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab other than the map tab shows the home fragment.
                showTab(checkedId == R.id.activity_park_home_tab_map);
            }
        });
    }

    /**
     * The map is made the first time its tab is chosen; afterwards the two are shown and hidden.
     */
    private void showTab(boolean map) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (map) {
            // Both fragments share one container, so whichever is not chosen must be hidden or
            // they overlap.
            if (mMapFragment == null) {
                mMapFragment = new ParkMapFragment();
                transaction.add(R.id.activity_park_home_layout_content, mMapFragment);
            } else {
                transaction.show(mMapFragment);
            }
            transaction.hide(mHomeFragment);
        } else {
            // The map may never have been opened, so there may be nothing to hide.
            if (mMapFragment != null) {
                transaction.hide(mMapFragment);
            }
            transaction.show(mHomeFragment);
        }
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The map closes its search results first; only then does back leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mMapFragment != null && mMapFragment.isVisible()
                && !mMapFragment.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
