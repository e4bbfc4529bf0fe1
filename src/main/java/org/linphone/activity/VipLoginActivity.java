/*
 * Member login screen that checks the agreement box and the two input fields, then sends the
 * credentials to Globle_Mode.login along with device and app version data. initView wires the
 * inputs: two text watchers keep the login button enabled only while both fields hold text, focus
 * listeners swap the field icons, and a clickable span in the agreement text opens WebActivity.
 * Each login callback runs its work through runOnUiThread, where it closes the progress dialog and
 * re-enables the button. On success the user is kept in Globle_Mode and saved locally, an
 * UpdateLoginEvent is posted, and LinphoneActivity is started.
 */
package org.linphone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.LoginState;
import org.linphone.beans.UserBean;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.fragment.FriendsListFragment;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.AppUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.PhoneUtils;

/**
 * 会员登录
 */
public class VipLoginActivity extends BaseActivity {

    private EditText ed_User, ed_Password;
    private ImageView mBtnUsernameClear;
    private Button bt_Login;
    private ProbarDialog probarDialog;
    private CheckBox mCb;
    private TextView mTextAgreement;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("会员登录");
        // Registration is paired with the unregister in onDestroy; greenrobot EventBus rejects a
        // subscriber with no @Subscribe method, which the empty onEvent below supplies.
        EventBus.getDefault().register(this);
        // initView must run first because initEvent attaches its listener to bt_Login, which
        // initView assigns.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        ed_User = findViewById(R.id.login_user);
        ed_Password = findViewById(R.id.login_password);
        bt_Login = findViewById(R.id.login_bt);
        mBtnUsernameClear = findViewById(R.id.fragment_vip_login_btn_username_clear);
        mCb = findViewById(R.id.zhuce_cb);
        mTextAgreement = findViewById(R.id.activity_viplogin_text_agreement);
        // The text is 16 characters long, and the span set below covers indexes 7 to 16, from the
        // opening bracket through the closing one, so only the bracketed agreement title can be
        // tapped.
        SpannableString spannableString = new SpannableString("您已阅读并同意《示例云服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(VipLoginActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                // The address sits two levels deep, under "url" inside a Bundle that is stored as
                // the extra "url_data", so the receiving screen has to unpack both levels.
                bundle.putString("url", "http://www.service-portal.example/policy/policy.html");
                intent.putExtra("url_data", bundle);
                startActivity(intent);
            }
        }, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would do nothing.
        mTextAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTextAgreement.setHighlightColor(Color.BLUE);
        // The username watcher also shows or hides the clear button; the password watcher only
        // updates the login button.
        TextWatcherImpl mTextWatcher = new TextWatcherImpl();
        ed_User.addTextChangedListener(mTextWatcher);
        TextWatcherImpl2 mTextWatcher2 = new TextWatcherImpl2();
        ed_Password.addTextChangedListener(mTextWatcher2);
        ed_User.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The dark icon marks the focused field and the grey icon marks it unfocused;
                    // the password field does the same below.
                    ed_User.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_user_darkgrey), null, null, null);
                } else {
                    ed_User.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_user_grey), null, null, null);

                }
            }
        });
        ed_Password.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ed_Password.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_lock_darkgrey), null, null, null);
            } else {
                ed_Password.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_lock_grey), null, null, null);
            }
        });

        mBtnUsernameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires TextWatcherImpl, which hides this clear button again and
                // disables login.
                ed_User.setText("");
            }
        });
    }

    @Override
    public void initEvent() {
        bt_Login.setOnClickListener(v -> {
            // The agreement box is checked before the fields, so if it is unchecked and both
            // fields are empty, the user sees only the checkbox prompt.
            if (!mCb.isChecked()) {
                showFailPromptView("请勾选登录相关服务选项");
                return;
            }
            if (userInfoIsOk()) {
                String username = ed_User.getText().toString();
                String password = ed_Password.getText().toString();
                // The button is disabled while the request is in flight to stop repeated taps;
                // every callback path turns it back on.
                findViewById(R.id.login_bt).setEnabled(false);
                probarDialog = new ProbarDialog(VipLoginActivity.this, "登录中...");
                probarDialog.show();
                // The arguments are the platform name "Android", two empty strings, the device id
                // from PhoneUtils, the target SDK and the app version code.
                Globle_Mode.login(username, password, "Android", "", PhoneUtils.getDeviceId(getApplicationContext()), "",
                        AppUtils.getTargetSdkVersion(getApplicationContext()),
                        AppUtils.getVersionCode(getApplicationContext()), new LoginCallBackListener() {
                            @Override
                            public void networkError() {
                                // The dialog and button are updated only inside runOnUiThread,
                                // which runs the Runnable on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Nulling the field after dismiss means a later callback
                                        // finds no dialog and skips the dismiss.
                                        if (probarDialog != null) {
                                            probarDialog.dismiss();
                                            probarDialog = null;
                                        }
                                        bt_Login.setEnabled(true);
                                        LtBaseUtils.showErrorPrompt("网络异常,获取数据失败");
                                    }
                                });

                            }

                            @Override
                            public void networkConttionTimeOut() {
                                runOnUiThread(() -> {
                                    if (probarDialog != null) {
                                        probarDialog.dismiss();
                                        probarDialog = null;
                                    }
                                    bt_Login.setEnabled(true);
                                    LtBaseUtils.showErrorPrompt("链接超时,请检查网络链接后重试");
                                });
                            }

                            @Override
                            public void isLogin(boolean isLogin, UserBean userBean, String msg) {
                                runOnUiThread(() -> {
                                    bt_Login.setEnabled(true);
                                    if (probarDialog != null) {
                                        probarDialog.dismiss();
                                        probarDialog = null;
                                    }
                                    if (isLogin) {
                                        // The static flag on FriendsListFragment is set before the
                                        // user is stored and the next screen opens.
                                        FriendsListFragment.isAllowNetLoad = true;
                                        Logger.v("vip login msg:" + msg);
                                        Globle_Mode.userBean = userBean;
                                        // The user is kept in memory in Globle_Mode.userBean and
                                        // also saved to local storage.
                                        Globle_Mode.saveUserInfoToLocal(getApplicationContext().getApplicationContext(), userBean);
                                        success();
                                    } else {
                                        LtBaseUtils.showErrorPrompt(msg);
                                    }
                                });

                            }
                        });
            }
        });
    }

    /**
     * Both values are trimmed, so whitespace such as "  " counts as empty. The username is checked
     * first, so only one prompt shows at a time. The watchers enable the button on any text
     * without trimming, so "  " enables it but then fails here.
     */
    public boolean userInfoIsOk() {
        String username = ed_User.getText().toString();
        String password = ed_Password.getText().toString();
        if (username.trim().equals("")) {
            LtBaseUtils.showErrorPrompt("用户名不能为空");
            return false;
        }
        if (password.trim().equals("")) {
            LtBaseUtils.showErrorPrompt("密码不能为空");
            return false;
        }
        return true;
    }

    private class TextWatcherImpl implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read each time, not just s, because typing in either one can change
            // whether login is allowed; here s is the username text.
            if (ed_User.getText().toString().length() > 0 && ed_Password.getText().toString().length() > 0) {
                bt_Login.setEnabled(true);
            } else {
                bt_Login.setEnabled(false);
            }

            if (s.toString().length() > 0) {
                mBtnUsernameClear.setVisibility(View.VISIBLE);
            } else {
                mBtnUsernameClear.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class TextWatcherImpl2 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This is the same enable rule as TextWatcherImpl, so the button state does not depend
            // on which field changed last.
            if (ed_User.getText().toString().length() > 0 && ed_Password.getText().toString().length() > 0) {
                bt_Login.setEnabled(true);
            } else {
                bt_Login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void showFailPromptView(String content) {
        // A new popup in the fail style is built on each call.
        StatusPopupWindow popupWindow = new StatusPopupWindow(this);
        popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL).
                setContentText(content).showPopupWindow();
    }

    /***
     * 登录成功
     */
    public void success() {
        // The event is posted before LinphoneActivity starts. This activity is not finished, so it
        // stays in the back stack.
        EventBus.getDefault().post(new UpdateLoginEvent(LoginState.LOGGED));
        startActivity(new Intent(this, LinphoneActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This receives UpdateLoginEvent on the main thread, including the one posted by success, and
     * does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent event) {
    }
}
