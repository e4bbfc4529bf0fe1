/*
 * A settings screen that sends each tapped row to one action: opening account, about or policy
 * pages, logging out, clearing caches, checking for an update, adding an unlock shortcut to the
 * home screen, or switching account. The locally stored user from Globle_Mode supplies the
 * server's Android version and APK URL, which are compared with the installed version name to
 * decide whether an update is offered. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. Logging out posts an UpdateLoginEvent that this same activity
 * receives, which wipes the saved credentials and closes the screen.
 */
package org.linphone.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.unlocking.UnlockingActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.LoginState;
import org.linphone.beans.UserBean;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.AppUtils;
import org.linphone.utils.DataCleanUtils;
import org.linphone.utils.ToastUtils;

public class HuyouSettingActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mBtnAccountSetting;
    private RelativeLayout mLayoutCleanCache;
    private RelativeLayout mLayoutAbout;
    private RelativeLayout mLayoutUpdate;
    /**
     * Shows the combined cache size, set on start and again after a clean.
     */
    private TextView mTextCacheSeze;
    /**
     * Update badge, visible only when initEvent finds a newer version.
     */
    private TextView mTextUpdate;
    private TextView mBtnSwitch;
    private TextView mBtnExit;
    private TextView mBtnShortcut;
    private TextView mBtnPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("用户设置");
        // Registered before any click can post, so the LOGOUT event sent at logout also reaches
        // this activity's own onEvent.
        EventBus.getDefault().register(this);
        // initView must run first because initEvent writes into the TextViews it looks up.
        initView();
        initEvent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_huyou_setting;
    }

    @Override
    public void initView() {
        mTextCacheSeze = findViewById(R.id.activity_huyou_setting_text_cache_size);
        mTextUpdate = findViewById(R.id.activity_huyou_setting_text_update);
        mBtnAccountSetting = findViewById(R.id.activity_huyou_setting_layout_clean_acount_settings);
        mBtnAccountSetting.setOnClickListener(this);
        mLayoutCleanCache = findViewById(R.id.activity_huyou_setting_layout_clean_cache);
        mLayoutCleanCache.setOnClickListener(this);
        mLayoutAbout = findViewById(R.id.activity_huyou_setting_layout_about);
        mLayoutAbout.setOnClickListener(this);
        mLayoutUpdate = findViewById(R.id.activity_huyou_setting_layout_update);
        mLayoutUpdate.setOnClickListener(this);
        mBtnSwitch = findViewById(R.id.activity_huyou_setting_btn_switch_account);
        mBtnSwitch.setOnClickListener(this);
        mBtnExit = findViewById(R.id.activity_huyou_setting_btn_exit_account);
        mBtnExit.setOnClickListener(this);
        mBtnShortcut = findViewById(R.id.activity_huyou_setting_btn_shortcut);
        mBtnShortcut.setOnClickListener(this);
        mBtnPolicy = findViewById(R.id.activity_huyou_setting_btn_policy);
        mBtnPolicy.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

        try {
            // If the size lookup throws, the label keeps whatever text the layout gave it.
            mTextCacheSeze.setText(DataCleanUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The badge needs both a version mismatch and a server version other than the literal
        // "3.0.1". For example, installed "3.0.0" with server "3.0.2" shows it, while server
        // "3.0.1" hides it even though the versions differ.
        if (isNeedUpdate() && !getLocalUser().getAndroidVer().equals("3.0.1")) {
            mTextUpdate.setVisibility(View.VISIBLE);
        } else {
            mTextUpdate.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.activity_huyou_setting_layout_clean_acount_settings:
                intent = new Intent(this, AccountSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_huyou_setting_layout_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_huyou_setting_btn_exit_account:
                // Login data is cleared before the event is posted. Posting from the main thread
                // to a MAIN subscriber delivers at once, so onEvent finishes this screen during
                // this call.
                Globle_Mode.clearLogin(HuyouSettingActivity.this);
                EventBus.getDefault().post(new UpdateLoginEvent(LoginState.LOGOUT));
                break;
            case R.id.activity_huyou_setting_layout_clean_cache:
                // Both cache directories and the private list file are deleted before the size is
                // re-read, so the label reflects the emptied state.
                DataCleanUtils.cleanInternalCache(getApplicationContext());
                DataCleanUtils.cleanExternalCache(getApplicationContext());
                deleteFile("wy_sq_lst.txt");
                try {
                    mTextCacheSeze.setText(DataCleanUtils.getTotalCacheSize(getApplicationContext()));
                    // The Glide caches are cleared only after the label is set. If the size lookup
                    // throws, both Glide calls are skipped.
                    Glide.get(this).clearMemory();
                    Glide.get(this).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activity_huyou_setting_layout_update:
                // Unlike the badge in initEvent, this check has no "3.0.1" exclusion, so the
                // dialog can appear while the badge is hidden.
                if (isNeedUpdate()) {
                    showUpdateDialog();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "已是最新版本");
                }
                break;
            case R.id.activity_huyou_setting_btn_shortcut:
                // The shortcut is requested only when the launcher has no favorite titled "开锁".
                // The "duplicate" false extra asks the launcher not to add a second copy.
                if (!hasInstallShortcut("开锁")) {
                    Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    shortcutintent.putExtra("duplicate", false);
                    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "开锁");
                    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_key_white));
                    Intent unlockingIntent = new Intent(Intent.ACTION_MAIN);
                    unlockingIntent.setClass(this, UnlockingActivity.class);
                    // CLEAR_TOP makes the shortcut reuse an UnlockingActivity already on the stack
                    // and drop the activities above it.
                    unlockingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, unlockingIntent);
                    sendBroadcast(shortcutintent);
                    // The toast follows the broadcast unconditionally; the launcher sends back no
                    // confirmation.
                    ToastUtils.showToast(getApplicationContext(), "创建成功");
                }
                break;
            case R.id.activity_huyou_setting_btn_switch_account:
                deleteFile("wy_sq_lst.txt");
                // The login screen is opened through LinphoneActivity's static instance, and
                // finish keeps this screen off the back stack.
                LinphoneActivity.instance().displayLogin();
                finish();

                break;
            case R.id.activity_huyou_setting_btn_policy:

                intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                // WebActivity gets the address nested in a Bundle under "url_data", not as a
                // direct extra.
                bundle.putString("url", "http://www.app-policy.example/policy/policy.html");

                intent.putExtra("url_data", bundle);
                startActivity(intent);

                break;
        }
    }

    // Looks up the launcher's favorites for a shortcut with the given title
    private boolean hasInstallShortcut(String name) {
        boolean hasInstalled = false;
        // The query reads the launcher2 settings provider. A null cursor or zero rows both count
        // as not installed, and finally closes the cursor even if the query throws.
        Uri CONTENT_URI = Uri.parse("content://" + "com.android.launcher2.settings" + "/favorites?notify=true");
        Cursor cursor = null;
        try {
            ContentResolver cr = getContentResolver();
            cursor = cr.query(CONTENT_URI, new String[]{"title", "iconResource"},
                    "title=?", new String[]{name}, null);
            if (cursor != null && cursor.getCount() > 0) {
                hasInstalled = true;
            } else {
                hasInstalled = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasInstalled;
    }


    private void showUpdateDialog() {
        new MaterialDialog.Builder(this).title("有新版本")
                .content("是否下载并更新").positiveText("是").negativeText("否").negativeColorRes(R.color.text_color_hint).onPositive(
                (dialog, which) -> {
                    UserBean bean = Globle_Mode.getLocalUser(getApplicationContext());
                    if (bean != null) {
                        String url = bean.getAndroidApk();
                        if (!TextUtils.isEmpty(url)) {
                            ToastUtils.showToast(getApplicationContext(), "开始下载...");
                            // Disabling the row prevents a second download from repeated taps.
                            // Nothing here re-enables it while the activity lives.
                            mLayoutUpdate.setEnabled(false);
                            doUpdate(url);
                        }
                    }
                }).build().show();
    }

    private void doUpdate(String url) {
        // The download starts at once, without a confirm step or progress dialog, and any earlier
        // downloaded file is fetched again.
        AllenVersionChecker.getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(url))
                .setForceRedownload(true)
                .setDirectDownload(true)
                .setShowDownloadingDialog(false)
                .executeMission(this);
    }


    private boolean isNeedUpdate() {
        UserBean bean = Globle_Mode.getLocalUser(getApplicationContext());
        if (bean != null) {
            String versionName = AppUtils.getVersionName(getApplicationContext());
            // Any difference counts as an update, because there is no ordering compare. For
            // example, installed "3.1.0" against server "3.0.9" still returns true. An empty
            // installed version name always returns false.
            if (!TextUtils.isEmpty(versionName) && !versionName.equals(bean.getAndroidVer())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent state) {
        // Only LOGOUT is handled; other states are ignored.
        switch (state.getState()) {
            case LOGOUT://退出登陆,销毁当前界面
                // Clears the remembered name and password in "MyUserInfo" and turns off "isSave".
                // commit writes synchronously, so the values are stored before finish runs.
                SharedPreferences preferences = getSharedPreferences("MyUserInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isSave", false);
                editor.putString("name", "");
                editor.putString("password", "");
                editor.commit();
                finish();
                break;
        }
    }

}
