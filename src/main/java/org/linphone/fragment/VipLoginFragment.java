/*
 * Drives a username and password login form. Text watchers enable the login button only while both
 * fields have text. The click handler checks the agreement checkbox and the trimmed input, then
 * calls Globle_Mode.login with device and app details. Each login callback posts to the Handler
 * made in onCreateView, which dismisses the progress dialog and re-enables the button. On success
 * the user is stored, the hosting activity finishes with RESULT_OK, an UpdateLoginEvent is posted
 * and LinphoneActivity is started. The fragment stays registered with EventBus from onCreate to
 * onDestroy.
 */
package org.linphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.WebActivity;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.LoginState;
import org.linphone.beans.UserBean;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.AppUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.PhoneUtils;

/**
 * 普通VIP登入
 */

public class VipLoginFragment  extends BaseFragmentV4 {
    /**
     * Root view, kept across onCreateView calls so the form is inflated and wired only once per
     * fragment instance.
     */
    private View view;
    private EditText ed_User;
    private EditText ed_Password;
    private Button mBtnLogin;
    /**
     * Created on the main thread in onCreateView, so runnables posted to it from the login
     * callbacks run on the UI thread.
     */
    private Handler handler;
    /**
     * Non-null only while a login request is pending; each callback path dismisses it and sets it
     * back to null.
     */
    private ProbarDialog mProbarDialog;
    private CheckBox mCb;
    private TextView mTextAgreement;
    private ImageView mBtnUsernameClear;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus accepts the registration because of
        // the @Subscribe method near the end of the class.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips initView, initEvent and creating a new Handler, so the
        // listeners and fields from the first creation stay in use.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.activity_viplogin, container, false);
        initView();
        initEvent();
        handler = new Handler();
        return view;
    }

    private void initView() {
        ed_User = (EditText) view.findViewById(R.id.login_user);
        ed_Password = (EditText) view.findViewById(R.id.login_password);
        mBtnLogin = (Button) view.findViewById(R.id.login_bt);
        mBtnUsernameClear = (ImageView) view.findViewById(R.id.fragment_vip_login_btn_username_clear);

        mCb = (CheckBox) view.findViewById(R.id.zhuce_cb);
        mTextAgreement = (TextView) view.findViewById(R.id.activity_viplogin_text_agreement);
        // The span indices set below depend on this exact text. It is 16 characters long and the
        // opening bracket sits at index 7, so changing the wording means updating both numbers.
        SpannableString spannableString = new SpannableString("您已阅读并同意《示例站服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("url", "http://www.policy.example/policy/policy.html");
                intent.putExtra("url_data", mBundle);
                startActivity(intent);
            }
        };
        // Makes the agreement title (the part in brackets) clickable
        spannableString.setSpan(clickableSpan, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextAgreement.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the title
        // would be styled but not respond to taps.
        mTextAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTextAgreement.setHighlightColor(Color.BLUE);

        // Both watchers re-evaluate the login button on every edit of either field; the username
        // watcher also shows or hides the clear button.
        UserNameTextWatcher mTextWatcher1=new UserNameTextWatcher();
        ed_User.addTextChangedListener(mTextWatcher1);

        PasswordTextWatcher mTextWatcher2=new PasswordTextWatcher();
        ed_Password.addTextChangedListener(mTextWatcher2);

        ed_User.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Loading the drawables needs a Context, so focus changes after the fragment is
                // detached are ignored.
                if (getActivity()==null){
                    return;
                }
                if (hasFocus){
                    ed_User.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_user_darkgrey), null, null, null);
                }else {
                    ed_User.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_user_grey), null, null, null);
                }
            }
        });

        ed_Password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity()==null){
                    return;
                }
                // Swaps only the left drawable, darker while the field has focus and lighter when
                // it loses focus.
                if (hasFocus){
                    ed_Password.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_lock_darkgrey), null, null, null);
                }else {
                    ed_Password.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_lock_grey), null, null, null);
                }
            }
        });

        mBtnUsernameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires UserNameTextWatcher, which hides this button and
                // disables login.
                ed_User.setText("");
            }
        });
    }

    private void initEvent() {
        mBtnLogin.setOnClickListener(view -> {
            if (getActivity() == null) {
                return;
            }
            // The checkbox is checked before the fields, so an unchecked agreement shows the
            // failure popup even when both fields are empty.
            if (!mCb.isChecked()) {
                showFailPromptView("请勾选登录相关服务选项");
                return;
            }

            // Validation uses trimmed text while the watchers count raw length. A username of two
            // spaces therefore enables the button but is rejected here with a prompt.
            if (userInfoIsOk()) {
                String user = ed_User.getText().toString();
                String passward = ed_Password.getText().toString();
                // The button stays disabled until one of the three callbacks below re-enables it
                // through the handler.
                VipLoginFragment.this.view.findViewById(R.id.login_bt).setEnabled(false);
                mProbarDialog = new ProbarDialog(getActivity(), "登录中...");
                mProbarDialog.show();
                // Sends the user input together with the device id, target SDK and version code
                // read through PhoneUtils and AppUtils; the outcome arrives only through the
                // listener below.
                Globle_Mode.login(user, passward, "Android", "", PhoneUtils.getDeviceId(getActivity()),
                        "", AppUtils.getTargetSdkVersion(getActivity()), AppUtils.getVersionCode(getActivity()),
                        new LoginCallBackListener() {
                            @Override
                            public void networkError() {
                                // Posting to the handler runs the UI cleanup on the main thread,
                                // whichever thread delivers the callback.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProbarDialog != null) {
                                            mProbarDialog.dismiss();
                                            mProbarDialog = null;
                                        }
                                        mBtnLogin.setEnabled(true);
                                        LtBaseUtils.showErrorPrompt("网络异常,获取数据失败");
                                    }
                                });
                            }

                            @Override
                            public void networkConttionTimeOut() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProbarDialog != null) {
                                            mProbarDialog.dismiss();
                                            mProbarDialog = null;
                                        }
                                        mBtnLogin.setEnabled(true);
                                        LtBaseUtils.showErrorPrompt("链接超时,请检查网络链接后重试");
                                    }
                                });
                            }

                            @Override
                            public void isLogin(boolean isOk, UserBean userBean, String msg) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cleanup is the same on success and failure. Only after
                                        // it does isOk decide between storing the user and showing
                                        // the returned message.
                                        mBtnLogin.setEnabled(true);
                                        if (mProbarDialog != null) {
                                            mProbarDialog.dismiss();
                                            mProbarDialog = null;
                                        }
                                        if (isOk) {
                                            FriendsListFragment.isAllowNetLoad = true;
                                            Logger.v("vip login msg:" + msg);
                                            // The user is kept in the shared static field and
                                            // saved locally before success() navigates away.
                                            Globle_Mode.userBean = userBean;
                                            // The context comes from the kept view, which stays
                                            // usable after the fragment is detached; success()
                                            // checks attachment itself.
                                            Globle_Mode.saveUserInfoToLocal(VipLoginFragment.this.view.getContext().getApplicationContext(), userBean);
                                            success();
                                        } else {
                                            LtBaseUtils.showErrorPrompt(msg);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 检查输入框内容是否正确
     */
    public boolean userInfoIsOk() {
        String user = ed_User.getText().toString();
        String passward = ed_Password.getText().toString();
        // Empty and whitespace-only input both fail. The username is checked first, so only its
        // prompt shows when both fields are blank.
        if (user.trim().equals("")) {
            LtBaseUtils.showErrorPrompt("用户名不能为空");
            return false;
        }

        if (passward.trim().equals("")) {
            LtBaseUtils.showErrorPrompt("密码不能为空");
            return false;
        }
        return true;
    }

    private void showFailPromptView(String msg) {
        if (getActivity() != null) {
            new StatusPopupWindow(getActivity())
                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText(msg)
                    .showPopupWindow();
        }
    }

    /**
     * Does nothing once detached. Otherwise the result is set before finish so the caller receives
     * RESULT_OK, and the posted login event reaches every subscriber, including this fragment's
     * empty handler.
     */
    public void success() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            EventBus.getDefault().post(new UpdateLoginEvent(LoginState.LOGGED));
            startActivity(new Intent(getActivity(),LinphoneActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Empty subscriber that gives the EventBus registration in onCreate a subscriber method; it
     * also receives the event that success() posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent loginEvent) {
    }
/**
 * Enables login only when both fields are non-empty, reading the fields themselves rather than the
 * changed text, so either watcher gives the same result.
 */
private class PasswordTextWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if (ed_User.getText().toString().length() > 0 && ed_Password.getText().toString().length() > 0) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}

    private class UserNameTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (ed_User.getText().toString().length() > 0 && ed_Password.getText().toString().length() > 0) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
            // arg0 is the username's new text, so the clear button shows only while there is
            // something to clear.
            if (arg0.toString().length()>0){
                mBtnUsernameClear.setVisibility(View.VISIBLE);
            }else {
                mBtnUsernameClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    }
}
