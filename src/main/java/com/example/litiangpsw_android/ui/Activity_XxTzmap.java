/*
 * Shows a single location on a Baidu map, read from two double extras under SHIJIANLA and
 * SHIJIANLO. onCreate reads the coordinates and takes the map from the MapView, then initEvent
 * registers a load callback on it. Once the map has loaded, that callback places the zoom
 * controls, adds a marker at the point and centres the map there at zoom 15.5. The activity's
 * resume, pause and destroy events are forwarded to the MapView.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

public class Activity_XxTzmap extends BaseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    private Marker mMarkey;
    public static final String SHIJIANLA = Activity_XxTzmap.class.getName() + "la";
    public static final String SHIJIANLO = Activity_XxTzmap.class.getName() + "lo";
    /**
     * Latitude and longitude of the point; each is 0 when its extra is missing.
     */
    private double la, lo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxtzmap);
        initView();
        initData();
        // initBaidu must run before initEvent, because initEvent registers its callback on
        // baiduMap.
        initBaidu();
        initEvent();
    }

    public void initEvent() {
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //获取WindowManager
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // This runs after the map has loaded, when the MapView has a height. The controls
                // sit dip2px(10) from the left and dip2px(150) above the map's bottom edge.
                int height = mapView.getHeight();
                //设置缩放控件位置
                mapView.setZoomControlsPosition(new Point(LiTianUtil.dip2px(getApplicationContext(), 10), height - LiTianUtil.dip2px(getApplicationContext(), 150)));
                //设置好相关配置初始化标记
                LatLng point = new LatLng(la, lo);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_ico_tzlocation);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().flat(true).anchor(0.5f, 0.9f)
                        .icon(bitmap).position(point);
                //在地图上添加Marker，并显示
                mMarkey = (Marker) baiduMap.addOverlay(option);
                // Centres the map on the marker's point.
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .zoom(15.5f).target(point).build());
                baiduMap.setMapStatus(msu);
            }
        });
    }
    /**
     * @param v 关闭Activity
     */
    public void finshActivity(View v) {
        finish();
    }

    private void initBaidu() {
        baiduMap = mapView.getMap();
    }

    private void initData() {
        Intent in = getIntent();
        la = in.getDoubleExtra(SHIJIANLA, 0);
        lo = in.getDoubleExtra(SHIJIANLO, 0);
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.activity_xxtzmap_mapview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These MapView calls mirror the activity's lifecycle, so the map resumes, pauses and is
        // destroyed along with the screen.
        mapView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
