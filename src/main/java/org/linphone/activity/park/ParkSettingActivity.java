/*
 * Shows the park management menu. Each of its four rows opens another screen: WechatPayActivity,
 * ParkOrderActivity, ParkMessageActivity or ParkGarageActivity. The activity itself acts as the
 * click listener for all four rows, and initEvent has nothing to set up.
 */
package org.linphone.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.ltlinphone.R;

import org.linphone.activity.WechatPayActivity;
import org.linphone.base.BaseActivity;

public class ParkSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("管理");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Every row registered here needs a matching case in onClick, or tapping it does nothing.
        findViewById(R.id.activity_park_setting_layout_item_money).setOnClickListener(this);
        findViewById(R.id.activity_park_setting_layout_item_order).setOnClickListener(this);
        findViewById(R.id.activity_park_setting_layout_item_message).setOnClickListener(this);
        findViewById(R.id.activity_park_setting_layout_item_garage).setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
      // Each case only starts the target screen. This menu stays on the back stack, so returning
      // from the target screen comes back here.
      switch (v.getId()){
          case R.id.activity_park_setting_layout_item_money:
              startActivity(new Intent(this, WechatPayActivity.class));
              break;
          case R.id.activity_park_setting_layout_item_order:
              startActivity(new Intent(this,ParkOrderActivity.class));
              break;
          case R.id.activity_park_setting_layout_item_message:
              startActivity(new Intent(this,ParkMessageActivity.class));
              break;
          case R.id.activity_park_setting_layout_item_garage:
              startActivity(new Intent(this,ParkGarageActivity.class));
              break;
      }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_setting;
    }
}
