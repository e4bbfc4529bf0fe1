/*
 * Shows broadband points as markers on a Baidu map around the user, with filters for radius and
 * type. On create, the toolbar gets a "my location" button, the map, location client and two
 * drop-down lists are set up, and kd_d_com fills both filter lists from the server. Each location
 * fix moves the location dot; the first fix also centres the map and calls kd_d_list, and every
 * finished camera move reloads markers around the new centre using the current mLb and mDistance.
 * Tapping a marker rings it in red, fills the bottom panel and fetches its photo through kd_d_img,
 * while onResume, onPause and onDestroy drive the location client and MapView lifecycle.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.kd.KdPointImgsBean;
import org.linphone.beans.kd.KdPointMapTypeDistanceBean;
import org.linphone.beans.kd.KdPointMapTypeLbBean;
import org.linphone.inteface.KdPointMapTypeOldListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ForceClickImageView;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * @description: 点位全电
 * <p>
 * 老版本的 点位地图
 */
public class KdPointMapOldActivity extends BaseActivity implements View.OnClickListener,
        BaiduMap.OnMapLoadedCallback {
    private View mView;
    private RelativeLayout mLayoutBottom;
    private ForceClickImageView mImgIcon;
    private TextView mTextLb;
    private TextView mTextAddress;
    private TextView mTextMs;
    private ImageView mBtnTarget;
    private ImageView mBtnClose;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Holds the last kd_d_list response; each success replaces it wholesale, and the markers are
     * then redrawn from it.
     */
    private List<KdPointBean> pointsList = new ArrayList<>();
    /**
     * Marker options built from pointsList, rebuilt on each load and handed to the map in a single
     * addOverlays call.
     */
    private List<OverlayOptions> overlaysList = new ArrayList<>();
    private LocationClient mLocationClient;
    private BDLocationListener mListener;
    /**
     * Latest fix built by MyLocationListener; it stays null until the first fix arrives, so the
     * toolbar button does nothing before then.
     */
    private MyLocationData mLocData;
    /**
     * Only the first fix recentres the map and triggers a load; after that, fixes (every 5000 ms
     * per the option below) only move the location dot.
     */
    private boolean isFirstLocation = true;
    private OnMarkerClickListenerImpl mOnMarkerClickListener;
    /**
     * Marker currently wearing the red ring, kept so the next tap can give it back its type icon.
     */
    private Marker vMarker = null;
    /**
     * Point shown in the bottom panel; the target button and the photo click read it.
     */
    private KdPointBean mCheckedPoint;
    private OnMapStatusChangeListenerImpl mMapStatusChangeListener;
    /**
     * Map centre after the last finished camera move; null until the first move ends, and the
     * filter lists only reload once it is set.
     */
    private LatLng mCenterPoint;
    /**
     * Decoded photo of the checked point; non-null means a photo exists, which the photo click
     * tests. It is recycled before being replaced and on destroy.
     */
    private Bitmap zp1;

    private DropDownMenu mDropDownMenu;
    private ListView mDistanceListView, mTypeListView;
    private ListDropDownAdapter distanceAdapter, typeAdapter;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles, index 0 for distance and 1 for type; this order must match popupViews and the
     * position-0 defaults in the click handlers.
     */
    private String headers[] = {"范围", "类型"};
    // 距离跟类型相关数据集合
    private List<KdPointMapTypeDistanceBean> distancesList = new ArrayList<>();
    /**
     * Display texts of distancesList at the same indices, backing distanceAdapter.
     */
    private List<String> nums = new ArrayList<>();
    private List<KdPointMapTypeLbBean> typeList = new ArrayList<>();
    /**
     * Display texts of typeList at the same indices, backing typeAdapter; an entry is also sent as
     * the lb filter.
     */
    private List<String> types = new ArrayList<>();
    // 上一次加载的距离和类型
    private String mDistance = "100";
    private String mLb = "JF";
    /**
     * Lets only one kd_d_list request run at a time; calls made while it is set are dropped, not
     * queued, and both callbacks clear it.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("宽带覆盖");

        // The order matters: initView creates the adapters and listeners that the filter data
        // requested in initEvent later fills and notifies.
        initBar();

        initView();

        initEvent();
    }

    /**
     * 初始化顶部
     */
    private void initBar() {
        // Builds the toolbar's "my location" view: an icon plus text that recentres the map on the
        // last fix at zoom 19.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;

        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(lp);
        // For example, 8 dp at density 2 gives 16 px, so the icon gap is 4 px, the left, top and
        // bottom padding 8 px and the right padding 16 px.
        int padding = DimenUtils.dp2px(this, 8);

        // 首先加载默认图片
        Drawable drawable = getResources().getDrawable(R.drawable.ic_btn_location_white);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // 设置图片与文字之间的距离
        textView.setCompoundDrawablePadding(padding / 4);
        textView.setPadding(padding / 2, padding / 2, padding, padding / 2);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText("我的位置");
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocData != null) {
                    // 加载我的位置
                    LatLng target = new LatLng(mLocData.latitude, mLocData.longitude);
                    handleLocationMapView(target, 19);
                }
            }
        });

        // 给标题栏添加自定义View
        getToolBar().setCustomView(textView);
    }

    /**
     * 初始化页面View
     */
    @Override
    public void initView() {
        // The content is inflated on its own instead of being set as the activity content, because
        // DropDownMenu takes it as its content view at the end of this method.
        mView = LayoutInflater.from(this).inflate(R.layout.kd_point_map_contain, null);

        mLayoutBottom = (RelativeLayout) mView.findViewById(R.id.kd_point_map_contain_layout_bottom);

        mImgIcon = (ForceClickImageView) mView.findViewById(R.id.kd_point_map_contain_img_1);
        mImgIcon.setOnClickListener(this);

        mTextLb = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_lb);
        mTextAddress = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_address);
        mTextMs = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_ms);
        mBtnTarget = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_target);
        mBtnTarget.setOnClickListener(this);
        mBtnClose = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_close);
        mBtnClose.setOnClickListener(this);

        mMapView = (MapView) mView.findViewById(R.id.kd_point_map_contain_mapview);

        mListener = new MyLocationListener();
        mOnMarkerClickListener = new OnMarkerClickListenerImpl();
        mMapStatusChangeListener = new OnMapStatusChangeListenerImpl();
        // The map listeners wired here drive the loading: marker taps open the panel, finished
        // camera moves reload points, and map load sets the starting zoom.
        mBaiduMap = mMapView.getMap();
        // 给Map对象设置定位图层开启
        mBaiduMap.setMyLocationEnabled(true);
        // 给Map对象设置标记点击事件
        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        // 给Map对象设置改变状态监听
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        // 给Map对象设置加载成功监听
        mBaiduMap.setOnMapLoadedCallback(this);

        // 定位初始化
        mLocationClient = new LocationClient(this.getApplicationContext());
        // 注册定位监听
        mLocationClient.registerLocationListener(mListener);
        // 通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，默认高精度,LocationMode.Hight_Accuracy：高精度; LocationMode. Battery_Saving：低功耗; LocationMode. Device_Sensors：仅使用设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置定位结果类型，默认gcj02,gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔，需要大于等于1000ms才是有效的
        option.setScanSpan(5000);
        // 设置是否返回地址信息，默认返回
        option.setIsNeedAddress(true);
        // 设置是否使用gps,默认false
        option.setOpenGps(true);

        // 给LocationClient对象设置请求参数option
        mLocationClient.setLocOption(option);


        // The menu comes from the activity layout returned by getLayoutId, not from the inflated
        // content view.
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_kd_point_map_dropdownmenu);

        // init popup view
        mDistanceListView = new ListView(this);
        distanceAdapter = new ListDropDownAdapter(this, nums);
        mDistanceListView.setDividerHeight(0);
        mDistanceListView.setAdapter(distanceAdapter);

        mTypeListView = new ListView(this);
        typeAdapter = new ListDropDownAdapter(this, types);
        mTypeListView.setDividerHeight(0);
        mTypeListView.setAdapter(typeAdapter);

        popupViews.add(mDistanceListView);
        popupViews.add(mTypeListView);

        // Listener
        mDistanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记录当前选中的值
                mDistance = position == 0 ? "100" : distancesList.get(position).getVal();

                distanceAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : nums.get(position));
                mDropDownMenu.closeMenu();

                // Before the first camera move ends there is no centre, so the choice is only
                // stored and used by the next load.
                if (mCenterPoint != null) {
                    // 如果是选择之后请求接口，就需要判断底部容器的状态
                    mLayoutBottom.setVisibility(View.GONE);

                    // 判断选中的是哪一个，然后使用不同的缩放级别
                    String text = distancesList.get(position).getText();
                    // Known radii only animate the camera (e.g. "500米" goes to zoom 17 at the
                    // current centre); the reload then comes from OnMapStatusChangeListenerImpl
                    // when the move finishes. Unlisted texts request directly at the current zoom.
                    switch (text) {
                        case "默认":
                        case "100米":
                            handleLocationMapView(mCenterPoint, 19);
                            break;
                        case "300米":
                            handleLocationMapView(mCenterPoint, 18);
                            break;
                        case "500米":
                            handleLocationMapView(mCenterPoint, 17);
                            break;
                        case "1000米":
                            handleLocationMapView(mCenterPoint, 16);
                            break;
                        case "2000米":
                            handleLocationMapView(mCenterPoint, 15);
                            break;
                        default:
                            kd_d_list(mLb, mCenterPoint.latitude, mCenterPoint.longitude, mDistance);
                            break;
                    }

                }
            }
        });

        mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The display string itself becomes the lb filter, while position 0 ("默认") falls
                // back to "JF".
                mLb = position == 0 ? "JF" : types.get(position);

                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : types.get(position));
                mDropDownMenu.closeMenu();

                if (mCenterPoint != null) {
                    mLayoutBottom.setVisibility(View.GONE);
                    // A type change leaves the camera alone, so it reloads directly instead of
                    // relying on a map status change.
                    kd_d_list(mLb, mCenterPoint.latitude, mCenterPoint.longitude, mDistance);
                }
            }
        });

        // init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mView);
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        // 获取距离跟类型相关的数据
        kd_d_com();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_point_map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kd_point_map_contain_img_1:
                // A null zp1 means the current point has no loaded photo; otherwise only the point
                // id is passed on, and KdBitmapsActivity loads its images itself.
                if (zp1 == null) {
                    ToastUtils.showToast(getApplicationContext(), "暂无图片");
                } else {
                    Intent intent = new Intent(KdPointMapOldActivity.this, KdBitmapsActivity.class);
                    intent.putExtra("id", mCheckedPoint.getId());
                    startActivity(intent);
                }
                break;
            case R.id.kd_point_map_contain_btn_target:
                // 加载目标点位
                if (mCheckedPoint != null) {
                    // Zoom 20 brings the map in closer than any level the distance filter uses.
                    handleLocationMapView(new LatLng(mCheckedPoint.getLa(), mCheckedPoint.getLo()), 20);
                }
                break;
            case R.id.kd_point_map_contain_btn_close:
                mLayoutBottom.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 获取距离跟类型相关的数据
     */
    private void kd_d_com() {
        // 如果网络都没有连接，给出提示,并且停止继续执行
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }

        // 公共部分
        Globle_Kd.kd_d_com(getApplicationContext(), new KdPointMapTypeOldListener() {
            @Override
            public void onSuccess(String action, final List<KdPointMapTypeDistanceBean> list, final List<KdPointMapTypeLbBean> list2) {
                // The results are applied on the UI thread because they change adapter data and
                // call notifyDataSetChanged.
                KdPointMapOldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                // --------------------------------------------------
                distancesList.clear();

                // A "默认" entry with an empty val is prepended so that index 0 means "default" in
                // both lists, which is why both click handlers special-case position 0.
                KdPointMapTypeDistanceBean bean = new KdPointMapTypeDistanceBean();
                bean.setText("默认");
                bean.setVal("");
                distancesList.add(bean);

                distancesList.addAll(list);

                // nums is filled in the same order as distancesList, so a list position indexes
                // both.
                for (KdPointMapTypeDistanceBean distancesBean : distancesList) {
                    KdPointMapOldActivity.this.nums.add(distancesBean.getText());
                }

                // --------------------------------------------------
                typeList.clear();

                // Same prepended default for types; its lb text "默认" is what the type tab shows at
                // index 0.
                KdPointMapTypeLbBean bean2 = new KdPointMapTypeLbBean();
                bean2.setLb("默认");
                typeList.add(bean2);

                typeList.addAll(list2);

                for (KdPointMapTypeLbBean typeBean : typeList) {
                    KdPointMapOldActivity.this.types.add(typeBean.getLb());
                }

                distanceAdapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(final String code) {
                KdPointMapOldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), code);
                    }
                });
            }
        });
    }

    /**
     * 获取地图列表
     */
    private void kd_d_list(String lb, double la, double lo, String rd) {
        // 如果网络都没有连接，给出提示,并且停止继续执行
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }

        // 如果正在加载中，那么不执行后续操作
        if (isLoading) {
            return;
        }

        // 这里参数希望全都是String类型
        isLoading = true;
        // Coordinates are sent as strings by concatenation, e.g. 30.25 becomes "30.25".
        Globle_Kd.kd_d_list(getApplicationContext(), lb, la + "", lo + "", rd, new NormalDataCallbackListener<List<KdPointBean>>() {
            @Override
            public void onSuccess(String action, List<KdPointBean> data) {
                KdPointMapOldActivity.this.pointsList.clear();
                KdPointMapOldActivity.this.pointsList.addAll(data);

                KdPointMapOldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 清空地图上的覆盖物
                        KdPointMapOldActivity.this.mBaiduMap.clear();
                        // 清空覆盖物集合
                        KdPointMapOldActivity.this.overlaysList.clear();
                        for (KdPointBean bean : KdPointMapOldActivity.this.pointsList) {
                            // 根据bean的lb选中不同的图片展示
                            BitmapDescriptor dp = getBitmapDescriptor(bean);

                            // 经纬度坐标对象
                            LatLng ll = new LatLng(bean.getLa(), bean.getLo());
                            // 创建bundle对象，存储bean对象
                            Bundle bundle = new Bundle();
                            // The bean is stored under "info" so that a marker tap can read the
                            // point back through getExtraInfo.
                            bundle.putParcelable("info", bean);
                            // 创建OverlayOptions对象
                            OverlayOptions options = new MarkerOptions()
                                    .position(ll)
                                    .icon(dp)
                                    .extraInfo(bundle);

                            // 把标注点覆盖物对象添加到集合中
                            KdPointMapOldActivity.this.overlaysList.add(options);
                        }

                        // 把集合中的Overlays加载到Map对象中
                        KdPointMapOldActivity.this.mBaiduMap.addOverlays(KdPointMapOldActivity.this.overlaysList);
                    }
                });

                // The flag is cleared once the redraw has been posted, not after it has run.
                isLoading = false;
            }

            @Override
            public void onError(final String code) {
                KdPointMapOldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), code);
                        isLoading = false;
                    }
                });
            }
        });
    }


    /**
     * 获取点位图片
     *
     * @param id
     */
    private void kd_d_img(int id) {
        // 如果网络都没有连接，给出提示,并且停止继续执行
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }

        // 在查询数据前，将图标加载为空图片
        mImgIcon.setImageResource(R.drawable.ic_none_data);

        Globle_Kd.kd_d_img(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<KdPointImgsBean>() {
            @Override
            public void onSuccess(String action, KdPointImgsBean data) {

                // The previous photo is released first, so an empty zp1 value leaves zp1 null and
                // the photo click then shows "暂无图片".
                recycleBitmap();

                String zp1Base64 = data.getZp1();

                if (zp1Base64 == null || zp1Base64.equals("")) {
                    return;
                }

                // Decoding runs in the callback thread and only the ImageView update is posted to
                // the UI thread; a null result keeps the placeholder.
                zp1 = HttpUtils.base64ToBitmap(zp1Base64);

                KdPointMapOldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (zp1 != null) {
                            mImgIcon.setImageBitmap(zp1);
                        }
                    }
                });
            }

            @Override
            public void onError(final String code) {
                KdPointMapOldActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), code);
                    }
                });
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Only the zoom is set here; the centre is left for the first location fix to choose.
        MapStatus mapStatus = new MapStatus.Builder().zoom(19).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }


    // 根据bean的lb选中不同的图片展示
    private BitmapDescriptor getBitmapDescriptor(KdPointBean bean) {
        BitmapDescriptor dp;
        // Marker icon by point type; any unlisted lb gets the "unset" icon. The marker click
        // listener also uses it to restore a marker's normal icon.
        switch (bean.getLb()) {
            case "AP":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ap);
                break;
            case "DP":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_dp);
                break;
            case "GJ":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_gj);
                break;
            case "JCD":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jcd);
                break;
            case "JTH":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jth);
                break;
            case "JF":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jf);
                break;
            case "辅助点":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_subpoint);
                break;
            case "GGW":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_xuan);
                break;
            case "LED":
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_led);
                break;
            default:
                dp = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_unset);
                break;
        }

        return dp;
    }

    // 回收图片
    private void recycleBitmap() {
        // Setting zp1 to null after recycling makes later code treat the point as having no photo.
        if (zp1 != null && !zp1.isRecycled()) {
            zp1.recycle();
            zp1 = null;
        }
    }

    // 加载到指定位置、并把地图缩放到指定级别
    private void handleLocationMapView(LatLng latLng, int level) {
        // 定义地图缩放
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, level);
        // 给BaiduMap对象设置缩放等级
        mBaiduMap.animateMapStatus(msu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 开启定位
        if (mLocationClient != null) {
            // Location updates run only while the activity is in the foreground; onPause stops
            // them.
            mLocationClient.start();
        }
        // 控制MapView的生命周期
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 关闭定位
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 控制MapView的生命周期
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 控制MapView的生命周期
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // Frees the last photo's pixels together with the map.
        recycleBitmap();
        System.gc();
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // 构造定位数据
                mLocData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(mLocData);
                // 首次定位时把地图移动到当前位置
                if (isFirstLocation) {
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    // The first fix centres at zoom 17 and loads with the current filters; with
                    // the defaults that means mLb "JF" and a radius of "100".
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17);
                    mBaiduMap.animateMapStatus(msu);
                    isFirstLocation = false;

                    // 获取附近定位点,默认距离半径为100米
                    kd_d_list(mLb, ll.latitude, ll.longitude, mDistance);
                }
            }
        }
    }

    private class OnMarkerClickListenerImpl implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // 如果后面点击事件，那么就将前面的小红圈取消掉
            if (vMarker != null) {
                // Restores the previously ringed marker's type icon from the bean stored in its
                // extra info.
                KdPointBean bean = vMarker.getExtraInfo().getParcelable("info");
                BitmapDescriptor dp = getBitmapDescriptor(bean);
                vMarker.setIcon(dp);
            }

            // 设置小红圈
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ring_red));
            vMarker = marker;

            // 每当点击标记点之后，开启图片接口获取点位图片
            mCheckedPoint = marker.getExtraInfo().getParcelable("info");
            if (mCheckedPoint != null) {
                mLayoutBottom.setVisibility(View.VISIBLE);

                mTextLb.setText(mCheckedPoint.getLb());
                mTextAddress.setText(mCheckedPoint.getAddress());
                mTextMs.setText(mCheckedPoint.getMs());

                kd_d_img(mCheckedPoint.getId());
            }

            return false;
        }
    }


    private class OnMapStatusChangeListenerImpl implements BaiduMap.OnMapStatusChangeListener {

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
            // 获取地图中心位置
            mCenterPoint = mapStatus.target;
            // Every finished move, whether a user pan or zoom or a programmatic animation, reloads
            // points around the new centre; overlapping calls are dropped by isLoading.
            kd_d_list(mLb, mCenterPoint.latitude, mCenterPoint.longitude, mDistance);
        }
    }
}
