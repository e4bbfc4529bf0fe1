/*
 * Hosts a web page in a WebView and gives that page a JavaScript bridge named "ltlinphone" for
 * calling into the app. onCreate checks the network, registers with EventBus, then initView reads
 * the url and optional phone from the "url_data" bundle and initEvent loads the page with query
 * parameters from the stored user. The page calls startFunction or startFunctionArg to open other
 * screens, scan a barcode, get a location, share, copy text, save a base64 QR image or start a
 * WeChat payment. Results go back to the page as JavaScript calls (barcode(...), get_pos(...)) or
 * by loading the payment callback URL when an UpdateWxpayCallbackEvent arrives. onDestroy
 * unregisters and releases the web view, location client and timer.
 */
package org.linphone.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.iot.esp.EsptouchDemoActivity;
import org.linphone.activity.oa.EmployeeLocationActivity;
import org.linphone.activity.oa.MyTeamActivity;
import org.linphone.activity.oa.ReimbursementActivity;
import org.linphone.activity.shop.AddGoodsActivity;
import org.linphone.activity.shop.EditGoodsActivity;
import org.linphone.beans.IotEspBean;
import org.linphone.beans.UserBean;
import org.linphone.beans.WpBean;
import org.linphone.beans.WxDataBean;
import org.linphone.event.UpdateAppRecyclerEvent;
import org.linphone.event.UpdateWebViewEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.FileUtils;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Holds the state that the bridge methods, the location listener and the timer share: url, phone,
 * ub, the location client, the timeout counters and wxPayCallbackUrl, which startFunctionArg sets
 * and the payment event handler reads.
 */
public class WebActivity extends AppCompatActivity {

    // startFunction值
    public static final String FLAG_FINISH = "finish";
    /**
     * These values are matched against the string the page passes to startFunction. FLAG_YGDW is
     * also handled by startFunctionArg, where a "department-employee" argument opens one
     * employee's location instead of the plain screen.
     */
    public static final String FLAG_WDTD = "wdtd";// 我的团队
    public static final String FLAG_YGDW = "ygdw";// 查看员工地址
    public static final String FLAG_JTB = "clipboard";// 复制到剪贴板
    public static final String FLAG_TJSP = "tjsp";// 添加商品
    public static final String FLAG_YGBX = "ygbx";// 员工报销
    // 有参数的方法
    public static final String FLAG_SP_EDIT = "spxxedit";// 商品信息编辑
    /**
     * FLAG_REFRESH, FLAG_BARCODE and FLAG_GET_POS are handled by startFunction. FLAG_SHARE,
     * FLAG_WEI_PAY and FLAG_QRCODE need an argument and go through startFunctionArg.
     */
    public static final String FLAG_REFRESH = "refresh";// 刷新
    public static final String FLAG_WEI_PAY = "weipay";// 微信支付
    public static final String FLAG_BARCODE = "barcode";// 扫码
    public static final String FLAG_QRCODE = "qrcode";// 二维码
    public static final String FLAG_GET_POS = "get_pos";// 定位
    public static final String FLAG_SHARE = "share";// 分享
    public static final String FLAG_CALL = "call";
    public static final String FLAG_CHAT = "chat";
    public static final String FLAG_IOT = "iot_add";
    public static final String FLAG_IOT_EDIT = "iot_edit";
    public static final String FLAG_IOT_PWD = "iot_pwd";

    /**
     * Extra key under which startFunctionArg passes the whole argument string to
     * EditGoodsActivity.
     */
    public static final String INTENT_SP_ID = "spid";
    /**
     * A non-null phone switches initEvent to the merchant query and makes the back key need a
     * second press before it leaves.
     */
    private String phone;
    /**
     * Counted in timer ticks of one second each, so the location wait counts as overtime after
     * about 30 s.
     */
    private static final int LOCATION_OVER_TIME = 30; // 定位超时时间

    private ProbarDialog mProbarDialog;
    private WebView mWebView;// webview容器
    private ProgressBar mProbar;// 进度条
    /**
     * Time of the last back press that only showed the exit toast. A second press within 2000 ms
     * of it finishes the activity.
     */
    private long exitTime;
    private String url;
    private Timer mTimer;// 定位定时器
    /**
     * Written by the timer thread and read by the location listener. Once true it is never reset,
     * because the timer is not recreated.
     */
    private boolean isLocationOverTime = false; // 定位是否超时
    /**
     * Incremented once per timer tick and compared with LOCATION_OVER_TIME.
     */
    private int delayTime = 0; // 需要知道已经过了多少时间了

