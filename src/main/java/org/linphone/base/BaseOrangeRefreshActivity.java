package org.linphone.base;

import com.example.ltlinphone.R;

/**
 * The shop's refreshing screens: as BaseRefreshActivity, with the orange title bar.
 */
public abstract class BaseOrangeRefreshActivity extends BaseRefreshActivity {

    @Override
    protected int getBaseLayoutId() {
        // This frame must also hold base_refresh_layout, besides the bar and content ids.
        return R.layout.activity_base_orange_refresh;
    }

    @Override
    protected int getRefreshColor() {
        // A colour resource id, not a colour value.
        return R.color.orange;
    }
}
