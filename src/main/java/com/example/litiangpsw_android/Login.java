/*
 * Drives the login screen. `onCreate` sets up the views and the progress dialog, and fills in
 * saved credentials or starts an automatic login. It also fetches the shared `ConfigBean` when
 * none is loaded yet. A manual login, the fixed-account login and the automatic login all call
 * `User_mode` and get their results on a background callback. Each callback is posted through the
 * main-looper `handler` before it touches views. On success the user data goes into `Globle`, the
 * "MyUserInfo" preferences and the `GpswAccountManager` list, and the activity starts
 * `GpswHomeActivity` and finishes. A `ListPopupWindow` under the user field lists stored accounts
 * so one can be picked or deleted.
 */
package com.example.litiangpsw_android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.adapter.ListPopupWindowAdapter;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.ConfigBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litiangpsw_android.utils.GpswAccountManager;
import com.example.litiangpsw_android.utils.SimpleUserBean;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.ArrayList;

/**
 * 应用登录界面
 */
public class Login extends BaseActivity {

    /**
     * Static, so it is shared across instances; `onResume` reloads config whenever it is true.
     */
    public static boolean isShowUpdate = false;
    private SweetAlertDialog dialog;
    /**
     * Set to true by the progress dialog's cancel listener and reset to false before each new
     * login; `onLogin` checks it so a result that arrives after cancelling is ignored.
     */
    private boolean isCancelable = false;
    /**
     * Mirrors the focus state of `ed_User`; the popup is shown while focused and dismissed when
     * focus leaves.
     */
    private boolean isFocus = false;

    private EditText ed_User;
    private EditText ed_Psw;
    private CheckBox isSaveUserInfo;
    public static final String PREFS_NAME = "MyUserInfo";

    private Handler handler;