    /**
     * Request code used to start QRScanActivity and matched in onActivityResult.
     */
    private static final int REQUEST_BARCODE = 1101;
    /**
     * Holds the decoded QR image until LoadImageAsync has tried to save it. onPostExecute then
     * recycles it and clears the field.
     */
    private Bitmap qrcodeBitmap;
    // 微信API
    private IWXAPI api;
    /**
     * Locally stored user. When it is null, initEvent loads the bare url and doPay does nothing.
     */
    private UserBean ub;
    private LocationClient mLocationClient;
    private BDLocationListener mBdListener;
    /**
     * Set by a FLAG_WEI_PAY call and loaded when the payment result event arrives.
     */
    private String wxPayCallbackUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorA));
        }
        setContentView(R.layout.activity_web);
        // Without a network the activity shows a toast and finishes before it registers with
        // EventBus or builds the web view.
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            finish();
            return;
        }
        // From here the onEvent methods receive posts on the main thread until onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initView() {
        Intent intent = getIntent();
        // The caller must put a "url_data" bundle in the intent. "url" is needed to load anything,
        // while "phone" may be absent.
        Bundle bundle = intent.getBundleExtra("url_data");
        url = bundle.getString("url");
        phone = bundle.getString("phone");
        Logger.v("url:" + url + "   phone:" + phone);

        ub = Globle_Mode.getLocalUser(getApplicationContext());

        mWebView = findViewById(R.id.activity_web_webview);
        mProbar = findViewById(R.id.activity_web_probar);
        mProbar = findViewById(R.id.activity_web_probar);
        if (mWebView == null) {
            return;
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        //WebView加载页面优化
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置jsInterface接口
        mWebView.addJavascriptInterface(new JavascriptInterfaceImpl(), "ltlinphone");
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDisplayZoomControls(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and mailto: links are handed to the system as ACTION_VIEW intents.
                // Returning true stops the web view from loading them, while returning false lets
                // every other link load in place.
                if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // 启动
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 关闭进度条
                mProbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载网页链接
     */
    public void initEvent() {

        // Three cases: with no stored user the url loads as given; with a user and no phone the
        // login query is added; with a phone the merchant query is added. The parameters begin
        // with "?", so url is expected to have no query string of its own.
        if (ub == null) {
            mWebView.loadUrl(url);
        } else {
            if (phone == null) {
                //当前用户详情
                mWebView.loadUrl(url + "?username=" + ub.getUsername() + "&password=" + Uri.encode(ub.getPassword()) + "&lat=" + Globle.la + "&lon=" + Globle.lo);
            } else {
                //商家信息
                mWebView.loadUrl(url + "?myid=" + ub.getUsername() + "&sjid=" + phone);
            }
        }
    }

    /**
     * 调起微信支付
     *
     * @param totalF  金额
     * @param bodyExc 描述
     * @param attachs 附加参数
     */
    private void doPay(String totalF, String bodyExc, String attachs) {
        // Creates and registers a new WeChat API object on each call and keeps it in api. WxOrder
        // later uses that object to send the pay request.
        if (ub == null) {
            return;
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 注册微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        WxOrder(totalF, bodyExc, attachs);

    }

    /**
     * 微信下单
     */
    private void WxOrder(String totalFee, String bodyExc, String attachs) {
        // The offline toast is posted to the UI thread, because this runs from a bridge call.
        if (!NetUtils.isConnected(getApplicationContext())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showNetBreakToast(getApplicationContext());
                }
            });
            return;
        }
        if (ub == null) {
            return;
        }
        // Asks the server for an order. On success, data is JSON that Gson maps into WpBean, and
        // its seven fields are copied into a PayReq. That request is sent on the UI thread. Only
        // an isPass of false shows the failure toast; the network error and timeout callbacks do
        // nothing.
        Globle_Mode.WxOrder(getApplicationContext(), totalFee, bodyExc, attachs, new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean isPass, String data) {
                if (isPass) {
                    Logger.v(data);

                    Gson gson = new Gson();
                    WpBean wb = gson.fromJson(data, WpBean.class);
                    final PayReq req = new PayReq();
                    // 再根据接口拿到对应的结果集进行赋值
                    req.appId = wb.getAppid();
                    req.partnerId = wb.getPartnerid();
                    req.prepayId = wb.getPrepayid();
                    req.packageValue = wb.getPackageX();
                    req.nonceStr = wb.getNoncestr();
                    req.timeStamp = wb.getTimestamp();
                    req.sign = wb.getSign();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the signed request to the WeChat client. The payment result
                            // comes back to this screen only as an UpdateWxpayCallbackEvent.
                            api.sendReq(req);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "支付失败");
                        }
                    });
                }

            }

            @Override
            public void networkError() {

            }

            @Override
            public void networkConttionTimeOut() {

            }
        });

    }

    /**
     * 定位
     */
    private void get_pos() {
        // 定位初始化
        if (null == mLocationClient) {
            // The location client and listener are built once and reused on later calls. A scan
            // span of 1000 ms makes the client report about once a second until the listener stops
            // it. bd09ll sets the coordinate system of the latitude and longitude that are
            // returned.
            mLocationClient = new LocationClient(this);
            mBdListener = new BDLocationListenerImpl();
            //设置定位参数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
            option.setScanSpan(1000); //设置发起定位请求的间隔时间为 1000 ms
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
            option.setOpenGps(true);//打开GPS
            mLocationClient.setLocOption(option);
            //注册监听函数
            mLocationClient.registerLocationListener(mBdListener);
        }
        // Location is requested only while GPS is on. Otherwise a dialog offers to open the GPS
        // settings, and the page receives nothing.
        if (LocationUtils.isGpsEnabled(this.getApplicationContext())) {
            // 开启定位
            if (mProbarDialog == null) {
                mProbarDialog = new ProbarDialog(this);
            }
            // 开启一个定时器  判断定位是否超时
            if (null == mTimer) {
                // The timer is created only once per activity. It first ticks 1 s after scheduling
                // and then every second. On the 30th tick delayTime reaches 30, isLocationOverTime
                // becomes true and the timer cancels itself, so a later get_pos call does not
                // restart the countdown.
                mTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        delayTime++;
                        isLocationOverTime = delayTime >= WebActivity.LOCATION_OVER_TIME;
                        if (isLocationOverTime) { // 如果时间到了就把定时器停了
                            mTimer.cancel();
                        }
                    }
                };
                mTimer.schedule(task, 1 * 1000, 1 * 1000);
            }
            // The progress dialog stays up until the listener dismisses it after it accepts a fix.
            mProbarDialog.show();
            mLocationClient.start();

        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title("提示")
                    .content("定位未开启，请开启后重试")
                    .positiveText("开启")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            LocationUtils.openGpsSettings(WebActivity.this.getApplicationContext());
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page session to the Umeng analytics SDK. These calls must stay paired with
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // Loads empty content first, then detaches the web view from its parent before
            // destroying it. Setting the field to null marks it as released.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mLocationClient != null) {
            // Stops location updates and cancels the timer, so neither keeps calling into a
            // destroyed activity.
            mLocationClient.stop();
        }
        if (mBdListener != null) {
            mBdListener = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回上一层页面而不是退出浏览器
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else if (phone != null) {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.showToast(this.getApplicationContext(), "再按一次退出商城");
                    exitTime = System.currentTimeMillis();
                    return true;
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is used only when resultCode is
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_BARCODE:
                String sn = data.getStringExtra("barcode");
                // Gson turns the scanned text into a quoted and escaped JavaScript string, or into
                // null when there is none. For example, ab"c is passed as barcode("ab\"c").
                mWebView.evaluateJavascript("barcode(" + new Gson().toJson(sn) + ");", null);
                break;
            // For request code 1024, location starts again only if fine-location permission has
            // been granted by now.
            case 1024:
                if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    get_pos();
                }
                break;
        }
    }

    //方法执行在主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWebViewEvent updateWebViewEvent) {
        // A posted UpdateWebViewEvent reloads the current page.
        mWebView.reload();
    }

    //方法执行在主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppRecyclerEvent updateAppRecyclerEvent) {

    }

    //方法执行在主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent updateWxpayCallbackEvent) {
        // Only a callback URL stored by an earlier FLAG_WEI_PAY call is loaded, so a payment event
        // without one changes nothing.
        if (wxPayCallbackUrl != null && !wxPayCallbackUrl.isEmpty()) {
            mWebView.loadUrl(wxPayCallbackUrl);
        }
    }

    /**
     * Called by the location client with each fix. Its result goes to the page's get_pos function.
     */
    private class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {

                final double
                        latitude = location.getLatitude(),//获取纬度信息
                        longitude = location.getLongitude();//获取经度信息

                // Before the timeout, only GPS-type fixes are accepted, and other types are
                // dropped while the next scan is awaited. After the timeout, any non-null fix is
                // accepted. Either way the dialog is closed, the client is stopped and, for
                // example, 39.9 and 116.4 become "javascript:get_pos(39.9,116.4);".
                if (!isLocationOverTime) {
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        WebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                                mLocationClient.stop();
                                mWebView.loadUrl("javascript:get_pos(" + latitude + "," + longitude + ");");
                            }
                        });
                    }
                } else {
                    WebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mLocationClient.stop();
                            mWebView.loadUrl("javascript:get_pos(" + latitude + "," + longitude + ");");
                        }
                    });
                }
            }
        }
    }

    /**
     * Methods called by page script through the "ltlinphone" name. Each one selects an action by
     * its flag string, and an unknown flag does nothing.
     */
    public class JavascriptInterfaceImpl {

        @JavascriptInterface
        public void startFunction(String str) {
            Logger.v("startFunction:" + str);
            switch (str) {
                case WebActivity.FLAG_FINISH:
                    finish();
                    break;
                case WebActivity.FLAG_WDTD:// 我的团队
                    Intent intent1 = new Intent(WebActivity.this, MyTeamActivity.class);
                    startActivity(intent1);
                    break;
                case WebActivity.FLAG_YGDW:// 查看员工位置
                    Intent intent2 = new Intent(WebActivity.this, EmployeeLocationActivity.class);
                    startActivity(intent2);
                    break;
                case WebActivity.FLAG_TJSP:// 添加商品
                    Intent intent3 = new Intent(WebActivity.this, AddGoodsActivity.class);
                    startActivity(intent3);
                    break;
                case WebActivity.FLAG_YGBX:// 员工报销
                    Intent intent4 = new Intent(WebActivity.this, ReimbursementActivity.class);
                    startActivity(intent4);
                    break;
                case FLAG_REFRESH:
                    // Posts UpdateAppRecyclerEvent for other subscribers, then closes this page.
                    EventBus.getDefault().post(new UpdateAppRecyclerEvent());
                    finish();
                    break;
                case FLAG_BARCODE:
                    Intent intentSM = new Intent(WebActivity.this, QRScanActivity.class);
                    // The scanned code comes back through onActivityResult under REQUEST_BARCODE.
                    startActivityForResult(intentSM, REQUEST_BARCODE);
                    break;
                case FLAG_GET_POS:
                    // Without fine-location permission the call ends here. With permission,
                    // get_pos runs on the UI thread because it creates dialogs and starts the
                    // timer.
                    if (!Globle_Mode.hasPermissions(WebActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                        return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            get_pos();
                        }
                    });
                    break;
                case FLAG_IOT:
                    Intent intentIot = new Intent(WebActivity.this, EsptouchDemoActivity.class);
                    // The "flag" extra tells EsptouchDemoActivity which mode to open in.
                    // FLAG_IOT_EDIT and FLAG_IOT_PWD also pass a "bean".
                    intentIot.putExtra("flag", FLAG_IOT);
                    startActivity(intentIot);
                    break;
            }
        }

        @JavascriptInterface
        public void startFunctionArg(String str, String arg) {
            Logger.v("startFunctionArg:flag=" + str + "  args:" + arg);
            // A null or empty argument ends the call before any flag is checked.
            if (arg == null || arg.isEmpty()) {
                return;
            }
            // Splits the argument on every hyphen. For example, "3-17" gives ["3","17"]. Edit,
            // copy, pay, QR and IoT ignore args and use the whole arg.
            String[] args = arg.split("-");
            switch (str) {
                case FLAG_SP_EDIT:
                    Intent spxx = new Intent(WebActivity.this, EditGoodsActivity.class);
                    spxx.putExtra(INTENT_SP_ID, arg);
                    startActivity(spxx);
                    break;
                case WebActivity.FLAG_JTB:
                    // The copied text is the whole argument. The confirmation toast is posted to
                    // the UI thread.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(arg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast(WebActivity.this.getApplicationContext(), "复制成功：" + arg);
                        }
                    });
                    break;
                case WebActivity.FLAG_YGDW:// 查看员工地址
                    // Acts only when there are exactly two parts. For example, "3-17" opens the
                    // screen with bmid "3" and ygid "17", and any other count does nothing.
                    if (args.length == 2) {
                        Intent intent2 = new Intent(WebActivity.this, EmployeeLocationActivity.class);
                        intent2.putExtra("flag", 1);
                        intent2.putExtra("bmid", args[0]);
                        intent2.putExtra("ygid", args[1]);
                        startActivity(intent2);
                    }
                    break;
                case WebActivity.FLAG_SHARE:
                    // args[0] is the link, args[1] the optional title and args[2] the optional
                    // description, with fixed texts as defaults. Because every hyphen splits, none
                    // of the three may contain "-".
                    UMWeb umWeb = new UMWeb(args[0]);
                    umWeb.setTitle(args.length > 1 ? args[1] : "宽带推荐");
                    umWeb.setThumb(new UMImage(WebActivity.this, R.mipmap.ic_launcher));
                    umWeb.setDescription(args.length > 2 ? args[2] : "0元宽带免费送，办宽带送电脑");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ShareAction(WebActivity.this)
                                    .withMedia(umWeb)
                                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                    .open();
                        }
                    });
                    break;

                case WebActivity.FLAG_WEI_PAY:
                    try {
                        // The argument is URL-encoded JSON. It is decoded as UTF-8 and parsed into
                        // WxDataBean. attach is serialized back to a JSON string for the order,
                        // and the page's callback url is kept for the payment event.
                        String json = URLDecoder.decode(arg, "utf-8");
                        Gson gson = new Gson();
                        WxDataBean wxdb = gson.fromJson(json, WxDataBean.class);
                        doPay(wxdb.getTotal_fee(), wxdb.getBody(), gson.toJson(wxdb.getAttach()));
                        wxPayCallbackUrl = wxdb.getUrl();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case WebActivity.FLAG_QRCODE:
                    // Decodes the base64 image and saves it under a name made from the MD5 of the
                    // current time in milliseconds plus ".png", so each save gets a new file.
                    qrcodeBitmap = HttpUtils.base64ToBitmap(arg);
                    new LoadImageAsync(MD5Utils.encrypt(System.currentTimeMillis() + "") + ".png").execute(qrcodeBitmap);
                    break;
                case FLAG_IOT_EDIT:
                    // Unlike the pay argument, this JSON is parsed as it is, with no URL decoding,
                    // and is passed on as the "bean" extra.
                    String json = arg;
                    Gson gson = new Gson();
                    IotEspBean espBean = gson.fromJson(json, IotEspBean.class);
                    Intent intentIotEdit = new Intent(WebActivity.this, EsptouchDemoActivity.class);
                    intentIotEdit.putExtra("flag", FLAG_IOT_EDIT);
                    intentIotEdit.putExtra("bean", espBean);
                    startActivity(intentIotEdit);
                    break;
                case FLAG_IOT_PWD:
                    String data = arg;
                    Gson gsonObj = new Gson();
                    IotEspBean iotEspBean = gsonObj.fromJson(data, IotEspBean.class);
                    Intent inte = new Intent(WebActivity.this, EsptouchDemoActivity.class);
                    inte.putExtra("flag", FLAG_IOT_PWD);
                    inte.putExtra("bean", iotEspBean);
                    startActivity(inte);
                    break;
            }
        }
    }

    /**
     * 保存图片到本地
     */
    private class LoadImageAsync extends AsyncTask<Bitmap, Integer, Boolean> {
        private String fileName;

        public LoadImageAsync(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // 保存文件到本地  这个放回一个boolean值
            FileUtils fileUtils = new FileUtils();
            // onPostExecute repeats this same path call, so the file it scans is the one written
            // here.
            String path = Globle.getFileSavePath(getApplicationContext(), 4081);
            // params[0] is the bitmap passed to execute, which is the current qrcodeBitmap.
            return fileUtils.saveBitmap(path, fileName, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                //最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                String path = Globle.getFileSavePath(getApplicationContext(), 4081);
                File file = new File(path, fileName);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);

                ToastUtils.showToast(WebActivity.this, "保存成功");
            } else {
                ToastUtils.showToast(WebActivity.this, "保存失败");
            }
            // The bitmap is recycled after either outcome, and the field is cleared so a later QR
            // call starts with a fresh image.
            if (qrcodeBitmap != null) {
                qrcodeBitmap.recycle();
                qrcodeBitmap = null;
            }
        }
    }
}
