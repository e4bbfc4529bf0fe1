/*
 * Account-and-security screen with two rows: one opens PasswordSettingActivity, the other shows a
 * dialog for closing the account. Confirming that dialog clears the stored login and posts an
 * UpdateLoginEvent. This activity is registered on EventBus from onCreate to onDestroy, so its own
 * onEvent receives that event, shows a success prompt and finishes.
 */
package org.linphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.LoginState;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.LtBaseUtils;

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mLayoutPwd;
    private RelativeLayout mLayoutZxzh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("账号与安全");
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        mLayoutPwd = (RelativeLayout) findViewById(R.id.activity_acccount_setting_layout_pwd);
        mLayoutPwd.setOnClickListener(this);

        mLayoutZxzh = (RelativeLayout) findViewById(R.id.activity_acccount_setting_layout_zxzh);
        mLayoutZxzh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_acccount_setting_layout_pwd:
                startActivity(new Intent(this, PasswordSettingActivity.class));
                break;
            case R.id.activity_acccount_setting_layout_zxzh:
                showZxzhDialog();
                break;
        }
    }

    private void showZxzhDialog() {
        new MaterialDialog.Builder(this)
                .title("注销账户")
                .content("请选择注销原因")
                .items("需要解绑手机", "安全/隐私顾虑", "这是多余的账户", "其他")
                .itemsCallbackSingleChoice(0, (dialog, view1, which, text) -> {
                    return false;
                })
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    // clearLogin runs before the event is posted, so any subscriber reacting to
                    // LOGOUT runs after the login has been cleared.
                    Globle_Mode.clearLogin(AccountSettingActivity.this);
                    EventBus.getDefault().post(new UpdateLoginEvent(LoginState.LOGOUT));
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent event) {
        LtBaseUtils.showPrompt("注销成功");
        finish();
    }
}
