/*
 * Reads an AddressBean from the "address" extra and writes its address text. Only when both
 * coordinate strings are present and parse as numbers does it add a marker and center the map
 * there at zoom 17. The MapView is driven through the activity's resume, pause and destroy calls.
 */
package org.linphone.activity.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AddressBean;

/**
 * 朋友圈位置：在地图上标出一条动态发布时的位置（"address"：地址、纬度、经度）。
 */
public class FriendLocationActivity extends BaseActivity {
    private MapView mMapView;
    private AddressBean mAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("位置");
        mAddress = getIntent().getParcelableExtra("address");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.activity_friend_location_mapview);
    }

    @Override
    public void initEvent() {
        // Without an AddressBean nothing is filled in, and the map keeps its default view.
        if (mAddress == null) return;
        TextView textAddress = findViewById(R.id.activity_friend_location_text_address);
        textAddress.setText(mAddress.getAddress());
        // A post without coordinates shows only its address text.
        if (TextUtils.isEmpty(mAddress.getLa()) || TextUtils.isEmpty(mAddress.getLo())) return;
        // Text that is not a number is caught and logged, leaving the address text without a
        // marker.
        try {
            LatLng point = new LatLng(Double.parseDouble(mAddress.getLa()), Double.parseDouble(mAddress.getLo()));
            BaiduMap map = mMapView.getMap();
            map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_friend_location_mark)));
            // newLatLngZoom moves and zooms in one step, so the marker ends up at the center.
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView was found in onCreate, before any of these lifecycle calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
