/*
 * Shows the user's position on a map and the clients within a chosen radius, grouped into
 * clusters. The location client's first fix stores mCurrentPoint and calls khgl_distance. That
 * parses the server's JSON into ClientPositionBean, turns each entry into a MyItem, redraws the
 * user's marker, zooms to a level chosen from the radius and hands the items to the
 * ClusterManager. Tapping a cluster zooms in on it; tapping a single client opens BdGuideActivity
 * with both positions. The "范围" toolbar button changes the radius and queries again. If location
 * permission is missing, setup is deferred until onActivityResult sees request code 1024 with the
 * permission granted.
 */
package org.linphone.activity.oa;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.BdGuideActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.ClientPositionBean;
import org.linphone.clusterutil.clustering.ClusterItem;
import org.linphone.clusterutil.clustering.ClusterManager;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 附近 的客户
 */

public class RoundClientsActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapLoadedCallback {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * A single listener instance, registered with the location client in initView.
     */
    private BDLocationListener mListener = new MyLocationListener();
    /**
     * Ensures only the first location fix triggers a client query; later fixes only update the
     * location data.
     */
    private boolean isFirstLocation = true;
    /**
     * Null until the first fix. Every use of it is guarded or happens after it is set.
     */
    private LatLng mCurrentPoint;
    private BitmapDescriptor mBdIconMine;
    private ClusterManager<MyItem> mClusterManager;
    private ImageView mBtnLocation;
    private MaterialDialog mDialog;
    private TextView mTextPrompt;
    /**
     * Map items rebuilt from listAllPosition after each query, one per client.
     */
    private List<MyItem> listItems = new ArrayList<>();
    private List<ClientPositionBean> listAllPosition = new ArrayList<>();//所有的客户信息
    /**
     * Radius in metres. It fills the dialog's default text and is used in the request, the prompt
     * text and the zoom choice.
     */
    private int mDistance = 10000;//控制的范围

