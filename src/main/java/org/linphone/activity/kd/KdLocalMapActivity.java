/*
 * Picks an AP point on a Baidu map and returns it to the caller. The location client starts in
 * onResume. The first GPS or network fix stops it, drops a red marker for the user, zooms to level
 * 18 and asks the server for points nearby. Each returned point becomes a marker that carries its
 * bean in the marker's extra bundle. Tapping a marker reads the bean back, shows its details and
 * enables submit, which returns the point in the result intent. mLatLng also marks that the first
 * fix has been handled, so later resumes do not restart locating.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 在地图上选择附近的AP点, 返回 apid, address(点名称), la, lo
 */
public class KdLocalMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which each AP marker stores its KdPointBean. The marker click listener
     * reads the bean back with the same key.
     */
    private static final String key = "point";

    private FrameLayout mLayoutMap;
    private LinearLayout mLayoutBottom;
    private TextView mTextTitle, mBtnSubmit;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private LocationClient mLocationClient;
    /**
     * Null until the first usable fix. Once it is set, both the location listener and onResume
     * treat locating as done.
     */
    private LatLng mLatLng;
    /**
     * Point from the last tapped AP marker. It stays null until one is tapped, and submit does
     * nothing while it is null.
     */
    private KdPointBean mSelectedPoint;

    private BaiduMap.OnMarkerClickListener mOnMarkerClickListener = marker -> {
        Bundle extraInfo = marker.getExtraInfo();
        // The user's own position marker carries no extra bundle, so tapping it changes nothing.
        if (extraInfo != null) {
            mSelectedPoint = extraInfo.getParcelable(key);
            if (mSelectedPoint != null) {
                mLayoutBottom.setVisibility(View.VISIBLE);
                mTextTitle.setText("名称:(" + mSelectedPoint.getId() + ")" + mSelectedPoint.getName() + "\r\n地址:" + mSelectedPoint.getAddress());
                mBtnSubmit.setEnabled(true);
            }
        }
        // Returning false leaves the tap unconsumed, so the map still applies its default marker
        // handling.
        return false;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("选择AP点");
        initView();
    }

    @Override
    public void initView() {
        mLayoutMap = (FrameLayout) findViewById(R.id.activity_kd_local_map_layout_map);
        mTextTitle = (TextView) findViewById(R.id.activity_kd_local_map_text_title);
        mLayoutBottom = (LinearLayout) findViewById(R.id.activity_kd_local_map_layout_bottom);
        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_local_map_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        // The map view is built in code and placed in the FrameLayout. The onResume, onPause and
        // onDestroy forwards below go to this instance.
        mMapView = new MapView(this);
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLayoutMap.addView(mMapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // "bd09ll" asks for coordinates in the Baidu map's own system, so fixes can be placed on
        // the map directly.
        option.setCoorType("bd09ll");
        // Requests a fix every 5000 ms. The client is stopped after the first accepted fix.
        option.setScanSpan(5000);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The first GPS or network fix centres the map and loads the AP points around it.
                if (location != null && mLatLng == null
                        && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    // Stopping here ends the 5-second polling. Any fix that still arrives is
                    // dropped by the mLatLng null check above.
                    mLocationClient.stop();
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // zIndex 10 keeps the user's marker above the AP markers, which are drawn at
                    // zIndex 5.
                    mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng).zIndex(10).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_red)));
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mLatLng, 18));
                    kd_dw_list(location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_local_map_btn_submit:
                if (mSelectedPoint != null) {
                    Intent intent = new Intent();
                    intent.putExtra("apid", mSelectedPoint.getId());
                    intent.putExtra("address", mSelectedPoint.getName());
                    intent.putExtra("la", mSelectedPoint.getLa());
                    intent.putExtra("lo", mSelectedPoint.getLo());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * AP盒(类别22) 500米内
     */
    private void kd_dw_list(double la, double lo) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Category "22" and radius "500" match the method's doc, and the three trailing
            // strings are passed empty. The coordinates are sent as decimal text; for example,
            // 30.5 becomes "30.5".
            Globle_Kd.kd_dw_list(getApplicationContext(), "22", "" + la, "" + lo, "500", "", "", "", new NormalDataCallbackListener<List<KdPointBean>>() {
                @Override
                public void onSuccess(String msg, final List<KdPointBean> data) {
                    // Map overlays and toasts are posted to the UI thread because the callback's
                    // thread is not guaranteed.
                    runOnUiThread(() -> {
                        for (KdPointBean bean : data) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(key, bean);
                            mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(bean.getLa(), bean.getLo()))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ap))
                                    .title(bean.getName()).zIndex(5).extraInfo(bundle));
                        }
                        // An empty list adds no markers and only shows the nothing-nearby toast.
                        if (data.size() == 0) {
                            ToastUtils.showToast(getApplicationContext(), "附近没有AP点");
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), msg));
                }
            });
        } else {
            // Offline, the request is skipped. mLatLng is already set, so onResume does not start
            // locating again and the points are not re-requested.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Locating restarts on each resume only until a first fix has been taken.
        if (mLatLng == null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stopped on pause so location requests do not continue in the background. onResume
        // restarts the client if a fix is still needed.
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view gets onDestroy to release its resources. The location client is only
        // stopped, which happens in onPause.
        mMapView.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_local_map;
    }
}
