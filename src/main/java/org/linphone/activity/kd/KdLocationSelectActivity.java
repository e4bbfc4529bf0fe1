/*
 * Lets the user pick a point on a Baidu map and returns it with its address to the calling
 * activity. A location client finds a GPS fix, draws it as the "my location" dot, centers the map
 * on it once at zoom 17 and remembers the fix's city for suggestion searches. Each time the map
 * stops moving, its center becomes the chosen point and is reverse-geocoded into the address
 * label. Typing in the search box requests suggestions in that city; tapping one animates the map,
 * which runs the same center-and-address path. Submit returns the point and address as result
 * extras.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.SuggestionResultAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.ToastUtils;

/**
 * 选点定位
 */

public class KdLocationSelectActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnCancel;
    private TextView mBtnSubmit;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BDLocationListener mListener;
    /**
     * Gates the one-time camera move and city capture in the location listener; it is cleared
     * after the first GPS fix.
     */
    private boolean isFirstLoad = true;
    private RadioGroup mRg;
    /**
     * Coordinates of the most recent GPS fix.
     */
    private double mLa, mLo;
    private OnMapStatusChangeListenerImpl mMapStatusChangeListener;
    private TextView mTextAddress;
    /**
     * Point handed back on submit; set from the map center when a move finishes, or from the first
     * GPS fix if it is still null.
     */
    private LatLng mCenterPoint;
    private GeoCoder mGeoCoder;
    /**
     * Stays null until the first successful reverse geocode; a failed lookup only changes the
     * label and keeps the previous value here.
     */
    private String mAddress;
    private EditText mEditSearch;
    private ImageView mBtnMine;
    private SuggestionSearch mSuggestionSearch;
    private RecyclerView mRecyclerView;
    /**
     * Filled from the first GPS fix, and only while it is still empty; suggestion requests are
     * scoped to this city.
     */
    private String sCity = "";
    private SuggestionResultAdapter mSuggestionAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfoList = new ArrayList<>();
    private String[] mPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("选取位置");
        //判断权限
        if (!Globle_Mode.hasPermissions(this, mPermissions)) {
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_location_select;
    }

    @Override
    public void initView() {
        mTextAddress = findViewById(R.id.activity_kd_location_select_text_address);
        mBtnSubmit = findViewById(R.id.activity_kd_location_select_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnCancel = findViewById(R.id.activity_kd_location_select_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnMine = findViewById(R.id.activity_kd_location_select_btn_location);
        mBtnMine.setOnClickListener(this);
        mEditSearch = findViewById(R.id.activity_kd_location_select_edit_search);
        // The suggestion list is visible only while the search box has focus, so anything that
        // clears focus also hides it.
        mEditSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requests are sent only for non-blank text and only while the list is showing, so
                // text set while the box is unfocused sends nothing.
                if (s != null && !s.toString().trim().equals("")) {
                    if (mRecyclerView.getVisibility() != View.GONE) {
                        if (sCity != null) {
                            SuggestionSearchOption option = new SuggestionSearchOption();
                            option.keyword(s.toString());
                            option.city(sCity);
                            mSuggestionSearch.requestSuggestion(option);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 检索结果列表
        mRecyclerView = findViewById(R.id.activity_kd_location_select_rv_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuggestionAdapter = new SuggestionResultAdapter(suggestionInfoList);
        mRecyclerView.setAdapter(mSuggestionAdapter);
        // Animating to the suggestion's point ends in onMapStatusChangeFinish, which updates
        // mCenterPoint and the address, so no address is set here.
        mSuggestionAdapter.setOnItemClickListener((adapter, view, position) -> {
            //移动地图位置
            handleLocationMapView(false, suggestionInfoList.get(position).pt, 17, null);
            //隐藏
            mRecyclerView.setVisibility(View.GONE);
            mEditSearch.clearFocus();
        });

        //定位
        mMapView = findViewById(R.id.activity_kd_location_select_mapview);
        mBaiduMap = mMapView.getMap();
        // The location layer must be on for setMyLocationData to draw the dot and for
        // getMyLocalLatlng to read it back.
        mBaiduMap.setMyLocationEnabled(true);
        mMapStatusChangeListener = new OnMapStatusChangeListenerImpl();
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        mRg = findViewById(R.id.activity_kd_location_select_rg);
        RadioButton rb1 = findViewById(R.id.activity_kd_location_select_rb1);
        rb1.setChecked(true);
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.activity_kd_location_select_rb1:
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); //普通地图
                    break;
                case R.id.activity_kd_location_select_rb2:
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE); //卫星地图
                    break;
                default:
                    break;
            }
        });
        // 定位客户端
        mLocationClient = new LocationClient(getApplicationContext());
        mListener = new BDLocationListenerImpl();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll makes the fix's coordinates match the map's LatLng system, so they can be used
        // for map moves without conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // Fixes repeat every 2000 ms until the listener gets a GPS fix and stops the client.
        option.setScanSpan(2000); //设置扫描间隔时间， 执行地位请求
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mListener);
        // 地理编码
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Forward geocode result: on success the map moves to the found location at zoom
                // 17; otherwise a toast shows the error code when there is one.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng location = result.getLocation();
                    //移动到相应的地位置
                    handleLocationMapView(false, location, 17, null);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "没有检索到该地址" + (result == null ? "" : ":" + result.error.toString()));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Reverse geocode result driven by map moves; an empty address is shown as "未知".
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    String address = result.getAddress();
                    mAddress = TextUtils.isEmpty(address) ? "未知" : address;
                    mTextAddress.setText("地址:" + mAddress);
                } else {
                    mTextAddress.setText("地址:未知");
                }
            }
        });
        // 建议搜索
        mSuggestionSearch = SuggestionSearch.newInstance();
        // An empty suggestion result leaves the previous list and its visibility unchanged.
        mSuggestionSearch.setOnGetSuggestionResultListener(res -> {
            if (res.getAllSuggestions() != null && res.getAllSuggestions().size() > 0) {
                suggestionInfoList.clear();
                suggestionInfoList.addAll(res.getAllSuggestions());
                mSuggestionAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /**
     * 百度地图状态监听
     */
    private class OnMapStatusChangeListenerImpl implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Dragging the map clears search focus, which hides the suggestion list through the
            // focus listener, and then hides the keyboard.
            mEditSearch.clearFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The center at the end of any move, by drag or animation, becomes the point that
            // submit returns.
            mCenterPoint = mapStatus.target;//获取当前点位置
            // 反地理编码,获取地址
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(mCenterPoint);
            mGeoCoder.reverseGeoCode(option);
        }

    }

    /**
     * 点位监听
     */
    private class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            // 只处理GPS定位结果
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                mLa = bdLocation.getLatitude();
                mLo = bdLocation.getLongitude();
                // Only filled when still null, so a later fix never overwrites a point the user
                // has already picked.
                if (mCenterPoint == null) mCenterPoint = new LatLng(mLa, mLo);
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(data);
                // Stopping after a GPS fix gives one fix per start; onResume starts the client
                // again.
                mLocationClient.stop();
                // Only the first fix moves the camera; later fixes after a resume update only the
                // dot.
                if (isFirstLoad) {
                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
                    mBaiduMap.animateMapStatus(update);
                    if (TextUtils.isEmpty(sCity)) {
                        sCity = bdLocation.getCity();
                    }
                    isFirstLoad = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_location_select_btn_submit: //提交
                // Submit needs a point; mAddress may be null if no reverse geocode has succeeded
                // yet.
                if (mCenterPoint != null) {
                    Intent data = new Intent();
                    data.putExtra("point", mCenterPoint);
                    data.putExtra("address", mAddress);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "未选择点位");
                }
                break;
            case R.id.activity_kd_location_select_btn_cancel: // 取消
                // Clears the search text, results and keyboard; clearing the text first sends no
                // request because the text is then blank.
                mEditSearch.setText("");
                mEditSearch.clearFocus();
                mRecyclerView.setVisibility(View.GONE);
                suggestionInfoList.clear();
                mSuggestionAdapter.notifyDataSetChanged();
                InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
                }
                break;
            case R.id.activity_kd_location_select_btn_location: //返回 我的位置
                // Reads the dot's position from the map, so before the first GPS fix this button
                // does nothing.
                LatLng myLatLng = getMyLocalLatlng();
                if (myLatLng != null) handleLocationMapView(false, myLatLng, 17, null);
                break;
        }
    }

    /**
     * Returns the last location data given to the map as a LatLng, or null if none has been set.
     */
    public LatLng getMyLocalLatlng() {
        MyLocationData locationData = mBaiduMap.getLocationData();
        if (locationData == null) return null;
        return new LatLng(locationData.latitude, locationData.longitude);
    }

    /**
     * 处理地图移动,选点
     */
    private void handleLocationMapView(boolean isAddOverlay, LatLng latLng, int level, BitmapDescriptor bitmapDescriptor) {
        if (isAddOverlay) mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(bitmapDescriptor));
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, level);
        mBaiduMap.animateMapStatus(update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover the case where setup was skipped for lack of permission.
        if (mLocationClient != null) mLocationClient.start();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped while paused so that fixes stop arriving in the background.
        if (mLocationClient != null && mLocationClient.isStarted()) mLocationClient.stop();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the map view and the geocoder when the activity is destroyed.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the setup skipped in onCreate, but only for this request code and only once the
        // permission is granted.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(this, mPermissions)) {
                initView();
                initEvent();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the suggestion list is showing, Back closes it and the keyboard; skipping super
            // keeps the activity open.
            if (mRecyclerView == null || mRecyclerView.getVisibility() == View.GONE) {
                return super.onKeyDown(keyCode, event);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mEditSearch.clearFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        } else return super.onKeyDown(keyCode, event);
    }
}
