/*
 * Hosts the app's main screen: a bottom navigation bar swaps four tab fragments in one container,
 * and start-up work handles the call service, version checks and third-party SDKs. onCreate styles
 * the window, registers for EventBus events, wires the navigation listener and shows the home tab.
 * It then checks for updates and sends the user to the visitor screen when no local user is
 * stored. Tab changes go through changeCurrentFragment, from taps or from UpdateTabEvent posts,
 * while the locate tab logs in to a separate positioning system and opens its screen instead.
 * UpdateLoginEvent returns the user to the visitor screen, and UpdateInitSDKEvent triggers SDK
 * setup.
 */
package org.linphone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.ltlinphone.R;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.beans.FragmentsAvailable;
import org.linphone.beans.UpdateBean;
import org.linphone.event.UpdateInitSDKEvent;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.event.UpdateTabEvent;
import org.linphone.fragment.tab.HomeFragment;
import org.linphone.fragment.tab.JkFragment;
import org.linphone.fragment.tab.MineFragment;
import org.linphone.fragment.tab.UnlockingFragment;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.AppUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.PhoneUtils;

public class LinphoneActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Static handle to the most recently created activity, set in onCreate, so other code can
     * reach the running instance through instance() and isInstanciated().
     */
    private static LinphoneActivity mInstance;

    private BottomNavigationView mBottomNavigationView;

    /**
     * Each tab fragment is created the first time its tab is chosen and then kept, so later
     * switches only hide and show it and its view state survives.
     */
    private Fragment mHomeFragment;
    private Fragment mJkFragment;
    private Fragment mUnlockingFragment;
    private Fragment mMineFragment;

    private OrientationEventListener mOrientationHelper;

    /**
     * True once onCreate has stored an instance; nothing in this class sets it back to null.
     */
    public static boolean isInstanciated() {
        return mInstance != null;
    }

    public static LinphoneActivity instance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portrait lock comes from a boolean resource, so it can differ per resource qualifier
        // without code changes.
        if (getResources().getBoolean(R.bool.orientation_portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Status bar colouring needs API 21; the translucent flag must be cleared and the
        // draw-system-bar-backgrounds flag added before setStatusBarColor has a visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        }

        // Assigned early in onCreate, before the layout and navigation are built.
        mInstance = this;
        setContentView(R.layout.main);

        // Registration enables the three @Subscribe handlers at the end of the class; onDestroy
        // unregisters it, keeping the pair balanced.
        EventBus.getDefault().register(this);

        // In manual mode the analytics agent counts page views only where code reports them
        // explicitly.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        initView();
        initEvent();

        // Only on a fresh start: after recreation the FragmentManager restores its fragments
        // itself, and adding HOME again would stack a second copy in the container.
        if (savedInstanceState == null) {
            changeCurrentFragment(FragmentsAvailable.HOME, getIntent().getExtras());
        }

        /*
        检查更新
         */
        update();

        /*
        未登录 跳转至登录界面
         */
        if (Globle_Mode.getLocalUser(LinphoneActivity.this) == null) {
            // displayLogin finishes this activity, but onCreate still continues to the service
            // start below.
            displayLogin();
        }


        // The call service is started only when it is not already ready, so repeated creations
        // send no extra start requests.
        if (!LinphoneService.isReady()) {
            startService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
        }
    }

    private void initEvent() {

    }

    private void initView() {
        // Labels show on every item, overriding the default that hides labels when there are more
        // than three items.
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.main_navigation);
        mBottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // The return value decides whether the tapped item becomes selected: true highlights it,
        // and false leaves the previous tab highlighted, e.g. when the login check fails.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {

                // 首页
                case R.id.navigation_home:
                    changeCurrentFragment(FragmentsAvailable.HOME, null);
                    return true;

                // 解锁管理
                case R.id.navigation_key:
                    // isLogin(this, true) gates the tab; the tab opens only when it returns true.
                    if (Globle_Mode.isLogin(this, true)) {
                        changeCurrentFragment(FragmentsAvailable.KEY, null);
                        return true;
                    }
                    return false;

                case R.id.navigation_fcw:
                    if (Globle_Mode.isLogin(this, true)) {
                        changeCurrentFragment(FragmentsAvailable.FCW, null);
                        return true;
                    }
                    return false;

                // 定位，不切换选中的标签
                case R.id.navigation_rcw:
                    // Locate never becomes the selected tab: both branches return false, and a
                    // logged-in user is sent through toGps to a separate screen instead.
                    if (Globle_Mode.isLogin(this, true)) {
                        toGps();
                        return false;
                    }
                    return false;

                // 我的
                case R.id.navigation_mine:
                    changeCurrentFragment(FragmentsAvailable.MINE, null);
                    return true;
            }
            // Item ids not handled above are rejected and stay unselected.
            return false;
        });
    }


    /*
    ** 跳转至定位界面
     */
    private void toGps() {
        // Reads the saved positioning-system credentials from the MyUserInfo preferences. If
        // saving is on and both name and password are non-empty, it logs in directly; every other
        // case opens the Login screen.
        if (Globle_Mode.isLogin(this, true)) {

            SharedPreferences sp = getSharedPreferences("MyUserInfo", 0);
            // A missing key defaults to true, so a device that never stored the flag still tries
            // the saved credentials.
            boolean isSave = sp.getBoolean("isSave", true);

            if (isSave) {
                String name = sp.getString("name", "");
                String password = sp.getString("password", "");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                    //跳转至登录界面
                    Intent intent = new Intent(LinphoneActivity.this, Login.class);
                    startActivity(intent);
                } else {
                    login(name, password);
                }
            } else {
                //跳转至登录界面
                Intent intent = new Intent(LinphoneActivity.this, Login.class);
                startActivity(intent);
            }
        }
    }

    /*
     ** 登录定位系统
     */
    public void login(String username, String password) {
        // When offline, no request is made: only the network prompt is shown and no screen opens.
        if (NetworkUtils.isConnected()) {
            //显示进度条
            ProbarDialog probarDialog = new ProbarDialog(this);
            probarDialog.setText("数据接入中，请稍候");
            probarDialog.show();

            User_mode.LoginListener loginListener = new User_mode.LoginListener() {
                @Override
                public void onLogin(boolean result, UserBean userbean, String msg) {
                    // Dialog and navigation work is posted to the UI thread because the callbacks
                    // may arrive on another thread.
                    runOnUiThread(() -> {
                        probarDialog.dismiss();
                        if (result) {
                            // The user data is stored in the application context before the
                            // positioning home screen starts.
                            Globle.setUserInfo(LinphoneActivity.this.getApplicationContext(), userbean);
                            //跳转至定位主界面
                            Intent intent = new Intent(LinphoneActivity.this, GpswHomeActivity.class);
                            startActivity(intent);
                        } else {
                            LtBaseUtils.showErrorPrompt("登录失败,请重试");
                            //跳转至登录界面
                            Intent intent = new Intent(LinphoneActivity.this, Login.class);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void netWorkErr() {
                    runOnUiThread(() -> {
                        probarDialog.dismiss();
                        //跳转至登录界面
                        Intent intent = new Intent(LinphoneActivity.this, Login.class);
                        startActivity(intent);
                    });
                }

                @Override
                public void netConnectTimeOut() {
                    runOnUiThread(() -> {
                        probarDialog.dismiss();
                        //跳转至登录界面
                        Intent intent = new Intent(LinphoneActivity.this, Login.class);
                        startActivity(intent);
                    });
                }
            };
            User_mode.login(this.getApplicationContext(), username, password, loginListener);
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /*
     ** 版本更新
     */
    private void update() {
        // The update check sends the stored user's credentials, so without a local user it returns
        // at once and the login redirect in onCreate takes over.
        org.linphone.beans.UserBean userBean = Globle_Mode.getLocalUser(getApplicationContext());

        if (userBean == null) {
            return;
        }

        if (NetUtils.isConnected(getApplicationContext())) {

            NormalDataCallbackListener<UpdateBean> normalDataCallbackListener = new NormalDataCallbackListener<UpdateBean>() {
                @Override
                public void onSuccess(String code, UpdateBean updateBean) {
                    if (updateBean != null) {
                        // isUpdate codes: "1" offers an optional update and "2" forces one; "0"
                        // and any other value do nothing.
                        switch (updateBean.getIsUpdate()) {
                            // 更新
                            case "1":
                                doUpdate(updateBean.getAndroidApk(), false);
                                break;
                            // 强制更新
                            case "2":
                                doUpdate(updateBean.getAndroidApk(), true);
                                break;
                            // 不更新
                            case "0":
                                break;
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                }
            };
            // Sends the platform, device id, target SDK and version code; the isUpdate field of
            // the reply decides which prompt, if any, is shown.
            Globle_Mode.update(userBean.getUsername(), userBean.getPassword(),
                    "Android",
                    "",
                    PhoneUtils.getDeviceId(getApplicationContext()),
                    "",
                    AppUtils.getTargetSdkVersion(getApplicationContext()),
                    AppUtils.getVersionCode(getApplicationContext()),
                    normalDataCallbackListener);
        }
    }


    /*
    ** 更新提示框
     */
    private void doUpdate(String url, boolean force) {

        // Builds a download-only mission with a fixed title and message. setForceRedownload(true)
        // downloads again even when a file is already present, and the system notification stays
        // off.
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setDownloadUrl(url)
                                .setTitle("版本更新")
                                .setContent("发现新版本，请及时更新")
                ).setForceRedownload(true)
                .setShowNotification(false);

        // A forced update shows progress and failure dialogs, and if the user declines,
        // onShouldForceUpdate finishes this activity, so the main screen closes without the
        // update.
        if (force) {
            builder
                    .setShowDownloadingDialog(true)
                    .setShowDownloadFailDialog(true)
                    .setForceUpdateListener(new ForceUpdateListener() {
                        @Override
                        public void onShouldForceUpdate() {
                            finish();
                        }
                    });
        } else {
            builder
                    .setShowDownloadingDialog(false)
                    .setShowDownloadFailDialog(false);
        }
        // The mission is bound to this activity; onDestroy cancels all missions so a pending
        // dialog does not outlive it.
        builder.executeMission(this);
    }

    // Managing fragments
    @SuppressLint("RestrictedApi")
    public void changeCurrentFragment(FragmentsAvailable newFragmentType, Bundle extras) {

        // Every switch first hides all existing tab fragments, then adds or shows the target in
        // the same transaction, so only the target stays visible. Example: HOME to MINE the first
        // time hides HOME and adds a new MineFragment; going back hides MINE and shows the kept
        // HomeFragment.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (mHomeFragment != null)
            transaction.hide(mHomeFragment);
        if (mJkFragment != null)
            transaction.hide(mJkFragment);
        if (mUnlockingFragment != null)
            transaction.hide(mUnlockingFragment);
        if (mMineFragment != null)
            transaction.hide(mMineFragment);

        switch (newFragmentType) {

            case HOME:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fragmentContainer, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                transaction.commit();
                break;

            // FCW maps to JkFragment, held in mJkFragment.
            case FCW:
                if (mJkFragment == null) {
                    mJkFragment = new JkFragment();
                    transaction.add(R.id.fragmentContainer, mJkFragment);
                } else {
                    transaction.show(mJkFragment);
                }
                transaction.commit();
                break;

            //解锁管理
            case KEY:
                if (mUnlockingFragment == null) {
                    mUnlockingFragment = new UnlockingFragment();
                    transaction.add(R.id.fragmentContainer, mUnlockingFragment);
                } else {
                    transaction.show(mUnlockingFragment);
                }
                transaction.commit();
                break;

            //我的
            case MINE:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fragmentContainer, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                transaction.commit();
                break;

            // RCW only shows a toast and never commits, so the hides queued above are dropped and
            // the visible fragment stays as it was.
            case RCW:
                ToastUtils.showLong("点击");

        }
    }

    /**
     * Replaces this activity with the visitor screen; finish removes it from the back stack so
     * Back does not return here.
     */
    public void displayLogin() {
        startActivity(new Intent(this, VisitorActivity.class));
        finish();
    }

    @SuppressLint("CheckResult")
    private void initSDK() {

        // Returns early once the sdkinit_done preference is true, so once that flag is stored the
        // setup runs only once per install.
        if (SPUtils.getInstance().getBoolean("sdkinit_done", false)) {
            return;
        }

        // 友盟统计初始化
        String umengKey = MetaDataUtils.getMetaDataInApp("UMENG_APPKEY");
        String umengChannel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
        UMConfigure.preInit(getApplicationContext(), umengKey, umengChannel);
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);

        // 初始化 第三方分享
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

        //  获取baidu_ak
        if (NetworkUtils.isConnected()) {
            com.example.litiangpsw_android.mode.Globle_Mode
                    .baiduAK_v2("Android", new NormalDataCallbackListener<String>() {
                        @Override
                        public void onSuccess(String code, String obj) {
                            runOnUiThread(() -> {
                                org.linphone.mode.Globle.BAIDU_MAP_AK = obj;
                                SDKInitializer.setApiKey(org.linphone.mode.Globle.BAIDU_MAP_AK);
                                SDKInitializer.initialize(LinphoneActivity.this.getApplicationContext());
                            });
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // 腾讯浏览器 x5内核初始化
        QbSdk.PreInitCallback preInitListener = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            /**
             * @param isX5 x5 是否可用
             */
            @Override
            public void onViewInitFinished(boolean isX5) {

            }
        };
        // Starts the browser-kernel setup with callbacks that ignore both results.
        QbSdk.initX5Environment(getApplicationContext(), preInitListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Disables the orientation listener if one was assigned and drops the reference.
        if (mOrientationHelper != null) {
            mOrientationHelper.disable();
            mOrientationHelper = null;
        }

        // Unregistering before super.onDestroy stops any event handler from running on a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        AllenVersionChecker.getInstance().cancelAllMission();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the sharing SDK can complete share or login flows that
        // return to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent event) {
        // LOGIN_PAGE and LOGOUT are handled the same way: open the visitor screen and close this
        // one. Other states are ignored.
        switch (event.getState()) {

            case LOGIN_PAGE:

                Intent intent = new Intent(this, VisitorActivity.class);
                startActivity(intent);
                finish();
                break;

            case LOGOUT:
                Intent intent1 = new Intent(this, VisitorActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTabEvent event) {
        // Positions 0 to 4 map to home, locate, FCW, key and mine; other positions do nothing.
        // setSelectedItemId runs the navigation listener, so its login checks apply, and position
        // 1 still calls toGps and leaves locate unselected.
        switch (event.getPosition()) {
            case 0:
                changeCurrentFragment(FragmentsAvailable.HOME, null);
                mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
                break;
            case 1:
                changeCurrentFragment(FragmentsAvailable.RCW, null);
                mBottomNavigationView.setSelectedItemId(R.id.navigation_rcw);
                break;
            case 2:
                changeCurrentFragment(FragmentsAvailable.FCW, null);
                mBottomNavigationView.setSelectedItemId(R.id.navigation_fcw);
                break;
            case 3:
                changeCurrentFragment(FragmentsAvailable.KEY, null);
                mBottomNavigationView.setSelectedItemId(R.id.navigation_key);
                break;
            case 4:
                changeCurrentFragment(FragmentsAvailable.MINE, null);
                mBottomNavigationView.setSelectedItemId(R.id.navigation_mine);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInitSDKEvent event) {
        // SDK setup waits until something posts UpdateInitSDKEvent, and the MAIN thread mode runs
        // it on the main thread.
        initSDK();
    }
}
