/*
 * Runs the phone-number sign-in screen in three steps. Typing an 11-digit number fetches an image
 * code. Submitting that code asks the server to send a second code, which starts a 120-second
 * window in which login is enabled. Login first calls Globle_Mode.registerUser and, if that
 * succeeds, calls Globle_Mode.login with the phone id and secret it returns. All server callbacks
 * are posted back through the Handler created in onCreateView before they touch views. The
 * fragment is registered on EventBus from onCreate until onDestroy.
 */
package org.linphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.example.ltlinphone.R;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.WebActivity;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.LoginState;
import org.linphone.beans.UserBean;
import org.linphone.beans.YzmImgBean;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.inteface.PhoneLoginCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.AppUtils;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.PhoneUtils;
import org.linphone.utils.ToastUtils;

/**
 * 手机号登录
 */
public class PhoneLoginFragment extends BaseFragmentV4 implements View.OnClickListener {

    /**
     * Root view kept across view recreation, so onCreateView can hand back the same hierarchy
     * instead of inflating it and adding its listeners a second time.
     */
    private View view;
    private ProbarDialog mProDialog;
    /**
     * Created in onCreateView, which runs on the main thread. Posting callback work to it moves
     * view updates onto that thread.
     */
    private Handler handler;
    private CheckBox mCb;
    private TextView mTextAgreement;
    private EditText mEditName;
    private EditText mEditYzm;
    private TextView mBtnCode;
    private EditText mEditCode;
    private TextView mBtnYzm;
    private ImageView mImgCode;
    private Button mBtnLogin;
    private ImageView mBtnClearName;
    private ImageView mBtnClearCode;
    /**
     * Countdown started after the server accepts the image code. It is kept in a field so
     * onDestroy can cancel it before it writes to views that are gone.
     */
    private CountDownTimer countDownTimer;

    private String patternCoder = "(?<!\\d)\\d{2,6}(?!\\d)";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus refuses to register a class with no
        // @Subscribe method, which is why onEvent exists even though it is empty.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A second call after the view was built returns the cached view, so initView and its
        // listeners run only once per fragment instance.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.zhuche, container, false);
        handler = new Handler();

        initView();

        initEvent();

