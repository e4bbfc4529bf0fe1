/*
 * Shows a team summary screen: five counters and a Baidu map where the coordinates of team entries
 * are grouped by a cluster manager, plus a marker for the device's own position. onCreate
 * initializes the map SDK ahead of super.onCreate, then wires views through initView and requests
 * data through initEvent, but only when fine location permission is held. onActivityResult repeats
 * those two steps for request code 1024 once permission is granted. The server response fills the
 * counters on the UI thread and turns its coordinate list into cluster items. The location client,
 * started in onResume, reports to MyLocationListener, whose first fix stores mCurrentPoint and
 * centers the map there.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.MyClusterItem;
import org.linphone.beans.oa.MyTeamBean;
import org.linphone.clusterutil.clustering.Cluster;
import org.linphone.clusterutil.clustering.ClusterManager;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.IndexView;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的团队 客户分布页面展示
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener,BaiduMap.OnMapLoadedCallback {

    private IndexView mIndexViewAllMembers;                        // 所有成员
    private IndexView mIndexViewDirectMembers;                     // 直接成员
    private IndexView mIndexViewDirectOrder;                       // 直接订单
    private IndexView mIndexViewIndirectMembers;                   // 间接成员
    private IndexView mIndexViewIndirectOrder;                     // 间接订单
    private LinearLayout mLayoutItem1;                             // Item 1  客户分布
    private RelativeLayout mLayoutItem2;                           // Item 2  成员明细
    private ImageView mImgItemIcon1;                               // 客户分布
    private ImageView mImgItemIcon2;                               // 成员明细
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LatLng mCurrentPoint;                                  //用来记录当前位置的经纬度


    private BitmapDescriptor mBdIconMine;
    private LocationClient mLocationClient;
    /**
     * Created with the activity but only registered with the location client in initView, so it
     * receives nothing until initView has run and onResume starts the client.
     */
    private BDLocationListener mListener = new MyLocationListener();
    /**
     * Stays true until the first location fix arrives; it guards the one-time storing of
     * mCurrentPoint and the centering at zoom 13.
     */
    private boolean isFirst = true;
    private MyTeamBean mEntity; //网络接口的对应实体
    /**
     * Reused for every response and cleared before each fill, then handed to
     * mClusterManager.addItems.
     */
    private List<MyClusterItem> listItems = new ArrayList<>();  // 用于填充地图图标
    /**
     * Receives the map's status-change and marker-click events, set in initView, and in turn calls
     * the two listeners registered there.
     */
    private ClusterManager<MyClusterItem> mClusterManager;
    /**
     * Turned into mBdIconMine in initView, which handleLocationMapView uses for the own-position
     * marker.
     */
    public static final int ICON_LOCATION_MINE = R.drawable.ic_location_mine_1;   //定位图标
    public static final int ICON_LOCATION_OTHER = R.drawable.ic_location_other_1;   //定位图标


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the map SDK is initialized before any MapView from the
        // layout is created or used.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        getToolBar().setTitle(getString(R.string.my_team));

        // Returning here leaves mMapView and mLocationClient null, which is why onResume, onPause
        // and onDestroy null-check them.
        if (!Globle_Mode.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mMapView = (MapView) findViewById(R.id.activity_my_team_baidu_mapview);
        mBaiduMap = mMapView.getMap();

        mBdIconMine = BitmapDescriptorFactory.fromResource(ICON_LOCATION_MINE);  // 设置定位图标
        mLocationClient = new LocationClient(getApplicationContext());
        // The client only starts in onResume, so registering the listener and setting options here
        // both take effect before the first fix.
        mLocationClient.registerLocationListener(mListener);
        initLocation();  //配置定位参数


        mClusterManager = new ClusterManager<MyClusterItem>(this, mBaiduMap);
        // Camera changes and marker taps go to the cluster manager rather than to this activity,
        // so tap handling lives in the two listeners below.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);


        /**
         * 标记的聚合点击事件
         */
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyClusterItem> cluster) {
                Toast.makeText(MyTeamActivity.this,  "有" + cluster.getSize() + "个人在附近", Toast.LENGTH_SHORT).show();
                return false;
            }
        });




        /**
         * 标识点击事件
          */
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyClusterItem>() {
            @Override
            public boolean onClusterItemClick(MyClusterItem myClusterItem) {

                // Animates to zoom level 20 centered on the tapped item.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(myClusterItem.getPosition(), 20);
                mBaiduMap.animateMapStatus(mapStatusUpdate);

                return false;
            }
        });


        RelativeLayout itemButton1 = (RelativeLayout) findViewById(R.id.activity_my_team_item_1);
        RelativeLayout itemButton2 = (RelativeLayout) findViewById(R.id.activity_my_team_item_2);
        mImgItemIcon1 = (ImageView) findViewById(R.id.activity_my_team_item_1_icon);
        mImgItemIcon2 = (ImageView) findViewById(R.id.activity_my_team_item_2_icon);
        mLayoutItem1 = (LinearLayout) findViewById(R.id.activity_my_team_item_layout1);
        mLayoutItem2 = (RelativeLayout) findViewById(R.id.activity_my_team_item_layout2);
        mIndexViewAllMembers = (IndexView) findViewById(R.id.activity_my_team_text_index_all_members);
        mIndexViewDirectMembers = (IndexView) findViewById(R.id.activity_my_team_text_index_direct_members);
        mIndexViewDirectOrder = (IndexView) findViewById(R.id.activity_my_team_text_index_direct_order);
        mIndexViewIndirectMembers = (IndexView) findViewById(R.id.activity_my_team_text_index_indirect_members);
        mIndexViewIndirectOrder = (IndexView) findViewById(R.id.activity_my_team_text_index_indirect_order);
        ImageView mBtnLocation = (ImageView)findViewById(R.id.activity_my_team_btn_location);  // 定位到当前位置

        // Both arrows start pointing up; onClick switches an arrow to down when its section
        // becomes visible and back to up when it is hidden.
        mImgItemIcon1.setImageResource(R.drawable.ic_arrow_up);
        mImgItemIcon2.setImageResource(R.drawable.ic_arrow_up);
        itemButton1.setOnClickListener(this);
        itemButton2.setOnClickListener(this);
        mBtnLocation.setOnClickListener(this);
    }


    @Override
    public void initEvent() {
        // Only the data request starts here; location updates begin when onResume starts the
        // client.
        handleWdtjDate();  // 从服务器请求数据
    }


    /**
     * 从服务器请求数据
     */
    private void handleWdtjDate() {

        // When offline, a toast is shown and no request is made; nothing retries it later.
        if (NetUtils.isConnected(getApplicationContext())) {

            // Sends the local user's name and password; the callback's views are touched through
            // runOnUiThread.
            Globle_Mode.Wdtj(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean success, String result) {
                    if (success) {

                        Gson gson = new Gson();
                        // mEntity is written here and read later in the UI runnable; an empty
                        // body or a missing cyfbt list leaves nothing to show on the map.
                        mEntity = gson.fromJson(result, MyTeamBean.class);
                        if (mEntity == null) {
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The getter values go straight to each IndexView with no
                                // formatting.
                                mIndexViewAllMembers.setText(mEntity.getZcy());   // 团队成员总数
                                mIndexViewDirectMembers.setText(mEntity.getZjcy());// 直接成员总数
                                mIndexViewDirectOrder.setText(mEntity.getZjdd());  // 直接成员订单总数
                                mIndexViewIndirectMembers.setText(mEntity.getJjcy()); // 间接成员总数
                                mIndexViewIndirectOrder.setText(mEntity.getJjdd());   // 间接成员订单总数
                            }
                        });

                        LatLng point;
                        MyClusterItem item = null;
                        listItems.clear(); //在插入点之前首先应该清除点
                        // When the list is null, listItems is still cleared and addItems receives
                        // an empty list.
                        if (mEntity.getCyfbt() != null) {
                        // Each entry becomes one cluster item; getLa is passed as latitude and
                        // getLo as longitude.
                        for (MyTeamBean.CyfbtBean entity : mEntity.getCyfbt()) {
                            // 客户分布的经纬度，用于标识点

                            point = new LatLng(entity.getLa(),entity.getLo());
                            item = new MyClusterItem(point);

                            listItems.add(item);
                        }
                        }
                        /**
                          在这里将标识点都插入进去
                         *   */
                        mClusterManager.addItems(listItems);

                    }
                }

                @Override
                public void networkError() {
                    // On either failure only a toast appears; the counters and map keep whatever
                    // they showed before.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyTeamActivity.this,  "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyTeamActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        } else {
            ToastUtils.showNetBreakToast(MyTeamActivity.this);
        }

    }


    @Override
    public void onClick(View v) {
        // Two collapsible sections and the recenter button share this handler.
        switch (v.getId()) {
            // 客户分布
            case R.id.activity_my_team_item_1:
                // Toggling the first section leaves the second one as it is.
                if (mLayoutItem1.getVisibility() == View.VISIBLE) {
                    mLayoutItem1.setVisibility(View.GONE);
                    mImgItemIcon1.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    mLayoutItem1.setVisibility(View.VISIBLE);
                    mImgItemIcon1.setImageResource(R.drawable.ic_arrow_down);
                }
                break;

            // 成员明细
            case R.id.activity_my_team_item_2:
                // Expanding the second section also collapses the first and resets its arrow;
                // collapsing the second leaves the first untouched.
                if (mLayoutItem2.getVisibility() == View.VISIBLE) {
                    mLayoutItem2.setVisibility(View.GONE);
                    mImgItemIcon2.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    mLayoutItem2.setVisibility(View.VISIBLE);
                    mImgItemIcon2.setImageResource(R.drawable.ic_arrow_down);
                    mLayoutItem1.setVisibility(View.GONE);
                    mImgItemIcon1.setImageResource(R.drawable.ic_arrow_up);
                }
                break;

            // 定位到当前位置
            case R.id.activity_my_team_btn_location:
                // mCurrentPoint is null until the first fix, so the button does nothing before
                // then; afterwards it recenters at zoom 17.
                if (mCurrentPoint != null) {
                    handleLocationMapView(mCurrentPoint,17);
                }
                break;

            default:
                break;

        }
    }

    /**
     * 在地图上标记指定位置并移动到该位置
     * @param latLng
     * @param zoom
     */
    private void  handleLocationMapView(LatLng latLng,int zoom) {

        // The marker uses mBdIconMine at the given point and the camera animates there, for
        // example zoom 13 on the first fix and 17 from the button.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng,zoom);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(mBdIconMine);
        mBaiduMap.addOverlay(option);
        mBaiduMap.animateMapStatus(update);

    }


    @Override
    public int getLayoutId() {
        // Layout resource supplied to the base activity.
        return R.layout.activity_my_team;
    }


    @Override
    public void onMapLoaded() {
        // 设置地图显示的缩放比例
        MapStatus mapStatus = new MapStatus.Builder().zoom(9).build();
        // Requests zoom level 9 through an animated map status update.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and stopping in onPause limits the 10-second location requests to while
        // the screen is in the foreground.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        // The MapView lifecycle calls follow the activity's, guarded for the no-permission path
        // where the view was never looked up.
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
            // Clearing the field afterwards makes any later null-checked lifecycle call skip the
            // destroyed view.
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result for request code 1024 is handled; any other request code is ignored.
        if (requestCode != 1024) {
            return;
        }

        // Permission is checked again and, if now held, the same setup as onCreate runs.
        if (XXPermissions.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            initView();
            initEvent();
        }
    }


    /**
     * 配置定位参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标

        // With 10000 ms, a fix is requested about every ten seconds while the client is started.
        option.setScanSpan(10000);//设置发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);//设置需要地址信息

        option.setOpenGps(true);//设置使用GPS

        option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
        // These options apply to the client that onResume starts and onPause stops.
        mLocationClient.setLocOption(option);
    }


    /**
     * 定位监听函数
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Called for each fix; it pushes accuracy radius, a fixed direction of 100 and the
         * coordinates into the map's location data, and on the first fix only it stores the point
         * and centers the map.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // The location layer is enabled only while the new data is set and disabled again at
            // the end of this method.
            mBaiduMap.setMyLocationEnabled(true);
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);


            if (isFirst) {
                isFirst = false;
                // Only the first fix is stored, so later fixes do not move mCurrentPoint and the
                // button returns to that first position.
                mCurrentPoint = new LatLng(location.getLatitude(), location.getLongitude());
                handleLocationMapView(mCurrentPoint,13);

            }
            mBaiduMap.setMyLocationEnabled(false);

        }
    }

}
