/*
 * Shows one point, looked up by the "id" extra, on a Baidu map with a bottom info panel and the
 * user's own live location. onCreate starts the views and the first load only when the id is
 * present and location permission is granted; otherwise it returns early, and onActivityResult
 * runs the same setup once permission comes back. kd_dw fetches the point, its images and its
 * parent point. It then clears the map, draws a single marker, fills the panel and moves the
 * camera. Clicking a marker calls showInfo, which loads that point again through kd_dw. The
 * location client and the map view follow the activity lifecycle, with null checks for the case
 * where setup never ran.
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.BdGuideActivity;
import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.CircleMarkTextView;
import org.linphone.ui.ForceClickImageView;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 显示单个点的地图
 */
public class KdSingleMapActivity extends BaseActivity implements View.OnClickListener {

    //底部信息栏相关控件
    private RelativeLayout mLayoutBottom;
    private TextView mTextName, mTextAddress, mTextMs, mTextSl;
    private ImageView mImgType;
    private ImageView mBtnTarget;
    private ImageView mBtnClose;
    private ForceClickImageView mImgIcon;
    private TextView mBtnDh;

    /**
     * The point id that every load uses; without it the screen stays uninitialised.
     */
    private String mId;
    /**
     * Images from kdjz followed by those from kdcz, cleared and refilled on each load and passed
     * to PhotoActivity.
     */
    private ArrayList<ImgsBean> mImgsList = new ArrayList<>();