    @Override
    public int getLayoutId() {
        return R.layout.activity_round_clients;
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Returns before any view is set up, so the map fields stay null. This is why the
        // lifecycle methods check them for null.
        if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            return;
        }
        initBar();
        initView();
        initEvent();
    }

    /**
     * 初始化弹层
     */
    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView set_text = new TextView(this);
        // The vertical padding is half the 8dp horizontal padding.
        int px8 = DimenUtils.dp2px(getApplicationContext(), 8);
        set_text.setPadding(px8, px8 / 2, px8, px8 / 2);
        set_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        set_text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        set_text.setLayoutParams(layoutParams);
        set_text.setText("范围");
        set_text.setBackgroundResource(R.drawable.btn_trans_selector);
        set_text.setOnClickListener((v)->new MaterialDialog.Builder(this)
                .title("范围")
                .content("显示附近范围内的客户（单位/米）")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(3, 8, ContextCompat.getColor(getApplicationContext(), R.color.colorJ))
                .input("请输入", String.valueOf(mDistance), (dialog, input) ->{
                    dialog.dismiss();
                    mDistance = Integer.valueOf(input.toString());
                    // Without a location fix, the new radius is only stored; the next query will
                    // use it.
                    if(mCurrentPoint!=null) {
                        khgl_distance(mCurrentPoint.latitude, mCurrentPoint.longitude, mDistance);
                    }}
                )
                .negativeText("取消")
                .show());
        getToolBar().setTitle("附近客户").setCustomView(set_text);
    }

    @Override
    public void initView() {
        mTextPrompt = (TextView) findViewById(R.id.activity_round_clients_text_prompt);
        mBtnLocation = (ImageView) findViewById(R.id.activity_round_clients_btn_location);
        mBtnLocation.setOnClickListener(this);
        //图标
        mBdIconMine = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_location_mine_1);
        mMapView = (MapView) findViewById(R.id.activity_round_clients_mapview);
        mBaiduMap = mMapView.getMap();
        // The user's position is drawn as an explicit marker (mBdIconMine) in the query callback.
        mBaiduMap.setMyLocationEnabled(false);//手动设置自己的位置
        mBaiduMap.setOnMapLoadedCallback(this);
        //启动客户端
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption accuracy = new LocationClientOption();
        accuracy.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the map's coordinate system, so fixes and markers line up
        // without conversion.
        accuracy.setCoorType("bd09ll");
        accuracy.setIsNeedAddress(true);
        accuracy.setOpenGps(true);
        accuracy.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(accuracy);
        //聚合点信息
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
        //聚合
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        //聚合地图点击
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        //聚合点
        mClusterManager.setOnClusterClickListener((cluster) -> {
            // Zooms to level 21 centred on the cluster without adding a marker. The toast reports
            // how many clients the cluster holds.
            handleLocationMapView(false, cluster.getPosition(), 21, null);
            Toast.makeText(this, "有" + cluster.getSize() + "个单位在附近", Toast.LENGTH_SHORT).show();
            return false;
        });
        //非聚合
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                //跳转到地图导航页面
                Intent intent = new Intent(RoundClientsActivity.this, BdGuideActivity.class);
                intent.putExtra("cLa", item.getPosition().latitude);
                intent.putExtra("cLo", item.getPosition().longitude);
                intent.putExtra("cAddr", item.addr);
                intent.putExtra("localLa", mCurrentPoint.latitude);
                intent.putExtra("localLo", mCurrentPoint.longitude);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_round_clients_btn_location:
                // Recentres on the user at zoom 17 without adding another marker.
                if (mCurrentPoint != null) {
                    handleLocationMapView(false, mCurrentPoint, 17, null);
                }
                break;
        }
    }

    /**
     * Sets an initial zoom of 19. The query callback later animates to a zoom chosen from the
     * radius.
     */
    @Override
    public void onMapLoaded() {
        //设定地图状态
        MapStatus bdMapStatus = new MapStatus.Builder()
                .zoom(19)
                .build();
        //显示Map状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(bdMapStatus));
    }

    /**
     * 获取范围内所有客户
     *
     * @param la
     * @param lo
     * @param distance 米
     */
    private void khgl_distance(double la, double lo, int distance) {
        // When offline, no request is sent and the map keeps its current items.
        if (NetUtils.isConnected(getApplicationContext())) {
            mDialog = new MaterialDialog.Builder(this)
                    .title("加载中")
                    .content("请稍后...")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .build();
            mDialog.show();
            Globle_Mode.khgl_distance(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(),
                    String.valueOf(la), String.valueOf(lo), String.valueOf(distance),
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean netResult, String json) {
                            if (netResult) {
                                // Parsing and rebuilding the lists happen in the callback itself;
                                // only the map and view updates are posted to the main thread.
                                Gson gson = new Gson();
                                List<ClientPositionBean> list = gson.fromJson(json, new TypeToken<List<ClientPositionBean>>() {
                                }.getType());
                                // Replaces the previous results rather than adding to them.
                                listAllPosition.clear();
                                listAllPosition.addAll(list);
                                listItems.clear();
                                for (ClientPositionBean item : listAllPosition) {
                                    LatLng latLng = new LatLng(item.getLa(), item.getLo());
                                    listItems.add(new MyItem(latLng, item.getDwmc(), item.getLxdz()));
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTextPrompt.setText("当前显示的是附近" + mDistance + "米内的所有客户");
                                        if (mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        //重置
                                        mBaiduMap.clear();
                                        //处理地图
                                        if (mCurrentPoint != null) {
                                            // Chooses the zoom from the radius: under 1000 gives
                                            // 18, strictly between 1000 and 10000 gives 15, and
                                            // anything else gives 14. The default radius of 10000
                                            // gives 14, and exactly 1000 also gives 14.
                                            if (distance < 1000) {
                                                handleLocationMapView(true, mCurrentPoint, 18, mBdIconMine);
                                            } else if (distance > 1000 && distance < 10000) {
                                                handleLocationMapView(true, mCurrentPoint, 15, mBdIconMine);
                                            } else {
                                                handleLocationMapView(true, mCurrentPoint, 14, mBdIconMine);
                                            }
                                        }
                                        //集群算法
                                        mClusterManager.clearItems();
                                        mClusterManager.addItems(listItems);
                                        ToastUtils.showToast(getApplicationContext(), "地图已更新");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        ToastUtils.showToast(RoundClientsActivity.this, "加载失败");
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    ToastUtils.showToast(RoundClientsActivity.this, "加载失败");
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    ToastUtils.showToast(RoundClientsActivity.this, "加载失败");
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 处理地图
     *
     * @param isIcon   是否有Maker
     * @param point
     * @param level
     * @param bitmap
     */
    private void handleLocationMapView(boolean isIcon, LatLng point, int level, BitmapDescriptor bitmap) {
        // The marker is drawn only when isIcon is true; the map is recentred either way.
        if (isIcon) {
            //添加标识 无聚合情况下
            OverlayOptions oop = new MarkerOptions().position(point).icon(bitmap);
            mBaiduMap.addOverlay(oop);
        }
        // 设置地图的显示中心（此接口移动地图到某处，要移动到的点的坐标），以及地图级别
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, level);
        // 设置地图新中心点
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Receives fixes from mLocationClient while it is started between onResume and onPause.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored, so isFirstLocation stays true until a real fix arrives.
            if (bdLocation != null) {
                //构建位置
                MyLocationData location = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())//当前精度
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(location);
                // Clearing the flag before querying means later fixes never send another request.
                // Radius changes go through the dialog instead.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    mCurrentPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    //获取范围内的客户信息
                    khgl_distance(bdLocation.getLatitude(), bdLocation.getLongitude(), mDistance);
                }
            }
        }
    }


    /**
     * 地图上的客户标记
     */
    public class MyItem implements ClusterItem {

        /**
         * Coordinates from the server's latitude and longitude fields.
         */
        private LatLng mPosition;
        private String name;
        /**
         * Passed to the navigation screen as "cAddr".
         */
        private String addr;

        public MyItem(LatLng latLng, String name, String addr) {
            this.mPosition = latLng;
            this.name = name;
            this.addr = addr;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        /**
         * Inflates a fresh view on each call and renders the client's name into it as the marker
         * image.
         */
        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            View view = LayoutInflater.from(RoundClientsActivity.this).inflate(R.layout.round_bitmap_descriptor_view, null);
            TextView textDwmc = view.findViewById(R.id.round_bitmap_descriptor_view_text_dwmc);
            textDwmc.setText(name);
            return BitmapDescriptorFactory.fromView(view);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate returned early for lack of location permission.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the setup skipped in onCreate once permission has been granted.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(RoundClientsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initBar();
                initView();
                initEvent();
            }
        }
    }
}
