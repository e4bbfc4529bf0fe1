/*
 * Payment screen that only sets its layout and the toolbar title "支付"; initView and initEvent are
 * empty, so only the static layout is shown.
 */
package org.linphone.activity.ys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;

public class YsPayActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_pay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("支付");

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