        return view;

    }

    private String patternCode(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        Matcher matcher = Pattern.compile(patternCoder).matcher(message);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }


    public static String getSmsInPhone(Context mContext) {
        final String SMS_URI_INBOX = "content://sms/inbox";
        StringBuilder smsBuilder = new StringBuilder();
        Uri uri = Uri.parse(SMS_URI_INBOX);
        String[] projection = new String[]{"_id", "address", "person", "body", "date", "type",};
        mContext.getContentResolver().query(uri, projection, null,
                null, "date desc");      // 获取手机内部短信
        return smsBuilder.toString();
    }


    /**
     * Finds the widgets, makes the agreement text clickable, and sets up the focus and text
     * listeners that drive the image-code and send-code flow.
     */
    private void initView() {
        mProDialog = new ProbarDialog(getActivity());
        mEditName = view.findViewById(R.id.zhuce_phone);
        mEditYzm = view.findViewById(R.id.zhuce_yzm);
        mEditCode = view.findViewById(R.id.zhuce_code);
        mImgCode = (ImageView) view.findViewById(R.id.zhuce_img_code);
        mImgCode.setOnClickListener(this);
        mBtnCode = (TextView) view.findViewById(R.id.zhuce_btn_code);
        mBtnCode.setOnClickListener(this);
        mBtnYzm = (TextView) view.findViewById(R.id.zhuce_btn_yzm);
        mBtnYzm.setOnClickListener(this);
        mBtnLogin = view.findViewById(R.id.zhuce_bt_login);
        mBtnLogin.setOnClickListener(this);
        mBtnClearName = (ImageView) view.findViewById(R.id.fragment_phone_login_btn_username_clear);
        mBtnClearName.setOnClickListener(this);
        mBtnClearCode = (ImageView) view.findViewById(R.id.zhuce_btn_code_clear);
        mBtnClearCode.setOnClickListener(this);
        mCb = view.findViewById(R.id.zhuce_cb);
        mTextAgreement = view.findViewById(R.id.zhuce_text_agreement);
        SpannableString spanText = new SpannableString("您已阅读并同意《星桥通服务协议》");
        // The span covers characters 7 to 16 of the 16-character sentence, that is, the bracketed
        // agreement title including both brackets. Tapping it opens WebActivity with the policy
        // address, passed as "url" inside a Bundle under "url_data".
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.pay-portal.example/policy/policy.html");
                intent.putExtra("url_data", bundle);
                startActivity(intent);
            }
        }, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextAgreement.setText(spanText);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTextAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTextAgreement.setHighlightColor(Color.BLUE);

        // Each input swaps its left icon between a dark variant while focused and a grey one
        // otherwise. The getActivity() check avoids loading drawables when the fragment is
        // detached.
        mEditCode.setOnFocusChangeListener(((v, hasFocus) -> {
            if (getActivity() != null) {
                if (hasFocus) {
                    mEditCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_security_darkgrey), null, null, null);
                } else {
                    mEditCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_security_grey), null, null, null);
                }
            }
        }));

        mEditName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() != null) {
                    if (hasFocus) {
                        mEditName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_phone_darkgrey), null, null, null);
                    } else {
                        mEditName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_phone_grey), null, null, null);
                    }
                }
            }
        });

        mEditYzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() != null) {
                    if (hasFocus) {
                        mEditYzm.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sms_darkgrey), null, null, null);
                    } else {
                        mEditYzm.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_sms_grey), null, null, null);
                    }
                }
            }
        });

        // Colours the send-code button green once the trimmed image code has 4 or more characters,
        // and hint-grey otherwise. Only the colour changes; the click handler does its own empty
        // check.
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getActivity() != null) {
                    if (mEditCode.getText().toString().trim().length() >= 4) {
                        mBtnYzm.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    } else {
                        mBtnYzm.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_hint));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A second, separate watcher on the same field that shows the clear icon whenever any text
        // is present. This includes the text being cleared by random(), which hides the icon.
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 0) {
                    mBtnClearCode.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Besides toggling the clear icon, this reacts to the raw, untrimmed length. Exactly 11
        // characters triggers an image-code fetch. Any other length hides the image and shows the
        // fetch button again, so deleting one digit from "13800000000" goes back to the button.
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                if (phone.length() > 0) {
                    mBtnClearName.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearName.setVisibility(View.GONE);
                }
                if (phone.length() == 11) {
                    random(phone);
                } else {
                    mImgCode.setVisibility(View.GONE);
                    mBtnCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Routes taps by view id. The image and the fetch button both refetch the image code, the
     * send-code button posts the image code, and the login button starts registration.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_phone_login_btn_username_clear:
                mEditName.setText("");
                break;
            case R.id.zhuce_btn_code_clear:
                mEditCode.setText("");
                break;
            // Tapping the current image asks for a new one, using the same 11-character rule as
            // the text watcher. Empty and wrong-length input show different fail popups.
            case R.id.zhuce_img_code:
                String phone = mEditName.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11)
                        random(phone);
                    else {
                        showFailPromptView("手机号格式有误");
                    }
                } else {
                    showFailPromptView("请输入手机号");
                }
                break;
            case R.id.zhuce_btn_code:
                phone = mEditName.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11)
                        random(phone);
                    else {
                        showFailPromptView("手机号格式有误");
                    }
                } else {
                    showFailPromptView("请输入手机号");
                }

                break;
            // Checks run in order: image code first (focusing that field if empty), then the
            // trimmed phone, then the agreement checkbox. Only when all three pass is the request
            // sent.
            case R.id.zhuce_btn_yzm:
                String code = mEditCode.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    String phoneId = mEditName.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneId)) {
                        if (mCb.isChecked()) {
                            sendYzm(code, phoneId);
                        } else {
                            showFailPromptView("请勾选登录相关服务选项");
                        }
                    } else {
                        showFailPromptView("请输入手机号");
                    }
                } else {
                    mEditCode.requestFocus();
                    showFailPromptView("请输入验证码");
                }
                break;
            // The same text is passed as both the code and the password arguments of Regist.
            case R.id.zhuce_bt_login:
                if (isSubmitOk()) {
                    String phoneId = mEditName.getText().toString();
                    String yzm = mEditYzm.getText().toString();
                    Regist(phoneId, yzm, yzm);
                }
                break;
        }
    }

    /**
     * Fetches a new image code for the phone, provided the activity is attached and the network is
     * up. Otherwise it shows the offline toast.
     */
    private void random(String phone) {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                // Clears the previous image-code entry before requesting a new image, so a stale
                // answer cannot be submitted against it.
                mEditCode.setText("");
                Globle_Mode.random(getActivity(), phone, new NormalDataCallbackListener<YzmImgBean>() {
                    @Override
                    public void onSuccess(String msg, YzmImgBean result) {
                        // The result's image arrives as a Base64 string and is decoded to a
                        // Bitmap. Showing the image hides the fetch button, so the two views
                        // alternate.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = HttpUtils.base64ToBitmap(result.getImg());
                                mImgCode.setImageBitmap(bitmap);
                                mImgCode.setVisibility(View.VISIBLE);
                                mBtnCode.setVisibility(View.GONE);

                            }
                        });

                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the fetch button comes back so the user can retry, and the
                        // server message is shown as a toast.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mImgCode.setVisibility(View.GONE);
                                mBtnCode.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(getActivity(), msg);
                            }
                        });

                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * Sends the image code and phone to the server. On acceptance it opens the timed window in
     * which login is possible.
     */
    private void sendYzm(String code, final String phoneId) {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                // Disabled for the duration of the request to block duplicate sends. Every error
                // path turns it back on.
                mBtnYzm.setEnabled(false);
                Globle_Mode.senYzm(getActivity().getApplicationContext(), code, phoneId, new BaseDataCallbackListener() {

                    @Override
                    public void networkError() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                mBtnYzm.setEnabled(true);
                                Toast.makeText(getActivity(), "IOException", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                mBtnYzm.setEnabled(true);
                                Toast.makeText(getActivity(), "转换异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void callBack(final boolean isOk, final String message) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Dismisses the progress dialog if one exists, though this flow
                                // never shows it.
                                if (mProDialog != null) {
                                    mProDialog.dismiss();
                                }
                                if (isOk) {
                                    mBtnYzm.setEnabled(false);
                                    mBtnLogin.setEnabled(true);
                                    // 120000 ms at 1000 ms per tick. The button stays disabled and
                                    // login stays enabled until onFinish.
                                    countDownTimer = new CountDownTimer(120000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Integer division gives whole seconds left. For
                                            // example, 119500 ms shows 119 followed by the resend
                                            // label.
                                            mBtnYzm.setText((millisUntilFinished / 1000) + getString(R.string.miaohouchongfa));
                                        }

                                        @Override
                                        public void onFinish() {
                                            mBtnYzm.setText(getString(R.string.fasongyanzhengma));
                                            mBtnYzm.setEnabled(true);
                                            // When the window ends, login is disabled again and
                                            // the send-code button is restored. A new code has to
                                            // be requested before logging in.
                                            mBtnLogin.setEnabled(false);
                                        }
                                    }.start();
                                } else {
                                    mBtnYzm.setEnabled(true);
                                    mBtnLogin.setEnabled(false);
                                    // Only this exact server message counts as an expired image
                                    // code. It shows the popup and fetches a fresh image. Any
                                    // other failure clears the typed image code and shows the
                                    // message, with a null message passed through as is.
                                    if (message != null && message.equals("验证码超时")) {
                                        showFailPromptView(message + ",请重新输入");
                                        random(phoneId);
                                    } else {
                                        mEditCode.setText("");
                                        showFailPromptView(message);
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * Registers or verifies the phone with the typed code and the device id. Login is disabled
     * while the request is pending and re-enabled on every failure path.
     */
    private void Regist(String phoneId, String yzm, String password) {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                mBtnLogin.setEnabled(false);
                Globle_Mode.registerUser(getActivity(), phoneId, yzm, password, PhoneUtils.getDeviceId(getActivity()), new PhoneLoginCallbackListener() {

                    @Override
                    public void networkError() {
                        handler.post(() -> {
                            mBtnLogin.setEnabled(true);
                            Toast.makeText(getActivity(), getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        handler.post(() -> {
                            mBtnLogin.setEnabled(true);
                            Toast.makeText(getActivity(), getString(R.string.contiontimeout), Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void callBack(boolean isOk, String phoneId, String apiSecrect, String message) {
                        handler.post(() -> {
                            // Success continues straight into phoneLogin with the phone id and
                            // secret the server returned, not with the typed values. The login
                            // button stays disabled during that step.
                            if (isOk) {
                                phoneLogin(phoneId, apiSecrect);
                            } else {
                                mBtnLogin.setEnabled(true);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else {
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * Shows a failure-style popup. Nothing is shown if the fragment is detached.
     */
    private void showFailPromptView(String contextText) {
        if (getActivity() != null) {
            StatusPopupWindow popupWindow = new StatusPopupWindow(getActivity());
            popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText(contextText).showPopupWindow();
        }
    }

    /**
     * Only requires the trimmed phone field to have at least two characters. Anything shorter
     * shows a toast and blocks the login click.
     */
    public boolean isSubmitOk() {
        if (mEditName.getText().toString().trim().length() < 2) {
            ToastUtils.showToast(getActivity(), getString(R.string.mimabunengweikong));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Performs the actual login with the credentials from registration, showing a progress dialog
     * for the duration of the request.
     */
    public void phoneLogin(String account, final String password) {
        if (getActivity() != null) {
            // the dialog is released after a finished login attempt
            if (mProDialog == null) {
                mProDialog = new ProbarDialog(getActivity());
            }
            mProDialog.setText("登录中...");
            mProDialog.show();
            // The platform is sent as "Android", and the device id, target SDK and version code
            // come from the running app.
            Globle_Mode.login(account, password, "Android", "", PhoneUtils.getDeviceId(getActivity()), "", AppUtils.getTargetSdkVersion(getActivity()), AppUtils.getVersionCode(getActivity()), new LoginCallBackListener() {

                @Override
                public void networkError() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mProDialog != null) {
                                mProDialog.dismiss();
                                mProDialog = null;
                            }
                            mBtnLogin.setEnabled(true);
                            Toast.makeText(getActivity(), R.string.networkerror, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mProDialog != null) {
                                mProDialog.dismiss();
                                mProDialog = null;
                            }
                            mBtnLogin.setEnabled(true);
                            Toast.makeText(getActivity(), R.string.contiontimeout, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void isLogin(final boolean isOk, final UserBean userbean, final String msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mProDialog != null) {
                                mProDialog.dismiss();
                                mProDialog = null;
                            }
                            // On success the user is stored both in the static
                            // Globle_Mode.userBean and in local storage. Friends loading is
                            // re-enabled before success() leaves this screen. On failure the
                            // dialog is closed, but the login button is not re-enabled here.
                            if (isOk) {
                                Logger.v("phone login msg:" + msg);
                                FriendsListFragment.isAllowNetLoad = true;
                                Globle_Mode.userBean = userbean;
                                Globle_Mode.saveUserInfoToLocal(view.getContext().getApplicationContext(), userbean);
                                success();
                            } else {
                                ToastUtils.showToast(getContext(), msg);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Tells EventBus subscribers the state is now logged in, opens LinphoneActivity, and finishes
     * the host activity so Back does not return to this screen.
     */
    public void success() {
        if (getActivity() != null) {
            EventBus.getDefault().post(new UpdateLoginEvent(LoginState.LOGGED));
            Intent intent = new Intent(getActivity(), LinphoneActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters from EventBus and stops any running countdown, so its onTick and onFinish no
     * longer update the send-code and login buttons after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    private void initEvent() {
    }

    /**
     * EventBus通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent updateLoginEvent) {


    }
}
