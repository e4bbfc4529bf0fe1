/*
 * Personal screen showing the stored user's ID, name and balance, refreshed from Globle on every
 * onResume. If no user is stored, it opens Login and finishes. The public methods taking a View
 * are click handlers for the records, password, help and logout actions. Logout asks for
 * confirmation, then clears the stored user and returns to Login.
 */
package com.example.litiangpsw_android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.ui.Activity_CaiWuJiLu;
import com.example.litiangpsw_android.ui.Activity_EdPassword;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

public class GpswPersonalActivity extends BaseActivity {

    private ImageView mBtnBack;

    private TextView txt_Id;
    private TextView txt_UserName;
    private TextView txt_Je;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpsw_pesonal);
        initView();
        initEvent();
    }

    private void initView() {
        mBtnBack = findViewById(R.id.activity_gpsw_personal_btn_back);
        mBtnBack.setOnClickListener(view -> {
            finish();
        });

        txt_Id = findViewById(R.id.fragment_home_im_id);
        txt_Je = findViewById(R.id.fragment_home_im_ye);
        txt_UserName = findViewById(R.id.fragment_home_im_username);
    }

    public void paddingUserInfo(UserBean bean) {
        if (bean != null) {
            // An empty trimmed name shows a prompt string. Otherwise the label joins the prefix,
            // the name and the user ID with no separator.
            String username = bean.getUserName().trim();
            if (TextUtils.isEmpty(username)) {
                txt_UserName.setText(R.string.shezhiyonghuming);
            } else {
                txt_UserName.setText(getString(R.string.yognhuming) + username.trim() + bean.getUserID());
            }

            txt_Id.setText("ID:" + bean.getUserName());
            // The balance is turned into text, parsed as a Double and shown again, so a balance
            // printing as "12" displays as "12.0". Text that is not a number would throw
            // NumberFormatException.
            Double d = Double.parseDouble(bean.getDqye() + "");
            txt_Je.setText("" + d);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so changes made on other screens show when returning here.
        UserBean userBean = Globle.getUser(getApplicationContext());
        if (userBean == null) {
            startActivity(new Intent(GpswPersonalActivity.this, Login.class));
            finish();
        } else {
            paddingUserInfo(userBean);
        }
    }

    public void onCwjlClick(View view) {
        startActivity(new Intent(GpswPersonalActivity.this, Activity_CaiWuJiLu.class));
    }

    public void onEdpswClick(View view) {
        startActivity(new Intent(GpswPersonalActivity.this, Activity_EdPassword.class));
    }

    public void onBzzxClick(View view) {
        UserBean userBean = Globle.getUser(getApplicationContext());
        if (userBean == null) {
            startActivity(new Intent(GpswPersonalActivity.this, Login.class));
        } else {
            // Same rule as the home screen's help tile: missing config triggers onConfiNull and
            // upConfig, and nothing opens on this click.
            if (Globle_Mode.configBean != null) {
                Globle.openWebView(GpswPersonalActivity.this, Globle_Mode.configBean.getHelp(), userBean);
            } else {
                Globle_Mode.onConfiNull(getApplicationContext());
                Globle_Mode.upConfig();
            }
        }
    }

    public void onExitClick(View view) {
        sweetAlertDialog = new SweetAlertDialog(GpswPersonalActivity.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(LiTianUtil.getContentString(getApplicationContext(), R.string.tishi));
        sweetAlertDialog.setConfirmText(getString(R.string.tuichu));
        sweetAlertDialog.setCancelText(getString(R.string.quxiao));
        sweetAlertDialog.setContentText(getString(R.string.ninshifoutuichudenglu));
        // Confirming finishes this screen, clears the stored user by passing null to setUserInfo,
        // and opens Login. The lambda parameter shadows the field of the same name.
        sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
            GpswPersonalActivity.this.finish();
            Globle.setUserInfo(getApplicationContext(), null);
            Intent intent = new Intent(GpswPersonalActivity.this, Login.class);
            startActivity(intent);
            sweetAlertDialog.dismiss();
        });
        sweetAlertDialog.setCancelClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
        });
        sweetAlertDialog.show();
    }

    private void initEvent() {

    }
}
