package org.linphone.base;

import com.example.ltlinphone.R;

/**
 * The shop's screens: as BaseActivity, with the orange title bar.
 */
public abstract class BaseOrangeActivity extends BaseActivity {

    @Override
    protected int getBaseLayoutId() {
        // The orange frame must keep base_toolbar and base_layout_content.
        return R.layout.activity_base_orange;
    }
}
