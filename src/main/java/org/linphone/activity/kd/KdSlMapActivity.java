/*
 * Shows a Baidu map of the point passed in the "parent" extra and, once the map finishes moving,
 * fetches the points inside the visible rectangle. Only points whose fid equals the parent's id
 * are kept; each is drawn as a marker with a dotted line to the parent's marker. Tapping a marker
 * animates it, fills the bottom panel and fetches that point's images and its own upper point. A
 * named upper point then replaces mParentPoint, so later refreshes draw that point's children.
 * Location updates every 10 s feed the my-location layer, which starts in onResume and stops in
 * onPause.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdLineBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.CircleMarkTextView;
import org.linphone.ui.ForceClickImageView;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class KdSlMapActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBtnClose;
    private TextView mTextName;
    private TextView mTextAddress;
    private TextView mTextMs;
    private ImageView mImgType;
    private ImageView mBtnTarget;
    private RelativeLayout mLayoutBottom;
    private ForceClickImageView mImgIcon;
    private TextView mTextSl; //上联点id和name
    private LinearLayout mLayoutSl; //上联点布局

    //地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private LocationClient mLocationClient;
    private MyLocationListener mListener;

    /**
     * Read from the "parent" intent extra and used without a null check when the map loads and
     * when fetched points are filtered, so callers must supply it. kd_dw replaces it when a tapped
     * point reports a named upper point.
     */
    private KdPointBean mParentPoint;

    /**
     * Icons are created lazily on first use in getBitmapDescriptor and then reused across every
     * redraw; mLineDesc is the shared dotted-line texture.
     */
    private BitmapDescriptor mLineDesc;
    private BitmapDescriptor iconAP; //AP
    private BitmapDescriptor iconFP; //干接
    private BitmapDescriptor iconDP; //单盘
    private BitmapDescriptor iconLED; //LED
    private BitmapDescriptor iconJTH; //井提环
    private BitmapDescriptor iconCA; //CA
    /**
     * One view is shared by every marker whose category has no fixed icon; its colour and text are
     * reset before each snapshot.
     */
    private CircleMarkTextView mMarkView; //默认

    /**
     * Images of the last tapped point, handed to PhotoActivity. kd_dw refills it with kdjz entries
     * followed by kdcz entries.
     */
    private ArrayList<ImgsBean> mImgsList = new ArrayList<>();

    //经纬度定义
    private LatLng mCenterPoint;
    /**
     * Corners of the visible area: 1 is north-west, 2 north-east, 3 south-west and 4 south-east.
     */
    private LatLng mLatLng1;
    private LatLng mLatLng2;
    private LatLng mLatLng3;
    private LatLng mLatLng4;

    /**
     * All four lists are rebuilt from scratch on each successful fetch in kd_dw_map.
     */
    private List<KdPointBean> mPointsList = new ArrayList<>();
    private List<OverlayOptions> mLineOverlays = new ArrayList<>();
    private List<OverlayOptions> mPointOverlays = new ArrayList<>();
    private List<KdLineBean> mLinesList = new ArrayList<>();

    /**
     * Last tapped marker, used by the target button and by showInfo for the panel icon.
     */
    private Marker mMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("上联点");
        mParentPoint = getIntent().getParcelableExtra("parent");
        // Returning here leaves every view and the location client uninitialised. onActivityResult
        // finishes setup later, which is why the lifecycle methods null-check mLocationClient and
        // mMapView.
        if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {//检测是否有定位权限
            return;
        }
        initView();
        initEvent();
    }

    /**
     * Empty because initView already attaches all click listeners.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        mLayoutBottom = findViewById(R.id.activity_kd_sl_map_layout_bottom);
        mLayoutSl = findViewById(R.id.activity_kd_sl_map_layout_sl);
        mTextName = findViewById(R.id.activity_kd_sl_map_text_name);
        mTextAddress = findViewById(R.id.activity_kd_sl_map_text_address);
        mTextMs = findViewById(R.id.activity_kd_sl_map_text_ms);
        mImgType = findViewById(R.id.activity_kd_sl_map_img_icon);
        mBtnTarget = findViewById(R.id.activity_kd_sl_map_btn_target);
        mBtnTarget.setOnClickListener(this);
        mBtnClose = findViewById(R.id.activity_kd_sl_map_btn_close);
        mBtnClose.setOnClickListener(this);
        mImgIcon = findViewById(R.id.activity_kd_sl_map_img_1);
        mImgIcon.setOnClickListener(this);
        mTextSl = findViewById(R.id.activity_kd_sl_map_text_sl);
        mTextSl.setOnClickListener(this);

        //地图配置
        mMapView = findViewById(R.id.activity_kd_sl_map_mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Once the map is ready, it jumps to the parent point at zoom 19. This move also ends in
        // onMapStatusChangeFinish, which triggers the first fetch.
        mBaiduMap.setOnMapLoadedCallback(() -> {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mParentPoint.getLa(), mParentPoint.getLo()), 19);
            mBaiduMap.animateMapStatus(status);
        });
        // Scales the tapped marker to 1.2x over 500 ms and repeats once from the start. It then
        // reads the KdPointBean stored under "info", which both drawPoint and kd_dw_map put on
        // every marker. Returning false leaves the map's default marker handling in place.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            mMarker = marker;
            //设置动画梯度   1.2倍
            ScaleAnimation animation = new ScaleAnimation(1.2f);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.RepeatMode.RESTART);//重新
            animation.setRepeatCount(1);//次数
            marker.setAnimation(animation);
            marker.startAnimation();
            //展示
            Bundle bundle = marker.getExtraInfo();
            KdPointBean point = bundle.getParcelable("info");
            showInfo(point);
            return false;
        });
        // Only the finish callback reloads, so a drag or pinch causes one request when it ends
        // rather than one per frame.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                changeMap(mapStatus);
            }
        });

        // The client is configured here but not started; onResume starts it and onPause stops it.
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        mListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        // Requests a fix every 10000 ms in high-accuracy mode with GPS, in bd09ll coordinates to
        // match the map.
        option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
        option.setIsNeedAddress(false);// 不需要地址信息
        option.setOpenGps(true);// 使用gps
        mLocationClient.setLocOption(option);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_sl_map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_sl_map_btn_close:
                // Hiding the panel keeps mMarker, so the target button still recentres on the last
                // tapped point.
                mLayoutBottom.setVisibility(View.GONE);
                break;
            case R.id.activity_kd_sl_map_btn_target:
                if (mMarker != null) {
                    // Zooms to 20, one step closer than the initial 19 used for the parent.
                    handleLocationMapView(new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude), 20);
                }
                break;
            case R.id.activity_kd_sl_map_img_1:
                // Stays empty until kd_dw succeeds for a tapped point, so tapping early shows the
                // no-image prompt.
                if (mImgsList.size() == 0) {
                    LtBaseUtils.showErrorPrompt("暂无图片");
                    return;
                }
                Intent intent_photo = new Intent(this, PhotoActivity.class);
                intent_photo.putParcelableArrayListExtra("imgs", mImgsList);
                startActivity(intent_photo);
                break;
            default:
                break;
        }
    }

    /**
     * Guards against overlapping fetches. A map move that finishes while a request is pending is
     * dropped, not queued, so the map keeps the earlier area's points until the next move.
     */
    private boolean isLoading = false;

    /**
     * Reads the bounds from the current map status rather than the status argument. Example:
     * north-east (30.01, 120.02) and south-west (30.00, 120.00) give corner 1 = (30.01, 120.00)
     * and corner 4 = (30.00, 120.02).
     */
    private void changeMap(MapStatus status) {
        mCenterPoint = status.target;
        mLatLng2 = mBaiduMap.getMapStatus().bound.northeast;
        mLatLng3 = mBaiduMap.getMapStatus().bound.southwest;
        mLatLng1 = new LatLng(mLatLng2.latitude, mLatLng3.longitude);
        mLatLng4 = new LatLng(mLatLng3.latitude, mLatLng2.longitude);

        //请求可视区域内的点
        kd_dw_map("", "", mLatLng1.latitude, mLatLng1.longitude, mLatLng2.latitude, mLatLng2.longitude,
                mLatLng3.latitude, mLatLng3.longitude, mLatLng4.latitude, mLatLng4.longitude);
    }

    //可视区域
    private void kd_dw_map(String town_id, String lb,
                           double la1, double lo1, double la2, double lo2,
                           double la3, double lo3, double la4, double lo4) {
        // Sends the eight corner coordinates as decimal strings; town_id and lb are empty when
        // called from changeMap. Offline, only the network prompt is shown, and isLoading is left
        // unchanged.
        if (NetUtils.isConnected(getApplicationContext())) {
            if (isLoading) {
                //正在加载
                return;
            }
            // Set before the request. On success it is cleared on the callback thread right after
            // the drawing runnable is posted; on error it is cleared inside the UI runnable.
            isLoading = true;
            Globle_Kd.kd_dw_map(
                    getApplicationContext(), town_id,
                    la1 + "", lo1 + "", la2 + "", lo2 + "",
                    la3 + "", lo3 + "", la4 + "", lo4 + "",
                    lb, "", "", new NormalDataCallbackListener<List<KdPointBean>>() {
                        @Override
                        public void onSuccess(String tip, List<KdPointBean> data) {
                            runOnUiThread(() -> {
                                // The lists are refilled here on the UI thread, where they are
                                // also drawn.
                                mPointsList.clear();
                                mLinesList.clear();
                                for (KdPointBean point : data) {
                                    // Compares fid as a string with the parent's id turned into
                                    // text, e.g. parent id 57 keeps points with fid "57". Points
                                    // with an empty fid are skipped, and each kept point also gets
                                    // a KdLineBean pairing it with the parent.
                                    if (!TextUtils.isEmpty(point.getFid()) && point.getFid().equals(mParentPoint.getId() + "")) {
                                        mPointsList.add(point);
                                        mLinesList.add(new KdLineBean(mParentPoint, point));
                                    }
                                }
                                // clear() removes every overlay, including the parent marker, so
                                // the parent is redrawn first with drawPoint.
                                mBaiduMap.clear();
                                mPointOverlays.clear();
                                mLineOverlays.clear();
                                //绘制上联点
                                drawPoint(mParentPoint);
                                //绘制点
                                for (KdPointBean point : mPointsList) {
                                    BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(point);
                                    // getBitmapDescriptor returns null only for a null point, so
                                    // each point in the list gets a marker.
                                    if (bitmapDescriptor != null) {
                                        LatLng latLng = new LatLng(point.getLa(), point.getLo());
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("info", point);
                                        // zIndex 5 keeps child markers under the parent marker
                                        // (6), and both sit above the lines (0).
                                        OverlayOptions m = new MarkerOptions().position(latLng).icon(bitmapDescriptor).zIndex(5).extraInfo(bundle);
                                        mPointOverlays.add(m);
                                    }
                                }
                                //点添加到界面
                                mBaiduMap.addOverlays(mPointOverlays);

                                // Loaded once and shared by all lines across refreshes.
                                if (mLineDesc == null) {
                                    mLineDesc = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_wl_red);
                                }
                                //绘制线
                                for (KdLineBean line : mLinesList) {
                                    List<LatLng> points = new ArrayList<>();
                                    points.add(line.getStart());
                                    points.add(line.getEnd());
                                    // Each polyline holds exactly the two LatLngs the KdLineBean
                                    // returns, drawn 10 px wide, dotted, with the red texture.
                                    OverlayOptions m = new PolylineOptions().width(10).dottedLine(true).points(points).customTexture(mLineDesc).zIndex(0);
                                    mLineOverlays.add(m);
                                }
                                mBaiduMap.addOverlays(mLineOverlays);
                            });
                            isLoading = false;
                        }

                        @Override
                        public void onError(String error) {
                            runOnUiThread(() -> {
                                // "暂无数据" is treated as an empty area. It wipes the map, including
                                // the parent marker, without a prompt, but mPointsList and the
                                // line lists keep their old contents. Any other error shows a
                                // prompt and leaves the previous drawing in place.
                                if (error.equals("暂无数据")) {
                                    mBaiduMap.clear();
                                    mPointOverlays.clear();
                                } else {
                                    LtBaseUtils.showPrompt(error);
                                }
                                isLoading = false;
                            });
                        }
                    });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Fetches details for one point id. On success it rebuilds the image list and updates the
     * thumbnail and the upper-point row. When a named upper point is returned, it becomes the new
     * mParentPoint.
     */
    private void kd_dw(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_dw(getApplicationContext(), id + "", new KdProjectAddListener() {
                @Override
                public void onSuccess(String tip, List<ImgsBean> kdjz, List<ImgsBean> kdcz, KdPointBean point, KdPointBean sjPoint, List<KdDwBean> msgs) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgsList.clear();
                            mImgsList.addAll(kdjz);
                            mImgsList.addAll(kdcz);
                            // With no kdjz images, the thumbnail keeps whatever was loaded for the
                            // previously tapped point.
                            if (kdjz.size() > 0) {
                                Glide.with(KdSlMapActivity.this).load(kdjz.get(0).getSl1()).into(mImgIcon);
                            }
                            // A missing or unnamed upper point hides the row and clears its text,
                            // and mParentPoint is kept.
                            if (sjPoint == null || TextUtils.isEmpty(sjPoint.getName())) {
                                mLayoutSl.setVisibility(View.GONE);
                                mTextSl.setText("");
                            } else {
                                // From here on, the next map refresh filters by this point's id
                                // and redraws it as the centre marker. The camera does not move
                                // until the user pans or uses the target button.
                                mParentPoint = sjPoint;
                                mLayoutSl.setVisibility(View.VISIBLE);
                                // Shown as "[id]name", e.g. id 8 and name "B" give "[8]B".
                                mTextSl.setText("[" + sjPoint.getId() + "]" + sjPoint.getName());
                            }
                        }
                    });
                }

                @Override
                public void onError(String tip) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(tip);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void resite(KdPointBean parent, KdPointBean point) {
        // Builds the smallest bounds holding both points and fits them with 20 dp left/right and
        // 30 dp top/bottom padding. It uses setMapStatus, so the jump is not animated.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(parent.getLa(), parent.getLo()));
        builder.include(new LatLng(point.getLa(), point.getLo()));
        LatLngBounds latLngBounds = builder.build();
        int padLeftRight = SizeUtils.dp2px(20);
        int padTopBottom = SizeUtils.dp2px(30);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLngBounds, padLeftRight, padTopBottom, padLeftRight, padTopBottom);
        mBaiduMap.setMapStatus(status);
    }

    //绘制点
    private void drawPoint(KdPointBean mKdPoint) {
        // A null point is ignored. Otherwise it adds a single marker at zIndex 6 with a grow
        // animation, carrying the point under "info" for the click listener.
        if (mKdPoint != null) {
            BitmapDescriptor bitmapdescriptor = getBitmapDescriptor(mKdPoint);
            //在地图上添加点
            if (bitmapdescriptor != null) {
                LatLng latlng = new LatLng(mKdPoint.getLa(), mKdPoint.getLo());
                // build MarkerOption，用于在地图上添加点
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", mKdPoint);
                MarkerOptions markerOption = new MarkerOptions().position(latlng).icon(bitmapdescriptor).zIndex(6).period(20).extraInfo(bundle);
                markerOption.animateType(MarkerOptions.MarkerAnimateType.grow);
                // add marker overlay
                mBaiduMap.addOverlay(markerOption);
            }
        }
    }

    /**
     * Maps the category string from getLb() to an icon. For example, "33" shares the AP icon with
     * "22", and "16", "18" and "34" share one icon. Any code not listed, such as "99", gets a red
     * circle showing getLbimg() text, or "无" when that is empty.
     */
    private BitmapDescriptor getBitmapDescriptor(KdPointBean point) {
        if (point != null) {
            BitmapDescriptor bitmapdescriptor;
            switch (point.getLb()) {
                case "30": //井提环
                    if (iconJTH == null) {
                        iconJTH = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jth);
                    }
                    bitmapdescriptor = iconJTH;
                    break;
                case "20": //单盘
                    if (iconDP == null) {
                        iconDP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_dp);
                    }
                    bitmapdescriptor = iconDP;
                    break;
                case "22": //AP
                case "33":
                    if (iconAP == null) {
                        iconAP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ap);
                    }
                    bitmapdescriptor = iconAP;
                    break;
                case "16": //干接
                case "18":
                case "34":
                    if (iconFP == null) {
                        iconFP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_gj);
                    }
                    bitmapdescriptor = iconFP;
                    break;
                case "23": //LED
                    if (iconLED == null) {
                        iconLED = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_xuan);
                    }
                    bitmapdescriptor = iconLED;
                    break;
                case "27":
                case "28":
                case "29":
                    if (iconCA == null) {
                        iconCA = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ca_yellow);
                    }
                    bitmapdescriptor = iconCA;
                    break;
                default:
                    if (mMarkView == null) {
                        mMarkView = new CircleMarkTextView(this);
                    }
                    mMarkView.setCircleColor(ColorUtils.getColor(R.color.red));
                    String str = TextUtils.isEmpty(point.getLbimg()) ? "无" : point.getLbimg();
                    mMarkView.setStr(str);
                    // Built from the view's current content, which is why the single shared view
                    // can be reset for the next point without touching markers already made.
                    bitmapdescriptor = BitmapDescriptorFactory.fromView(mMarkView);
                    break;
            }
            return bitmapdescriptor;
        }
        return null;
    }

    private void drawLine(KdPointBean point, KdPointBean temp) {
        // Draws a 20 px dotted line from temp to point with a freshly loaded texture on each call.
        // A null temp only shows the "上联点不存在" prompt.
        if (temp != null) {
            //构建绘制折线的Option对象
            List<LatLng> points = new ArrayList<>();
            points.add(new LatLng(temp.getLa(), temp.getLo()));
            points.add(new LatLng(point.getLa(), point.getLo()));
            List<BitmapDescriptor> textureList = new ArrayList<>();
            BitmapDescriptor render = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_wl_red);
            textureList.add(render);
            List<Integer> textureIndexList = new ArrayList<>();
            textureIndexList.add(0);
            OverlayOptions polylineOptions =
                    new PolylineOptions().width(20).dottedLine(true).points(points).customTextureList(textureList).textureIndex(textureIndexList).zIndex(0);
            mBaiduMap.addOverlay(polylineOptions);
        } else {
            LtBaseUtils.showPrompt("上联点不存在");
        }
    }

    //展示详情
    private void showInfo(KdPointBean mKdPoint) {
        // Copies the tapped marker's own icon bitmap into the panel, so the panel matches the
        // marker, including the circle style.
        if (mMarker != null) mImgType.setImageBitmap(mMarker.getIcon().getBitmap());
        if (mKdPoint != null) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            String name = mKdPoint.getName();
            // A point with an empty name shows "未知" with no id; otherwise it shows "[id]name".
            mTextName.setText(TextUtils.isEmpty(name) ? "未知" : "[" + mKdPoint.getId() + "]" + name);
            mTextAddress.setText(mKdPoint.getAddress());
            mTextMs.setText(mKdPoint.getMs());
            // Starts the detail fetch, which fills the images and may change mParentPoint for
            // later refreshes.
            kd_dw(mKdPoint.getId());
        }
    }

    /**
     * Animates the camera to the given centre and zoom level.
     */
    private void handleLocationMapView(LatLng point, int zoom) {
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, zoom);
        mBaiduMap.animateMapStatus(status);
    }

    /**
     * Each fix is pushed to the map's my-location layer with accuracy taken from the fix radius
     * and a fixed direction of 100. Null fixes are ignored.
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null checks are needed because initView is skipped when location permission was missing
        // in onCreate.
        if (mLocationClient != null) mLocationClient.start();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) mLocationClient.stop();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) mMapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result for request code 1024 arrives and fine location is now granted, this
        // runs the setup that onCreate skipped. Because onResume has already run, the location
        // client is not started until the next resume.
        if (requestCode == 1024) {
            //检测是否有定位权限
            if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initView();
                initEvent();
            }
        }
    }
}
