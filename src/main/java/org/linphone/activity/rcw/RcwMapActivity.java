/*
 * Shows one location on a Baidu map, with a name and an address above it. onCreate reads the name,
 * the address and two float coordinates from the launching Intent, and closes with a toast if
 * either coordinate is 0. Otherwise it binds the views, then centres the map on the point at zoom
 * 15 and adds a marker there. The MapView receives the activity's resume, pause and destroy calls.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.ToastUtils;

/**
 * 位置
 */
public class RcwMapActivity extends BaseActivity {

    private TextView mTextQymc;
    private TextView mTextTxdz;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * mQymc is shown as the company name and mTxdz as the address. Both are read from the "s1" and
     * "s2" extras.
     */
    private String mQymc,mTxdz;
    /**
     * Read from the "la" and "lo" float extras with a default of 0, then passed to LatLng in
     * latitude, longitude order.
     */
    private float mLa,mLo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("位置");
        Intent intent = getIntent();
        mQymc = intent.getStringExtra("s1");
        mTxdz = intent.getStringExtra("s2");
        mLa = intent.getFloatExtra("la",0);
        mLo = intent.getFloatExtra("lo",0);

        // A missing extra yields 0, so any Intent without both coordinates ends here.
        if (mLa == 0 || mLo == 0) {
            ToastUtils.showToast(getApplicationContext(),"位置异常");
            finish();
            // Returning skips initView, so mMapView stays null; the lifecycle methods below check
            // for that.
            return;
        }
        initView();
        initEvent();
    }

    /**
     * init control
     */
    @Override
    public void initView() {
        mTextQymc = (TextView) findViewById(R.id.activity_rcw_map_text_qymc);
        mTextTxdz = (TextView) findViewById(R.id.activity_rcw_map_text_txdz);

        mMapView = (MapView) findViewById(R.id.activity_rcw_map_mapview);
        mBaiduMap = mMapView.getMap();
    }

    /**
     * load data
     */
    @Override
    public void initEvent() {
        mTextQymc.setText(mQymc);
        // If the "s2" extra was absent, mTxdz is null and string concatenation shows "地址:null".
        mTextTxdz.setText("地址:"+mTxdz);

        // map
        // 设置地图显示的中心点
        LatLng cenpt = new LatLng(mLa, mLo);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(cenpt).zoom(15F);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //定义Maker坐标点
        LatLng point = new LatLng(mLa, mLo);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red_point);
        // The same point is used for the map centre and for the marker, so the marker appears in
        // the middle of the map; draggable(true) lets the user move it and flat(true) lays it flat
        // on the map surface.
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .draggable(true)
                .flat(true);

        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     *  map manager
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is null when onCreate finished early because the coordinates were invalid.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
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
}