    //权限相关
    private static final String[] LOCATION_AND_CONTACTS =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };


    //地图相关
    private LocationClient mLocationClient;
    private MyLocationListener mListener;
    private BaiduMap mBaiduMap;
    private MapView mMapView;

    /**
     * One view reused for every point whose category has no fixed icon; it is recoloured and
     * relabelled before each conversion to a bitmap.
     */
    private CircleMarkTextView mMarkView;

    /**
     * The marker last drawn or clicked; the target button centres on it and showInfo copies its
     * icon.
     */
    private Marker mMarker;

    /**
     * The point from the latest load; navigation takes its coordinates and address.
     */
    private KdPointBean mCheckedPoint;
    /**
     * Parent of the shown point; when it is null or has no name, the parent row is hidden and
     * tapping it does nothing.
     */
    private KdPointBean mParentPoint;

    private LinearLayout mLayoutSl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("");

        mId = getIntent().getStringExtra("id");
        // Returning here skips initView, so the map and location client stay null, which is why
        // the lifecycle methods check for null.
        if (TextUtils.isEmpty(mId)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            return;
        }

        // Without permission setup is skipped; onActivityResult with request code 1024 runs it
        // once permission is granted.
        if (!Globle_Mode.hasPermissions(this, LOCATION_AND_CONTACTS))
            return;

        initView();
        initEvent();
    }

    @Override
    public void initView() {


        mLayoutBottom = findViewById(R.id.activity_kd_single_map_layout_bottom);
        mLayoutSl = findViewById(R.id.activity_kd_single_map_layout_sl);
        mTextName = findViewById(R.id.activity_kd_single_map_text_name);
        mTextAddress = findViewById(R.id.activity_kd_single_map_text_address);
        mTextMs = findViewById(R.id.activity_kd_single_map_text_ms);
        mImgType = findViewById(R.id.activity_kd_single_map_img_icon);
        mBtnTarget = findViewById(R.id.activity_kd_single_map_btn_target);
        mBtnTarget.setOnClickListener(this);
        mBtnClose = findViewById(R.id.activity_kd_single_map_btn_close);
        mBtnClose.setOnClickListener(this);
        mImgIcon = findViewById(R.id.activity_kd_single_map_img_1);
        mImgIcon.setOnClickListener(this);
        mTextSl = findViewById(R.id.activity_kd_single_map_text_sl);
        mTextSl.setOnClickListener(this);
        mBtnDh = findViewById(R.id.activity_kd_single_map_btn_dh);
        mBtnDh.setOnClickListener(this);

        //地图相关
        mMapView = findViewById(R.id.activity_kd_single_map_mapview);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // A clicked marker pulses to 1.2x scale over 500 ms and repeats once, then its point,
        // stored under "info" by drawPoint, goes to showInfo.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            mMarker = marker;
            ScaleAnimation animation = new ScaleAnimation(1.2f);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.RepeatMode.RESTART);
            animation.setRepeatCount(1);
            marker.setAnimation(animation);
            marker.startAnimation();

            KdPointBean bean = marker.getExtraInfo().getParcelable("info");
            showInfo(bean);
            return false;
        });
        //定位初始化
        mLocationClient = new LocationClient(this);
        mListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the map's own system, and a scan span of 10000 means a new fix
        // about every 10 seconds while the client runs.
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setIsNeedAddress(false);
        option.setOpenGps(true);

        mLocationClient.setLocOption(option);
    }

    @Override
    public void initEvent() {

        kd_dw(mId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //父点
            case R.id.activity_kd_single_map_text_sl:
                if (mParentPoint != null) {
                    Intent intent = new Intent(KdSingleMapActivity.this, KdSlMapActivity.class);
                    intent.putExtra("parent", mParentPoint);
                    startActivity(intent);
                }
                break;
            //导航
            case R.id.activity_kd_single_map_btn_dh:
                if (mCheckedPoint != null) {
                    Intent intent = new Intent(KdSingleMapActivity.this, BdGuideActivity.class);
                    intent.putExtra("cLa", mCheckedPoint.getLa());
                    intent.putExtra("cLo", mCheckedPoint.getLo());
                    intent.putExtra("cAddr", mCheckedPoint.getAddress());
                    startActivity(intent);
                }
                break;
            //回到目标
            case R.id.activity_kd_single_map_btn_target:
                if (mMarker != null) {
                    // Zooms to 20, one level closer than the 19 used after loading.
                    handleLocationMapView(new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude), 20);
                }
                break;
            //关闭底部
            case R.id.activity_kd_single_map_btn_close:
                mLayoutBottom.setVisibility(View.GONE);
                break;
            //查看图片
            case R.id.activity_kd_single_map_img_1:
                // With no images only a prompt is shown, so PhotoActivity never opens with an
                // empty list.
                if (mImgsList.size() == 0) {
                    LtBaseUtils.showErrorPrompt("暂无图片");
                } else {
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putParcelableArrayListExtra("imgs", mImgsList);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点信息
     *
     * @param id 采用ID标识点
     */
    private void kd_dw(String id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_dw(getApplicationContext(), id, new KdProjectAddListener() {
                @Override
                public void onSuccess(String code, List<ImgsBean> kdjz, List<ImgsBean> kdcz, KdPointBean kdPointBean, KdPointBean parentPoint, List<KdDwBean> dwList) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清空所有
                            mBaiduMap.clear();
                            mCheckedPoint = kdPointBean;
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            mImgsList.clear();
                            // kdjz images come first, so the thumbnail below is the first kdjz
                            // image; when kdjz is empty the thumbnail keeps its previous image.
                            mImgsList.addAll(kdjz);
                            mImgsList.addAll(kdcz);
                            if (kdjz.size() > 0) {
                                Glide.with(KdSingleMapActivity.this).load(kdjz.get(0).getSl1()).into(mImgIcon);
                            }
                            //点
                            drawPoint(kdPointBean);
                            //点信息
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            String name = kdPointBean.getName();
                            // Shown as "[id]name", for example id 12 and name "A" give "[12]A"; an
                            // empty name shows "未知" and the id is left out.
                            mTextName.setText(TextUtils.isEmpty(name) ? "未知" : ("[" + kdPointBean.getId() + "]" + name));
                            mTextAddress.setText(kdPointBean.getAddress());
                            mTextMs.setText(kdPointBean.getMs());
                            //定位到点
                            handleLocationMapView(new LatLng(kdPointBean.getLa(), kdPointBean.getLo()), 19);


                            //父点处理
                            mParentPoint = parentPoint;
                            // The parent row appears only when the parent exists and has a name,
                            // shown as "[id]name" like the point itself.
                            if(parentPoint==null||TextUtils.isEmpty(parentPoint.getName())){
                                mLayoutSl.setVisibility(View.GONE);
                                mTextSl.setText("");
                            }else{
                                mLayoutSl.setVisibility(View.VISIBLE);
                                mTextSl.setText("["+parentPoint.getId()+"]"+parentPoint.getName());
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    /**
     * Marker icons are created on first use and cached, one per category group.
     */
    private BitmapDescriptor iconFP, iconDP, iconJTH, iconAP, iconCA, iconLED;

    private void drawPoint(KdPointBean kdPointBean) {
        if (kdPointBean != null) {
            KdPointBean bean = kdPointBean;
            BitmapDescriptor descriptor = getBitmapDescriptor(bean);
            if (descriptor != null) {
                LatLng point = new LatLng(bean.getLa(), bean.getLo());
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", bean);
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(descriptor)
                        .zIndex(6)
                        .period(20)
                        .extraInfo(bundle);
                option.animateType(MarkerOptions.MarkerAnimateType.grow);
                // addOverlay returns an Overlay; the cast holds because marker options were
                // passed, and the result becomes the target for the target button.
                mMarker = (Marker) mBaiduMap.addOverlay(option);
            }
        }
    }


    /**
     * 根据返回的点数据动态显示图标
     *
     * @param bean 点数据
     * @return 对应的图标，bean为空时返回null
     */
    private BitmapDescriptor getBitmapDescriptor(KdPointBean bean) {
        if (bean != null) {
            // Picks an icon by the category code string: for example "18" gets the splitter icon,
            // while an unlisted code such as "99" gets a red circle labelled with lbimg, or "无"
            // when lbimg is empty.
            switch (bean.getLb()) {
                //分光器
                case "16":
                case "18":
                case "34":
                    if (iconFP == null) {
                        iconFP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_gj);
                    }
                    return iconFP;
                //电信设备
                case "20":
                    if (iconDP == null) {
                        iconDP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_dp);
                    }
                    return iconDP;
                //交接
                case "30":
                    if (iconJTH == null) {
                        iconJTH = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jth);
                    }
                    return iconJTH;
                //AP
                case "22":
                case "33":
                    if (iconAP == null) {
                        iconAP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ap);
                    }
                    return iconAP;
                //全景电子围栏摄像头
                case "27":
                case "28":
                case "29":
                    if (iconCA == null) {
                        iconCA = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ca_yellow);
                    }
                    return iconCA;
                //LED
                case "23":
                    if (iconLED == null) {
                        iconLED = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_xuan);
                    }
                    return iconLED;
                default:
                    if (mMarkView == null) {
                        mMarkView = new CircleMarkTextView(this);
                    }
                    mMarkView.setCircleColor(ColorUtils.getColor(R.color.red));
                    mMarkView.setStr(TextUtils.isEmpty(bean.getLbimg()) ? "无" : bean.getLbimg());
                    // Unlike the cached icons, a new descriptor is built from the shared view on
                    // every call.
                    return BitmapDescriptorFactory.fromView(mMarkView);
            }
        }
        return null;
    }

    private void handleLocationMapView(LatLng point, int zoom) {
        // Moves to the point and sets the zoom in one animated step.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, zoom);
        mBaiduMap.animateMapStatus(status);
    }

    /**
     * 显示信息
     *
     * @param bean
     */
    private void showInfo(KdPointBean bean) {
        if (mMarker != null) {
            // Copies the marker's icon into the panel's type image before the text is filled.
            mImgType.setImageBitmap(mMarker.getIcon().getBitmap());
        }
        if (bean != null) {

            mLayoutBottom.setVisibility(View.VISIBLE);
            String name = bean.getName();
            mTextName.setText(TextUtils.isEmpty(name) ? "未知" : ("[" + bean.getId() + "]" + name));
            mTextAddress.setText(bean.getAddress());
            mTextMs.setText(bean.getMs());

            // The id is turned into a string and the point is loaded again; that reload clears the
            // map and redraws, so mMarker is replaced by the new marker.
            kd_dw(bean.getId() + "");
        }
    }


    //位置监听
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Updates the user's position dot with the fix's accuracy radius and a fixed
                // direction of 100.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(data);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Location updates run only while the screen is in the foreground; both objects can be
        // null when setup was skipped.
        if (mLocationClient != null)
            mLocationClient.start();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null)
            mLocationClient.stop();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code for the location permission request; once permission is
        // granted, the setup that onCreate skipped runs here.
        if (requestCode == 1024) {
            // 获取地理位置定位权限
            if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initView();
                initEvent();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_single_map;
    }
}
