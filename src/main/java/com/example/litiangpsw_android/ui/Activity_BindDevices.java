/*
 * Screen where the user enters a card number, requests a code for it, and then binds that card to
 * the stored user with the code. Both actions first read the user from Globle.getUser and close
 * the screen when it is null. Both call Globle_Mode asynchronously, and every callback is posted
 * through a main-looper Handler before it touches views. The code request disables its button
 * until a callback arrives. The bind request shows a progress dialog that each callback dismisses
 * before showing the outcome.
 */
package com.example.litiangpsw_android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.bean.YzmBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

/**
 * 绑定定位终端：输入终端卡号，获取验证码后绑定到当前账号
 */
public class Activity_BindDevices extends BaseActivity {
    private EditText ed_Sim;
    private EditText ed_Yzm;
    /**
     * Bound to the main looper in onCreate so network callbacks can update views; it must exist
     * before either button handler runs.
     */
    private Handler handler;
    /**
     * Progress dialog of the latest bind request; replaced on every onBind call and dismissed by
     * whichever callback answers it.
     */
    private SweetAlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_devices);
        ed_Sim = (EditText) findViewById(R.id.activity_bind_devices_sim);
        ed_Yzm = (EditText) findViewById(R.id.activity_bind_devices_yzm);
        handler = new Handler(getMainLooper());
    }

    /**
     * Takes a View so it matches the click-handler signature; it only closes the screen.
     */
    public void finshActivity(View view) {
        finish();
    }

    /**
     * 获取验证码
     */
    public void onGetYzm(View view) {
        String sim = ed_Sim.getText().toString().trim();
        UserBean user = Globle.getUser(getApplicationContext());
        // The card number is checked before the user, so an empty field always gives the prompt
        // rather than closing the screen.
        if (sim.equals("")) {
            LiTianUtil.showToast(getApplication(), getString(R.string.qingshurukahao), Toast.LENGTH_SHORT);
            return;
        }
        if (user == null) {
            finish();
            return;
        }
        // Disabled before the request so repeated taps cannot start parallel code requests; each
        // of the three callbacks re-enables it on the main thread.
        view.setEnabled(false);
        Globle_Mode.getYzm(getApplicationContext(), user.getUserName(), sim, new Globle_Mode.onGetYzmListener() {
            @Override
            public void onGetYzm(boolean success, YzmBean bean, String msg) {
                handler.post(() -> {
                    view.setEnabled(true);
                    // The server message is shown whether success is true or false, and the bean
                    // is not used, so this screen keeps no result from the code request.
                    LiTianUtil.showToast(getApplication(), msg, Toast.LENGTH_SHORT);
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(() -> {
                    view.setEnabled(true);
                    LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(() -> {
                    view.setEnabled(true);
                    LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                });
            }
        });
    }

    /**
     * 绑定终端
     */
    public void onBind(View view) {
        String sim = ed_Sim.getText().toString().trim();
        String yzm = ed_Yzm.getText().toString().trim();
        UserBean user = Globle.getUser(getApplicationContext());
        // Either field empty stops here with one combined prompt, before the user is even checked.
        if (sim.equals("") || yzm.equals("")) {
            LiTianUtil.showToast(getApplication(), getString(R.string.qingshurukahaoheyzm), Toast.LENGTH_SHORT);
            return;
        }
        if (user == null) {
            finish();
            return;
        }
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.qingshaohou));
        dialog.show();
        // Argument order here is card number, user name, code, whereas getYzm takes the user name
        // before the card number.
        Globle_Mode.uBind(getApplicationContext(), sim, user.getUserName(), yzm, new Globle_Mode.onBindListener() {
            @Override
            public void onBind(boolean suc, String msg) {
                handler.post(() -> {
                    // Dismissed first so the result dialog does not appear on top of the
                    // still-running progress spinner.
                    dialog.dismiss();
                    if (suc) {
                        // On success the screen closes only after the user confirms the result
                        // dialog, not as soon as the reply arrives.
                        new SweetAlertDialog(Activity_BindDevices.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(msg)
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismiss();
                                    finish();
                                })
                                .show();
                    } else {
                        // On failure the screen stays open with both fields kept, so the user can
                        // correct them and bind again.
                        new SweetAlertDialog(Activity_BindDevices.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(msg)
                                .show();
                    }
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(() -> {
                    dialog.dismiss();
                    // Network errors and timeouts use the same error dialog as a refused bind,
                    // differing only in the title string.
                    new SweetAlertDialog(Activity_BindDevices.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.networderror))
                            .show();
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(() -> {
                    dialog.dismiss();
                    new SweetAlertDialog(Activity_BindDevices.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.conntionout))
                            .show();
                });
            }
        });
    }
}