    /**
     * Reused list that is cleared and refilled from `mAccountManager.getAll()` each time the popup
     * opens or an account is deleted, so the adapter always sees the same instance.
     */
    private ArrayList<SimpleUserBean> mAccountList = new ArrayList<>();
    private GpswAccountManager mAccountManager;
    /**
     * Null until the first time the popup is shown; `dismissPopwin` tolerates the null.
     */
    private ListPopupWindow mPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_1);

        //清理图片缓存
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Clears both the disk cache and the memory cache of the Fresco image pipeline each time
        // this screen is created.
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();

        // When the task already holds other activities and this instance came from a launcher
        // `MAIN` intent, it finishes at once, so relaunching from the home screen returns to the
        // existing stack instead of showing a second login.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            Log.e(Log.class.getName(), "login!不在栈底");
            if (!TextUtils.isEmpty(action)) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        // Must exist before `initView`/`initData`, because the focus listener and the login
        // callbacks use it to read and add stored accounts.
        mAccountManager = new GpswAccountManager(this);
        initView();
        initData();

        //Handler
        handler = new Handler(Looper.getMainLooper());

        // Replaced by a fresh dialog in `loginonClick` and `onWyty`; the cancel listener
        // re-enables the login button and flags the request as cancelled.
        dialog = new SweetAlertDialog(Login.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this, R.color.zhu));
        dialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
        dialog.setCancelable((true));
        dialog.setOnCancelListener(dialog -> {
            findViewById(R.id.activity_login_bt).setEnabled(true);
            isCancelable = true;
        });

        // Fetches config only when no instance is cached in the static `Globle_Mode.configBean`,
        // so later screens reuse the loaded value.
        if (Globle_Mode.configBean == null)
            getConfig();

    }

    /***
     * 网络获取配置资源
     */
    public void getConfig() {
        // Results come on a callback and are posted to the main thread; success stores the bean,
        // failure keeps only the message in `config_msg`, and network errors and timeouts do
        // nothing.
        Globle_Mode.getConfig(new Globle_Mode.onGetConfigListener() {
            @Override
            public void onGetConfig(boolean ok, ConfigBean configBean, String msg) {
                // A success flag with a null bean counts as failure, so `configBean` is never set
                // to null here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok && configBean != null) {
                            Globle_Mode.configBean = configBean;
                        } else {
                            Globle_Mode.config_msg = msg;
                        }
                    }
                });
            }

            // Network errors and timeouts leave `configBean` null, so `onResume` will try
            // `upConfig` again.
            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    //初始化数据
    private void initData() {
        // Mode 0 is `MODE_PRIVATE`; the same "MyUserInfo" file is written after each successful
        // login and when the current account is deleted from the popup.
        SharedPreferences sp_UserInfo = getSharedPreferences(PREFS_NAME, 0);

        // A missing key defaults to true, so on a first run the fields are only prefilled, because
        // the name and password are still empty; no automatic login starts.
        boolean isSave = sp_UserInfo.getBoolean("isSave", true);

        // When saving was last turned off, the fields stay empty and an automatic login starts
        // with the local user's name taken from `org.linphone.mode.Globle_Mode`.
        if (isSave) {
            String name = sp_UserInfo.getString("name", "");
            String password = sp_UserInfo.getString("password", "");


            // Prefills only when both the name and the password are non-empty; a partial entry
            // leaves the fields blank and the checkbox unchanged.
            if (!"".equals(name) && !"".equals(password)) {
                ed_User.setText(name);
                ed_Psw.setText(password);
                isSaveUserInfo.setChecked(true);
            }
        } else {
            //未保存账号时使用本地用户自动登录
            login2023(org.linphone.mode.Globle_Mode.getLocalUser(this.getApplicationContext()).getUsername());
        }

    }

    /**
     * Binds the inputs, wires the account popup to the user field and shows the app version.
     */
    private void initView() {

        ed_User = findViewById(R.id.activity_login_ed_user);

        // The popup follows focus: gaining focus shows it and losing focus dismisses it.
        ed_User.setOnFocusChangeListener((view, bl) -> {
            isFocus = bl;
            if (isFocus) {
                showTipPopwin();
            } else {
                dismissPopwin();
            }
        });

        // A click also opens the popup, for when the field already has focus; `showTipPopwin`
        // returns early if the popup is already showing.
        ed_User.setOnClickListener(view -> {
            showTipPopwin();
        });

        ed_User.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typing hides the popup. Emptying the user field also clears the password, so
                // a password is never left paired with no name.
                dismissPopwin();
                if (TextUtils.isEmpty(charSequence.toString())) {
                    ed_Psw.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ed_Psw = findViewById(R.id.activity_login_ed_psw);
        isSaveUserInfo = findViewById(R.id.activity_login_checkBox);

        //版本号
        PackageManager pm = this.getPackageManager();
        try {
            // Shown as "V" plus `versionName`; if the package lookup fails, only a stack trace is
            // printed and the label keeps its layout text.
            String version = pm.getPackageInfo(this.getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.activity_login_version)).setText("V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a new popup on each call from the current stored accounts; it does nothing when one
     * is already showing or when there are no accounts.
     */
    private void showTipPopwin() {
        if (null != mPopWin && mPopWin.isShowing()) {
            return;
        }
        dismissPopwin();
        if (null == mAccountManager) {
            return;
        }
        // Refills the shared list in place so the adapter and the item callbacks below work on the
        // same data.
        mAccountList.clear();
        mAccountList.addAll(mAccountManager.getAll());
        if (null == mAccountList || mAccountList.size() <= 0) {
            return;
        }
        // Usernames are copied at build time and indexed in the same order as `mAccountList`, so
        // popup position `i` maps to `mAccounts[i]`.
        String[] mAccounts = new String[mAccountList.size()];

        for (int i = 0; i < mAccountList.size(); i++) {
            mAccounts[i] = mAccountList.get(i).getUsername();
        }

        mPopWin = new ListPopupWindow(this);

        // The adapter's own item click deletes the given username rather than selecting it.
        ListPopupWindowAdapter ad = new ListPopupWindowAdapter(this, mAccountList);
        ad.setOnItemClickListener(username -> {
            if (null == mAccountManager) {
                return;
            }
            // After deleting, the list is reloaded from the manager and the adapter is refreshed,
            // so the row disappears while the popup stays open.
            mAccountManager.delete(username);
            mAccountList.clear();
            mAccountList.addAll(mAccountManager.getAll());
            ad.notifyDataSetChanged();

            // Deleting the account that is currently typed also clears both fields and the saved
            // preferences, with `isSave` set to false, so the next launch goes down the
            // automatic-login path.
            if (ed_User.getText().toString().equals(username)) {
                ed_User.setText("");
                ed_Psw.setText("");

                SharedPreferences sp_UserInfo = getSharedPreferences(PREFS_NAME, 0);
                SharedPreferences.Editor editor = sp_UserInfo.edit();
                editor.putBoolean("isSave", false);
                editor.putString("name", "");
                editor.putString("password", "");
                editor.commit();
            }

        });
        mPopWin.setAdapter(ad);
        mPopWin.setAnchorView(ed_User);
        // Selecting a row clears focus and hides the keyboard before filling the field; the focus
        // change also triggers `dismissPopwin`.
        mPopWin.setOnItemClickListener((adapterView, view, i, l) -> {
            ed_User.clearFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(ed_User.getWindowToken(), 0);
            }

            // Places the cursor at the end of the chosen name. Setting the text fires
            // `onTextChanged`, which dismisses the popup again, harmlessly.
            ed_User.setText(mAccounts[i]);
            ed_User.setSelection(mAccounts[i].length());
            if (null != mAccountManager) {
                // The password is filled only when the manager still holds that username;
                // otherwise the password field keeps its old value.
                SimpleUserBean userBean = mAccountManager.get(mAccounts[i]);
                if (null != userBean) {
                    ed_Psw.setText(userBean.getPassword());
                }
            }
            mPopWin.dismiss();
        });


        mPopWin.show();
    }

    private void dismissPopwin() {
        if (null != mPopWin) {
            mPopWin.dismiss();
        }
    }

    /**
     * 登录响应
     */
    public void loginonClick(View view) {

        // Disables the tapped button at once so a double tap cannot start two requests; every exit
        // path below enables `activity_login_bt` again.
        view.setEnabled(false);

        // Resets the cancel flag so a cancel from a previous attempt does not suppress this
        // result.
        isCancelable = false;

        // A new dialog per attempt replaces the field, so the `login` callbacks dismiss the dialog
        // of the latest attempt.
        dialog = new SweetAlertDialog(Login.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this, R.color.zhu));
        dialog.setTitleText(getString(R.string.zhengzaidenglu));
        dialog.setCancelable((true));
        dialog.setOnCancelListener(dialog -> {
            findViewById(R.id.activity_login_bt).setEnabled(true);
            isCancelable = true;
        });

        String userName = ed_User.getText().toString();
        String password = ed_Psw.getText().toString();

        // An empty name or password stops here with a toast, before the dialog is shown or a
        // request is sent.
        if (userName.equals("") || password.equals("")) {
            LiTianUtil.showToast(getApplication(), getString(R.string.usinfonotnull), Toast.LENGTH_SHORT);
            findViewById(R.id.activity_login_bt).setEnabled(true);
            return;
        }

        // The dialog is shown before the request so it is visible when the callback dismisses it.
        dialog.show();
        login(userName, password);

    }

    /**
     * 登录请求
     */
    public void login(String userName, String password) {
        // `User_mode.login` reports on a listener that may run off the UI thread; each callback
        // posts its work through `handler`.
        User_mode.login(getApplication(), userName, password, new User_mode.LoginListener() {
            @Override
            public void onLogin(boolean ok, UserBean userBean, String msg) {
                // Always dismisses the dialog and enables the button first, so the UI recovers
                // even when the result is ignored.
                handler.post(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    findViewById(R.id.activity_login_bt).setEnabled(true);

                    // When the user cancelled the dialog, a result arriving later is dropped: no
                    // prefs are saved and no navigation happens.
                    if (isCancelable) {
                        return;
                    }

                    if (ok) {
                        //保存个人信息
                        Globle.setUserInfo(getApplicationContext(), userBean);

                        // Saves the text currently in the fields at callback time, which may
                        // differ from the values sent if they were edited meanwhile.
                        String userName1 = ed_User.getText().toString();
                        String password1 = ed_Psw.getText().toString();
                        SharedPreferences sp_UserInfo = getSharedPreferences(PREFS_NAME, 0);
                        SharedPreferences.Editor editor = sp_UserInfo.edit();

                        // A checked box persists the credentials and adds them to the account
                        // list; an unchecked box wipes the saved pair and sets `isSave` false.
                        if (isSaveUserInfo.isChecked()) {
                            editor.putBoolean("isSave", true);
                            editor.putString("name", userName1);
                            editor.putString("password", password1);
                            editor.commit();

                            //本地保存账号信息
                            if (null != mAccountManager) {
                                SimpleUserBean mAccount = new SimpleUserBean(userName1, password1);
                                mAccountManager.add(mAccount);
                            }
                        } else {
                            editor.putBoolean("isSave", false);
                            editor.putString("name", "");
                            editor.putString("password", "");
                            editor.commit();
                        }

                        //跳转
                        Intent intent = new Intent(Login.this, GpswHomeActivity.class);
                        // Finishing removes the login screen from the back stack after moving to
                        // the home activity.
                        startActivity(intent);
                        finish();
                    } else {
                        LiTianUtil.showToast(getApplication(), msg, Toast.LENGTH_SHORT);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            // Network errors and timeouts do not check `isCancelable`; they always re-enable the
            // button and show a toast.
            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.activity_login_bt).setEnabled(true);
                        LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(() -> {
                    findViewById(R.id.activity_login_bt).setEnabled(true);
                    LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 登录请求 (自动登录)
     */
    public void login2023(String userName) {

        // Disables manual login while the automatic request is in flight; every callback below
        // re-enables it.
        findViewById(R.id.activity_login_bt).setEnabled(false);

        // Sends only the username and uses no progress dialog, so it cannot be cancelled and
        // `isCancelable` plays no part.
        User_mode.login2023(getApplication(), userName, new User_mode.LoginListener() {
            @Override
            public void onLogin(boolean ok, UserBean userBean, String msg) {
                handler.post(() -> {
                    findViewById(R.id.activity_login_bt).setEnabled(true);
                    // A failed result posts nothing but re-enables the button; the user stays on
                    // the screen with no message.
                    if (ok) {
                        //保存个人信息
                        Globle.setUserInfo(getApplicationContext(), userBean);

                        // Stores whatever the fields hold at callback time, always with `isSave`
                        // true, so the next launch prefills the fields instead of logging in
                        // automatically.
                        String userName1 = ed_User.getText().toString();
                        String password1 = ed_Psw.getText().toString();
                        SharedPreferences sp_UserInfo = getSharedPreferences(PREFS_NAME, 0);
                        SharedPreferences.Editor editor = sp_UserInfo.edit();

                        editor.putBoolean("isSave", true);
                        editor.putString("name", userName1);
                        editor.putString("password", password1);
                        editor.commit();

                        //本地保存账号信息
                        if (null != mAccountManager) {
                            SimpleUserBean mAccount = new SimpleUserBean(userName1, password1);
                            mAccountManager.add(mAccount);
                        }

                        Intent intent = new Intent(Login.this, GpswHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            // Shows the same network-error and timeout toasts as the manual login.
            @Override
            public void netWorkErr() {
                handler.post(() -> {
                    findViewById(R.id.activity_login_bt).setEnabled(true);
                    LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(() -> {
                    findViewById(R.id.activity_login_bt).setEnabled(true);
                    LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                });
            }
        });
    }


    /**
     * Closes only this activity; nothing is saved.
     */
    public void onClickBack(View view) {
        finish();
    }


    /**
     * 使用固定账号登录
     */
    public void onWyty(View view) {

        // Follows the same dialog and cancel setup as `loginonClick`, but skips input validation
        // and sends a fixed account through `login`, so that account's details are saved on
        // success as in a manual login.
        isCancelable = false;

        dialog = new SweetAlertDialog(Login.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this, R.color.zhu));
        dialog.setTitleText(getString(R.string.zhengzaidenglu));
        dialog.setCancelable((true));
        dialog.setOnCancelListener(dialog -> {
            findViewById(R.id.activity_login_bt).setEnabled(true);
            isCancelable = true;
        });

        dialog.show();
        // The login button is not disabled here; the callbacks still re-enable it.
        login("1060", "123456");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, and reloads config when an update was flagged or the
        // fetch started in `onCreate` has not yet succeeded.
        if (isShowUpdate || Globle_Mode.configBean == null) {
            Globle_Mode.upConfig();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only acts when an `EditText` has focus; the touch point is compared with that view's
        // on-screen rectangle.
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            //点击输入框以外区域时隐藏软键盘
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // A touch outside the focused field clears its focus and hides the keyboard. For
            // `ed_User` this also dismisses the account popup through its focus listener.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        // The event is always passed on, so taps on buttons and other views still work after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
}
