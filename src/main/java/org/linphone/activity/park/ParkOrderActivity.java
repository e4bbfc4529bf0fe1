/*
 * Shows the user's parking orders in a pull-to-refresh list, pays for orders through WeChat Pay,
 * and starts turn-by-turn navigation from the current location to an order's parking spot.
 * onCreate sets up location, initialises navigation only when external storage is mounted, builds
 * the list, then loads the orders once; a pull-down reload also resets the list. The first
 * location fix becomes the start point that navigation taps read, so navigation is refused until a
 * fix has arrived. Paying fetches a payment payload from the server and hands it to WeChat, and a
 * payment-result event on EventBus triggers a reload. Each row runs a CountDownTimer from the
 * server time to the order's leave time, and the adapter keeps these timers so refresh and destroy
 * can cancel them.
 */
package org.linphone.activity.park;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.ExtGpsActivity;
import org.linphone.base.BaseActivity;
import org.linphone.base.BaseCountDownViewHolder;
import org.linphone.beans.WpBean;
import org.linphone.beans.park.CtDingDanBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.park.MyPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TTSUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的订单
 */
public class ParkOrderActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Created and registered on the first payment only; later payments reuse it.
     */
    private IWXAPI api;                      //微信注册api
    /**
     * First location fix; it is also copied into st_Lan as the navigation start point.
     */
    private LatLng dq_wz;

    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    public static final String RESET_END_NODE = "resetEndNode";
    public static final String VOID_MODE = "voidMode";
    /**
     * Folder under the external storage root that is passed to the navigation SDK as its working
     * folder.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";

    /**
     * Stays null when external storage is not mounted, and then navigation is never initialised.
     */
    private String mSDCardPath = null;
    public static List<Activity> activityList = new LinkedList<Activity>();

    private RecyclerView mRecyclerView;               //列表View
    private DingDanAdapter mAdapter;                  //列表适配器
    private RefreshLayout mRefreshLayout;             //刷新

    /**
     * 正在加载数据
     */
    private ProbarDialog mProbarDialog;

    /**
     * 订单集合
     */
    private List<CtDingDanBean> orderList = new ArrayList<>();

    private MyPopupWindow myPopupWindow = null;       //计算路线提示框
    /**
     * Navigation start point; stays null until the first location fix arrives, and startSdkDaoHang
     * refuses to route while it is null.
     */
    private LatLng st_Lan = null;
    private String st_str = null;
    /**
     * Destination of the latest navigation tap, rebuilt from that order's la/lo strings.
     */
    private LatLng end_lan = null;
    private String end_str = null;
    private LocationClient mLocClient = null;
    private MyLocationListenner myLocationListenner = new MyLocationListenner();
    /**
     * True until the first fix is stored; later fixes are ignored, so the start point stays fixed
     * for the activity's lifetime.
     */
    private boolean isDingWei = true;

    private String authinfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("我的订单");

        // Paired with the unregister in onDestroy; while registered, onEvent receives WeChat
        // payment results.
        EventBus.getDefault().register(this);
        //baidu地图相关
        initBaiduMap();

        // Navigation init needs the working folder, so without mounted storage it is skipped
        // entirely, while the navigation tap still calls the route planner.
        if (initDirs()) {
            initNavi();
        }

        // initView must run first because the first load in initEvent writes into the adapter and
        // refresh layout created there.
        initView();
        initEvent();
    }


    /**
     * baidu地图相关
     */
    private void initBaiduMap() {
        // The client is only configured here; onResume starts it and onPause stops it, so fixes
        // arrive only while the screen is in the foreground.
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myLocationListenner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes are requested in the bd09ll system and stored straight into LatLng with no
        // conversion.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, although only the first one is kept.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    /**
     * 创建导航所需的目录
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        // Without mounted external storage there is no folder to create, so false makes onCreate
        // skip navigation init.
        if (mSDCardPath == null) {
            return false;
        }
        File folder = new File(mSDCardPath, APP_FOLDER_NAME);
        // An existing folder is reused; only a thrown exception makes the method return false.
        if (!folder.exists()) {
            try {
                folder.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * 内部类，实现BDLocationListener接口,定位当前位置
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            try {
                // Latches the first fix into dq_wz and st_Lan, then clears the flag so later fixes
                // change nothing.
                if (isDingWei) {
                    dq_wz = new LatLng(location.getLatitude(), location.getLongitude());
                    st_Lan = dq_wz;
                    st_str = "当前位置";
                    isDingWei = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_order;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(ParkOrderActivity.this);
        myPopupWindow = new MyPopupWindow(this);

        //订单列表
        mRecyclerView = (RecyclerView) findViewById(R.id.ddListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new DingDanAdapter(orderList);
        mRecyclerView.setAdapter(mAdapter);

        //列表点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();

                //立即支付
                if (id == R.id.activity_park_order_list_item_btn_lk) {
                    // Sends the tapped order's id to the server to start payment.
                    Dd_Edit(orderList.get(position).getId());
                } else if (id == R.id.my_ddlist_lin_daohang) {      //导航
                    //订单的经度纬度停车位置信息
                    String la = orderList.get(position).getLa();
                    String lo = orderList.get(position).getLo();
                    // Orders without both coordinates cannot be routed and only get a toast.
                    if (la != null && lo != null) {
                        //目的地位置
                        end_lan = new LatLng(Double.parseDouble(la), Double.parseDouble(lo));

                        //加载提示框
                        myPopupWindow.setText("正在发起导航");
                        // The popup stays up until route planning fails, start is null, or the
                        // user comes back and onRestart closes it.
                        myPopupWindow.showCenter();

                        // st_Lan stays null until the first location arrives. startSdkDaoHang
                        // handles that case by closing the popup and asking the user to retry.
                        //开始Android SDK 调用百度地图
                        startSdkDaoHang(st_Lan, end_lan);

                    } else {
                        ToastUtils.showToast(getApplicationContext(), "位置数据异常");
                    }
                }
            }
        });

        //刷新布局
        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_park_order_refresh_layout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setHeaderHeight(80f);
        // A pull-down calls onRefresh, which reloads in reset mode.
        mRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void initEvent() {
        // First load without reset; the loading view from the layout is hidden once the server
        // answers, whether it succeeds or fails.
        DdList(false);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Reset mode also cancels the running row timers and scrolls back to the top.
        DdList(true);
    }


    /**
     * 初始化 手动更新用户订单列表
     */
    private void DdList(final boolean isReset) {
        // With no network the refresh spinner is finished and the loading view stays as it was.
        if (NetUtils.isConnected(getApplicationContext())) {
            // All view changes from the callback are posted with runOnUiThread so they run on the
            // main thread whatever thread the callback uses.
            Globle_Park.DdList(getApplicationContext(), new NormalDataCallbackListener<List<CtDingDanBean>>() {
                @Override
                public void onSuccess(String msg, final List<CtDingDanBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //结束刷新
                            mRefreshLayout.finishRefresh(true);
                            hintLoadingView();
                            // A null or empty result shows the empty view and leaves orderList and
                            // the adapter unchanged.
                            if (bean == null || bean.size() == 0) {
                                showNullDataView();
                            } else {
                                hintNullDataView();
                                onGetUserDingDan(bean, isReset);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //结束刷新
                            mRefreshLayout.finishRefresh(false);
                            ToastUtils.showToast(getApplicationContext(), msg);
                            hintLoadingView();
                            showNullDataView();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // Without a network the spinner is still stopped so the pull gesture does not hang.
            mRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * 缴费
     *
     * @param Id
     */
    private void Dd_Edit(final int Id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The progress dialog stays up until the server replies; both callbacks dismiss it.
            mProbarDialog.show();
            Globle_Park.Dd_Edit(getApplicationContext(), Id + "", new NormalDataCallbackListener<String>() {
                @Override
                public void onSuccess(final String msg, final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();

                            // An empty payload means there is nothing to hand to WeChat: the
                            // server message is shown and the list reloaded; otherwise the payload
                            // is the JSON payment order for WxOrder.
                            if (TextUtils.isEmpty(data)) {
                                ToastUtils.showToast(getApplicationContext(), msg);
                                //刷新订单
                                DdList(false);
                            } else {
                                WxOrder(data);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 通过Android SDK 展示路线
     */
    public void startSdkDaoHang(LatLng start, LatLng end) {
        // Without a location fix there is no start node, so the popup is closed and the user is
        // asked to retry later.
        if (start == null) {
            ToastUtils.showToast(getApplicationContext(), "正在确定您的位置，请稍后再试");
            if (myPopupWindow.isShowing()) {
                myPopupWindow.dismiss();
            }
            return;
        }
        BNRoutePlanNode sNode = new BNRoutePlanNode
                .Builder()
                .latitude(start.latitude)
                .longitude(start.longitude)
                .build();

        BNRoutePlanNode eNode = new BNRoutePlanNode
                .Builder()
                .latitude(end.latitude)
                .longitude(end.longitude)
                .build();
        // The planner takes an ordered list: start node first, destination second.
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        // Progress comes back as messages on a main-looper handler; a false result is treated as
        // the device not supporting navigation and closes the popup.
        boolean isCash = BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(
                list,
                1,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // The three handled codes are told apart only by their toasts: route
                        // calculation started, succeeded, or failed; other codes are ignored.
                        switch (msg.what) {
                            case 1000:
                                ToastUtils.showToast(getApplicationContext(), "算路开始");
                                break;
                            case 8000:
                                ToastUtils.showToast(getApplicationContext(), "算路成功准备进入导航");
                                // On success ExtGpsActivity opens and the popup is left for
                                // onRestart to close when the user returns.
                                Intent intent = new Intent(ParkOrderActivity.this, ExtGpsActivity.class);
                                startActivity(intent);
                                break;
                            case 1003:
                                ToastUtils.showToast(getApplicationContext(), "算路失败");
                                // On failure the popup is closed here because no new activity will
                                // start.
                                if (myPopupWindow.isShowing()) {
                                    myPopupWindow.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        if (!isCash) {
            if (myPopupWindow.isShowing()) {
                myPopupWindow.dismiss();
            }
            ToastUtils.showLongToast(getApplicationContext(), getString(R.string.shoujibuzhichidaohang));
        }
    }

    /**
     * 获取SD卡根目录（百度导航使用）
     * @return
     */
    @Nullable
    private String getSdcardDir() {
        // Only the mounted state counts; read-only or missing storage returns null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 初始化导航
     */
    private void initNavi() {

        // initSuccess is the only callback that does work, so voice setup happens only after a
        // successful navigation init.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {

            @Override
            public void onAuthResult(int status, String msg) {
            }

            public void initSuccess() {
                initSetting();
            }

            public void initStart() {
            }

            public void initFailed(int errCode) {
            }
        });

    }


    /**
     * 导航配置相关
     */
    private void initSetting() {
        // TTS credentials and folder come from TTSUtils; the storage root is the same path used
        // for the navigation init.
        BNTTsInitConfig.Builder builder = new BNTTsInitConfig.Builder();
        builder.context(ParkOrderActivity.this);
        builder.appId(TTSUtils.getTTSAppID());
        builder.appKey(TTSUtils.getTTSAppKey());
        builder.secretKey(TTSUtils.getTTSsecretKey());
        builder.appFolderName(TTSUtils.getTTSFolderName());
        builder.sdcardRootPath(mSDCardPath);
        BaiduNaviManagerFactory.getTTSManager().initTTS(builder.build());
    }

    /**
     * 微信支付
     *
     * @param data
     */
    private void WxOrder(String data) {
        if (null == api) {
            api = WXAPIFactory.createWXAPI(ParkOrderActivity.this, "YOUR_WX_APP_ID", true);
            api.registerApp("YOUR_WX_APP_ID");
        }

        Gson gson = new Gson();
        // Each PayReq field is copied one-to-one from the server payload, including the signature,
        // so nothing is signed on the device.
        WpBean bean = gson.fromJson(data, WpBean.class);
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        // sendReq hands control to WeChat; the outcome comes back later as an
        // UpdateWxpayCallbackEvent to onEvent.
        api.sendReq(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location runs only while resumed, with the stop in onPause as its pair.
        if (null != mLocClient) {
            mLocClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocClient) {
            mLocClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timers stops them from writing into rows after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (myPopupWindow != null && myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }
    }

    /**
     * 从导航返回时关闭提示框
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the "starting navigation" popup when the user returns from ExtGpsActivity or any
        // other activity.
        if (myPopupWindow.isShowing()) {
            myPopupWindow.dismiss();
        }
    }

    /**
     * 获取用户预定订单 成功回调
     */
    public void onGetUserDingDan(List<CtDingDanBean> datas, boolean isReset) {
        // Reset mode cancels every stored timer before replacing the data; the non-reset path
        // relies on convert cancelling each rebound holder's old timer.
        if (isReset) {
            if (null != mAdapter) {
                mAdapter.cancelAllTimers();
            }
            orderList.clear();
            orderList.addAll(datas);
            mAdapter.notifyDataSetChanged();
            // Scrolls only when rows exist, since an empty list has no position 0.
            if (orderList.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            orderList.clear();
            orderList.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据加载进度条
     */
    public void hintLoadingView() {
        findViewById(R.id.lood_lin).setVisibility(View.GONE);
    }


    public void showLoadingView() {
        findViewById(R.id.lood_lin).setVisibility(View.VISIBLE);
    }

    /**
     * 暂无数据
     */
    public void showNullDataView() {
        findViewById(R.id.not_info_lin).setVisibility(View.VISIBLE);
    }


    public void hintNullDataView() {
        findViewById(R.id.not_info_lin).setVisibility(View.GONE);
    }

    /**
     * 微信支付 回调接口
     * 微信支付成功，手动刷新订单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        // Only result code 0 shows the toast and reloads; any other code is ignored.
        if (event.getResultCode() == 0) {
            ToastUtils.showToast(getApplicationContext(), "支付完成");
            //手动刷新界面
            DdList(false);
        }
    }


    /**
     * 订单列表
     */
    private class DingDanAdapter extends BaseQuickAdapter<CtDingDanBean, BaseCountDownViewHolder> {

        /**
         * Timers keyed by the hash code of each row's countdown TextView, so a recycled view
         * overwrites its own entry instead of adding a new one.
         */
        private SparseArray<CountDownTimer> countDownMap;

        public DingDanAdapter(@Nullable List<CtDingDanBean> data) {
            // The adapter is built on orderList itself, so clearing and refilling that list and
            // calling notifyDataSetChanged is how rows change.
            super(R.layout.activity_park_order_list_item, data);
            countDownMap = new SparseArray<>();
        }

        @Override
        protected void convert(BaseCountDownViewHolder helper, CtDingDanBean item) {
            // The address line joins four fields and appends getDsdx and the box number in
            // parentheses; registering the two child views here is what makes them reach
            // onItemChildClick.
            helper.setText(R.id.My_ddlist_ddh, item.getId() + "")
                    .setText(R.id.My_ddlist_ckbh, item.getCkbh())
                    .setText(R.id.My_ddlist_start_time, item.getDdsj())
                    .setText(R.id.My_ddlist_end_time, item.getLksj())
                    .setText(R.id.My_ddlist_cheku_address, item.getSf() + item.getCs() + item.getXq() + "(" + item.getDsdx() + item.getCkbh() + "号)")
                    .setText(R.id.My_ddlist_ddje, item.getDdje() + "")
                    .setText(R.id.My_ddlist_bz, item.getBz())
                    .addOnClickListener(R.id.my_ddlist_lin_daohang)
                    .addOnClickListener(R.id.activity_park_order_list_item_btn_lk);

            // The navigation entry is shown only for orders whose getBz() text is non-empty.
            if (!TextUtils.isEmpty(item.getBz())) {
                helper.setVisible(R.id.my_ddlist_lin_daohang, true);
            } else {
                helper.setVisible(R.id.my_ddlist_lin_daohang, false);
            }

            // When getSfss() is "0" the pay button and countdown prompt are shown and the
            // countdown is red; any other value hides both and colours the countdown green.
            if (item.getSfss().equals("0")) {
                /**
                 * 微信支付倒计时
                 */
                //支付按钮
                helper.setVisible(R.id.activity_park_order_list_item_btn_lk, true)
                        //倒计时提示文字
                        .setVisible(R.id.activity_park_order_list_item_text_prompt_downcount, true)
                        //倒计时
                        .setTextColor(R.id.activity_park_order_list_item_text_downcount, ContextCompat.getColor(getApplicationContext(), R.color.lightred));

            } else {
                /**
                 * 微信支付结束
                 */
                //支付按钮
                helper.setVisible(R.id.activity_park_order_list_item_btn_lk, false)
                        //倒计时提示文字
                        .setVisible(R.id.activity_park_order_list_item_text_prompt_downcount, false)
                        //倒计时
                        .setTextColor(R.id.activity_park_order_list_item_text_downcount, ContextCompat.getColor(getApplicationContext(), R.color.green));
            }

            handleTimeCountView(helper, item);
        }

        /**
         * 处理倒计时TimerView 包含 是否显示 显示内容
         * @param helper
         * @param item
         */
        private void handleTimeCountView(final BaseCountDownViewHolder helper, CtDingDanBean item) {
            // Cancels the timer left over from the item this recycled holder showed before, so one
            // row never runs two timers.
            if (helper.countDownTimer != null) {
                helper.countDownTimer.cancel();
            }
            // 获取之前存储的TextView
            final TextView downCountView = (TextView) helper.getView(R.id.activity_park_order_list_item_text_downcount);
            helper.setVisible(R.id.activity_park_order_list_item_text_prompt_downcount, true);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date entTime = dateFormat.parse(item.getLksj());
                Date server_time = dateFormat.parse(item.getSysdate());
                long leftTiem = 0;
                if (entTime != null && server_time != null) {
                    // Remaining time comes from the server time in the order, not the device
                    // clock; a leave time 90 minutes after it gives 5,400,000 ms, shown as
                    // 01:30:00 counting down.
                    leftTiem = entTime.getTime() - server_time.getTime();
                }

                // 防止复用重新生成计时器
                helper.countDownTimer = new CountDownTimer(leftTiem, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        downCountView.setText(getStringFromLong(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // At zero the text and colour switch to the completed state and the prompt
                        // is hidden.
                        downCountView.setText("已完成");
                        downCountView.setTextColor(ContextCompat.getColor(ParkOrderActivity.this, R.color.green));
                        helper.setVisible(R.id.activity_park_order_list_item_text_prompt_downcount, false);
                        if (null != helper.countDownTimer) {
                            helper.countDownTimer.cancel();
                        }
                    }
                }.start();

                // Stored so cancelAllTimers can reach timers of rows that are no longer bound.
                countDownMap.put(downCountView.hashCode(), helper.countDownTimer);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        /**
         * 时间格式装换
         *
         * @param time
         * @return
         */
        private String getStringFromLong(long time) {
            // Splits milliseconds into two-digit parts, e.g. 3,725,000 ms gives sec 3725, min 62,
            // hour 1, formatted as 01:02:05.
            long sec = time / 1000;
            long min = sec / 60;
            long hour = min / 60;
            String s = sec % 60 < 10 ? "0" + sec % 60 : "" + sec % 60;
            String m = min % 60 < 10 ? "0" + min % 60 : "" + min % 60;
            String h = hour % 60 < 10 ? "0" + hour % 60 : "" + hour % 60;
            return h + ":" + m + ":" + s;
        }

        /**
         * 取消所有倒计时
         */
        private void cancelAllTimers() {
            // Cancels every stored timer; the entries stay in the map, and cancelling one that
            // already finished has no effect.
            if (countDownMap == null) {
                return;
            }

            for (int i = 0; i < countDownMap.size(); i++) {
                int key = countDownMap.keyAt(i);
                // 取消倒计时
                CountDownTimer timer = countDownMap.get(key);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }
}
