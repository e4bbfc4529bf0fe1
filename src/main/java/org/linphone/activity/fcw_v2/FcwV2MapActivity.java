/*
 * Reads an address and a la/lo pair from the launching intent's string extras, shows the address
 * as text, and centers the map on that point at zoom 16 with a red marker. The MapView follows the
 * activity's resume, pause and destroy calls.
 */
package org.linphone.activity.fcw_v2;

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

/**
 * 房源位置: the listing's point on the map, its address below.
 */
public class FcwV2MapActivity extends BaseActivity {

    private TextView mTextAddress;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private String mAddress;
    private double mLa, mLo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("位置");
        Intent intent = getIntent();
        mAddress = intent.getStringExtra("address");
        // la and lo arrive as strings and are parsed here, before initView, since initEvent needs
        // both for the point.
        mLa = Double.valueOf(intent.getStringExtra("la"));
        mLo = Double.valueOf(intent.getStringExtra("lo"));
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextAddress = (TextView) findViewById(R.id.activity_fcw_v2_map_text_address);
        mMapView = (MapView) findViewById(R.id.activity_fcw_v2_map_mapview);
        mBaiduMap = mMapView.getMap();
    }

    @Override
    public void initEvent() {
        mTextAddress.setText("地址:" + mAddress);

        LatLng point = new LatLng(mLa, mLo);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(16F);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_red);
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // The marker sits at the same point the camera was moved to, so it appears in the map's
        // center.
        mBaiduMap.addOverlay(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            // The map view is told of each lifecycle step so its rendering pauses and resumes with
            // the screen.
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
        // The map view is released after the activity's own teardown.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
