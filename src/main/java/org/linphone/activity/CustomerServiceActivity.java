/*
 * Customer service screen with a back button and a call row. Tapping the row opens a dialog for a
 * fixed number, and confirming dials it through PhoneUtils.call. The dialog appears only after
 * Globle_Mode.hasPermissions reports the CALL_PHONE permission. showQQDialog builds a dialog that
 * copies a given QQ number to the clipboard.
 */
package org.linphone.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity2;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.ToastUtils;

/**
 * 客服中心
 */

public class CustomerServiceActivity extends BaseActivity2 implements View.OnClickListener {

    //点击返回
    private ImageView mBtnBack;
    //拨号
    private RelativeLayout mLayoutCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorK));
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView() {
        mBtnBack = findViewById(R.id.activity_customer_service_btn_back);
        // Both the back image and the call row route to onClick, which switches on the view id.
        mBtnBack.setOnClickListener(this);

        mLayoutCall = findViewById(R.id.activity_customer_service_layout_call);
        mLayoutCall.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_customer_service_btn_back:
                finish();
                break;
            case R.id.activity_customer_service_layout_call:
                // The same literal is shown as the dialog text and is also passed to the dialer.
                showCallDialog("900100");
                break;

            default:
                break;
        }

    }

    //拨号
    private void showCallDialog(final String number) {
        // When hasPermissions returns false, the method returns at once and no dialog appears.
        if (!Globle_Mode.hasPermissions(this, new String[]{
                Manifest.permission.CALL_PHONE,
        })) {
            return;
        }
        // The dialog content is the number itself, with no title. 呼叫 dials, and 取消 only dismisses,
        // with its label drawn in hint_grey.
        new MaterialDialog.Builder(this)
                .content(number)
                .positiveText("呼叫")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PhoneUtils.call(CustomerServiceActivity.this, number);
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.hint_grey)
                .build()
                .show();

    }

    //QQ
    private void showQQDialog(final String qq) {
        // Shows the QQ number under the title QQ号码; 复制 copies it as plain text labelled qq.
        new MaterialDialog.Builder(this)
                .title("QQ号码")
                .content(qq)
                .positiveText("复制")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // getSystemService may return null; then nothing is copied and no success
                        // toast appears.
                        if (cm != null) {
                            ClipData mClipData = ClipData.newPlainText("qq", qq);
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.showToast(getApplicationContext(), "复制成功");
                        }
                    }
                })
                .negativeText("取消")
                .build()
                .show();

    }
}
