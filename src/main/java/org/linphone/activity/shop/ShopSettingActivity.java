/*
 * Settings screen with a single entry, the delivery address, which opens
 * ShopDeliveryAddressActivity. The base activity inflates the layout returned by getLayoutId and
 * calls initView and initEvent from onCreate.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseOrangeActivity;

public class ShopSettingActivity extends BaseOrangeActivity implements View.OnClickListener {
    private TextView mBtnAddr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("个人资料");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnAddr = (TextView) findViewById(R.id.activity_shop_setting_text_delivery_address);
        mBtnAddr.setOnClickListener(this);
    }

    /**
     * Nothing to load; the screen has no data of its own.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shop_setting_text_delivery_address:
                Intent intent = new Intent(ShopSettingActivity.this, ShopDeliveryAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_setting;
    }
}
