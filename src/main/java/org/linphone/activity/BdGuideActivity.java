/*
 * Shows a map with the device's GPS fix and a destination passed in the cLa, cLo and cAddr extras.
 * The start button plans and launches navigation between them with the Baidu navigation SDK.
 * onCreate reads the extras and runs initDirs, initView and initEvent only when location
 * permission is already held; onActivityResult repeats them once permission is granted. initView
 * builds the map and a waiting dialog, starts navigation engine setup (then text-to-speech) and
 * configures a LocationClient that onResume starts and onPause stops. The listener acts only on
 * GPS fixes: it records the position, stops polling and redraws both markers fitted into view.
 */
package org.linphone.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.blankj.utilcode.util.SizeUtils;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.TTSUtils;
import org.linphone.utils.ToastUtils;

public class BdGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Name of the folder created under the external storage root and handed to the navigation
     * engine as its app folder.
     */
    private static final String APP_FOLDER_NAME = "BN";
    private FrameLayout mLayoutMap;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Button mBtnStart;
    private MaterialDialog mDialog;
    /**
     * Registered on mLocationClient in initView.
     */
    private BDLocationListenerImpl mListener = new BDLocationListenerImpl();
    private LocationClient mLocationClient;
    /**
     * Set only by the listener on a GPS fix and never cleared, so once it is true the start button
     * keeps using the last recorded fix.
     */
    boolean isGpsOk = false;
    /**
     * cLa and cLo hold the destination from the intent; localLa and localLo hold the latest GPS
     * fix.
     */
    private double cLa, cLo, localLa, localLo;
    private String cAddr, localAddr;
    private LatLng mCenterPoint;
    // 百度地图自适应
    private LatLngBounds latLngBounds;

    // 百度地图相关
    private String mSDCardPath;
    private String[] mPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public int getLayoutId() {
        return R.layout.activity_bd_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("");
        Intent intent = getIntent();
        // Missing extras default to 0, which places the destination at latitude 0, longitude 0.
        cLa = intent.getDoubleExtra("cLa", 0);
        cLo = intent.getDoubleExtra("cLo", 0);
        cAddr = intent.getStringExtra("cAddr");
        // Without the permission, the map view and location client stay null, which is why the
        // lifecycle methods below null-check them.
        if (!Globle_Mode.hasPermissions(BdGuideActivity.this, mPermissions)) {
            return;
        }
        // The result is not checked. When storage is not mounted, mSDCardPath stays null and is
        // still passed to the navigation and TTS setup.
        initDirs();
        initView();
        initEvent();
    }

    /**
     * Returns true when the BN folder already exists or mkdir creates it. Returns false when
     * storage is not mounted or mkdir fails or throws; mkdir creates only that last folder level.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                return f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void initView() {
        mLayoutMap = (FrameLayout) findViewById(R.id.activity_bd_guide_layout_map);
        // The MapView is built in code and added so that it fills the FrameLayout.
        mMapView = new MapView(this);
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLayoutMap.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        // Needed so that setMyLocationData in the listener draws the device position.
        mBaiduMap.setMyLocationEnabled(true);

        // Tapping a marker animates the map to that marker at zoom 19. Returning false leaves the
        // tap to the map's default handling.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            handleLocationMapView(marker.getPosition(), 19);
            return false;
        });

        mBtnStart = findViewById(R.id.activity_bd_guide_btn_start);
        mBtnStart.setOnClickListener(this);

        // The dialog cannot be cancelled by an outside touch. It stays up until the first GPS fix
        // arrives, because other location types are ignored.
        mDialog = new MaterialDialog.Builder(this)
                .title("定位中")
                .content("请稍候...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .build();
        mDialog.show();

        // 初始化导航引擎
        BaiduNaviManagerFactory.getBaiduNaviManager().init(
                BdGuideActivity.this, mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void initSuccess() {
                        // TTS is configured only after the engine reports success, using the same
                        // storage path.
                        BNTTsInitConfig.Builder b = new BNTTsInitConfig.Builder();
                        b.context(getApplicationContext());
                        b.appId(TTSUtils.getTTSAppID());
                        b.appKey(TTSUtils.getTTSAppKey());
                        b.secretKey(TTSUtils.getTTSsecretKey());
                        b.appFolderName(TTSUtils.getTTSFolderName());
                        b.sdcardRootPath(mSDCardPath);
                        BaiduNaviManagerFactory.getTTSManager().initTTS(b.build());
                    }

                    @Override
                    public void initStart() {

                    }

                    @Override
                    public void initFailed(int i) {
                        // A failed engine init shows the prompt and then ends the screen.
                        LtBaseUtils.showErrorPrompt("百度导航初始化失败");
                        finish();
                    }

                    @Override
                    public void onAuthResult(int status, String msg) {
                    }
                });

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setIsNeedLocationDescribe(true);//返回的定位结果包含位置描述
        // The client is configured and given the listener here but not started; onResume starts
        // it.
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(mListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bd_guide_btn_start:
                // Route planning uses the last recorded fix as the start and the intent
                // destination as the end. Without a GPS fix, only a toast is shown.
                if (isGpsOk) {
                    BNRoutePlanNode bnRoutePlanNode = new BNRoutePlanNode.Builder().latitude(localLa)
                            .longitude(localLo).name(localAddr).description(localAddr).build();
                    BNRoutePlanNode bnRoutePlanNode2 = new BNRoutePlanNode.Builder().latitude(cLa)
                            .longitude(cLo).name(cAddr).description(cAddr).build();
                    List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
                    list.add(bnRoutePlanNode);
                    list.add(bnRoutePlanNode2);

                    // A false return shows the device-unsupported string. Otherwise results arrive
                    // on the main-looper Handler: 8000 opens ExtGpsActivity, 1003 shows a failure
                    // toast, and 1000 or any other code does nothing.
                    if (!BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(
                            list, 1, null,
                            new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 1000:
                                            break;
                                        case 8000:
                                            Intent intent = new Intent(BdGuideActivity.this, ExtGpsActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 1003:
                                            ToastUtils.showToast(getApplicationContext(), "导航失败");
                                            break;
                                    }
                                }
                            })) {
                        ToastUtils.showLongToast(getApplicationContext(), getString(R.string.shoujibuzhichidaohang));
                    }
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), "GPS定位失败，请到开阔地重试");
                }

                break;
        }
    }

    /**
     * 获取的外部存储目录
     */
    private String getSdcardDir() {
        // Only the MEDIA_MOUNTED state qualifies, so a read-only mount also yields null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Called on the UI thread with the fix and the destination. It adds one marker for each and
     * fits the view to the bounds holding both points.
     */
    private void handleMap(LatLng localLocation, LatLng location) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        mBaiduMap.addOverlay(getMarker(localLocation, localAddr));
        builder.include(localLocation);

        mBaiduMap.addOverlay(getMarker(location, cAddr));
        // 地图框选区域
        builder.include(location);
        latLngBounds = builder.build();

        // 100 dp of padding on every side keeps both markers away from the edges; on a screen with
        // density 3 that is 300 px.
        int px = SizeUtils.dp2px(100f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds, px, px, px, px));

        MapStatus mapStatus = mBaiduMap.getMapStatus();
        // mCenterPoint takes the target that getMapStatus reports right after setMapStatus.
        mCenterPoint = mapStatus.target;
    }

    /**
     * 根据自定义的图标信息绘制Marker
     */
    private OverlayOptions getMarker(LatLng point, String text) {
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .flat(true)
                .position(point)
                .zIndex(5)
                .icon(drawMarkImage(text));
        return options;
    }

    /**
     * 绘制marker的图标
     */
    public BitmapDescriptor drawMarkImage(String text) {
        // Inflates the marker layout without a parent, sets its title ("未知" when the text is null
        // or empty) and turns the whole view into a bitmap icon.
        LayoutInflater inflater = LayoutInflater.from(BdGuideActivity.this);
        View view = inflater.inflate(R.layout.bd_guide_desc_view, null);
        TextView textView = view.findViewById(R.id.bd_guide_desc_view_text_title);
        textView.setText(TextUtils.isEmpty(text) ? "未知" : text);
        return BitmapDescriptorFactory.fromView(view);
    }

    private void handleLocationMapView(LatLng locationLa, int autoLevel) {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(locationLa, autoLevel));
    }

    /**
     * While started it receives a result every 2 s, and it ignores every result that is not a GPS
     * fix.
     */
    private class BDLocationListenerImpl extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                int errorCode = location.getLocType();
                // 只接受GPS定位结果
                if (errorCode == BDLocation.TypeGpsLocation) {
                    isGpsOk = true;
                    // 设置定位数据
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(location.getDirection()).latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .build();
                    mBaiduMap.setMyLocationData(locData);

                    //获取地址信息
                    localAddr = location.getAddrStr();

                    localLa = location.getLatitude();
                    localLo = location.getLongitude();

                    // The fix is also published as strings in Globle.la and Globle.lo.
                    Globle.la = String.valueOf(localLa);
                    Globle.lo = String.valueOf(localLo);

                    // Polling stops after the first GPS fix. onResume restarts it, so returning to
                    // the screen produces a new fix that redraws the map.
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                    }

                    runOnUiThread(() -> {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (isGpsOk) {
                            // The map is cleared first so that earlier markers do not pile up on a
                            // redraw.
                            mBaiduMap.clear();
                            LatLng llA = new LatLng(localLa, localLo);
                            LatLng llB = new LatLng(cLa, cLo);
                            handleMap(llA, llB);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        //停止定位服务
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Runs even when setup was skipped for lack of permission.
        BaiduNaviManagerFactory.getBaiduNaviManager().stopLocationMonitor();
    }

    // 权限申请返回后，已获授权则重新初始化
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 is handled. Because onActivityResult runs before onResume, the
        // client set up here is then started by onResume.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(BdGuideActivity.this, mPermissions)) {
                initDirs();
                initView();
                initEvent();
            }
        }
    }
}
