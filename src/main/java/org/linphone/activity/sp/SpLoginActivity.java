/*
 * Signs a user in to the approval module and opens SpHomeActivity on success. If Globle_Sp already
 * holds a user, initEvent fills the form with that user's name and password and calls info at
 * once; otherwise the submit button runs isSubmitOk and then login. Both request paths check
 * connectivity and show the progress dialog. On success they keep the returned bean in Globle_Sp
 * and the "cw" preferences and finish; on error they clear the saved entry and show the message.
 */
package org.linphone.activity.sp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import org.linphone.base.BaseActivity;
import org.linphone.beans.sp.CwLoginBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Sp;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

public class SpLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditUsername;
    private EditText mEditPwd;
    private Button mBtnSubmit;

    /**
     * Created in initView, so it exists before login or info can call show().
     */
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("登录");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_login;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditUsername = (EditText) findViewById(R.id.activity_sp_login_edit_username);
        mEditPwd = (EditText) findViewById(R.id.activity_sp_login_edit_pwd);
        mBtnSubmit = (Button) findViewById(R.id.activity_sp_login_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Auto sign-in: the stored name and password go through info rather than login, and a
        // success leaves this screen with no user input.
        if (Globle_Sp.getCwUser() != null) {
            String username = Globle_Sp.getCwUser().get姓名();
            String pwd = Globle_Sp.getCwUser().get密码();
            mEditUsername.setText(username);
            mEditPwd.setText(pwd);
            info(username, pwd);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_sp_login_btn_submit) {
            if (isSubmitOk()) {
                login(mEditUsername.getText().toString(), mEditPwd.getText().toString());
            }
        }
    }

    private void login(String username, String pwd) {
        // When offline, only the network prompt appears: no dialog is shown and no request is
        // sent.
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Sp.login(getApplicationContext(), username, pwd, new NormalDataCallbackListener<CwLoginBean>() {
                @Override
                public void onSuccess(String json, CwLoginBean bean) {
                    // runOnUiThread runs the block at once on the main thread and posts it
                    // otherwise, so the dialog and activity calls work whichever thread Globle_Sp
                    // calls back on.
                    SpLoginActivity.this.runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        Globle_Sp.setCwUser(bean);
                        // The bean is kept both in memory and as JSON under "userinfo" in the "cw"
                        // preferences file.
                        SPUtils.getInstance("cw").put("userinfo", new Gson().toJson(bean));
                        Intent intent = new Intent(SpLoginActivity.this, SpHomeActivity.class);
                        startActivity(intent);
                        finish();
                    });

                }

                @Override
                public void onError(String msg) {
                    SpLoginActivity.this.runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // A failure overwrites the saved entry with an empty string, so the
                        // preferences file does not keep the earlier login.
                        SPUtils.getInstance("cw").put("userinfo", "");
                        KeyboardUtils.hideSoftInput(SpLoginActivity.this);
                        LtBaseUtils.showErrorPrompt(msg);
                    });

                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Same flow and callback handling as login, but the request goes through Globle_Sp.info; it is
     * used for the prefilled saved user.
     */
    private void info(String username, String pwd) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Sp.info(getApplicationContext(), username, pwd, new NormalDataCallbackListener<CwLoginBean>() {
                @Override
                public void onSuccess(String json, CwLoginBean bean) {
                    SpLoginActivity.this.runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        Globle_Sp.setCwUser(bean);
                        SPUtils.getInstance("cw").put("userinfo", new Gson().toJson(bean));
                        Intent intent = new Intent(SpLoginActivity.this, SpHomeActivity.class);
                        startActivity(intent);
                        finish();
                    });

                }

                @Override
                public void onError(String msg) {
                    SpLoginActivity.this.runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        SPUtils.getInstance("cw").put("userinfo", "");
                        KeyboardUtils.hideSoftInput(SpLoginActivity.this);
                        LtBaseUtils.showErrorPrompt(msg);
                    });

                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    /**
     * The username is checked first, so with both fields empty only the username prompt appears.
     * Input is not trimmed, so a value made only of spaces passes.
     */
    private boolean isSubmitOk() {
        String username = mEditUsername.getText().toString();
        String pwd = mEditPwd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            LtBaseUtils.showErrorPrompt("请输入用户名");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            LtBaseUtils.showErrorPrompt("请输入密码");
            return false;
        }

        return true;
    }

    /**
     * Hides the keyboard when a touch lands outside the focused EditText. Raw coordinates are used
     * because getGlobalVisibleRect gives screen bounds. For example, with the field at
     * (0,100)-(1080,200), a tap at y=500 is outside, so focus clears and the keyboard closes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is still dispatched normally, so the view that was tapped, such as the submit
        // button, also receives it.
        return super.dispatchTouchEvent(ev);
    }
}
