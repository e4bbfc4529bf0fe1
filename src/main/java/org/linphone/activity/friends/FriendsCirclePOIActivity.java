/*
 * Lets the user pick a nearby place for a friends-circle post, or choose to show no location, and
 * returns that choice to the caller as an activity result. Once location permission is available,
 * initView starts a location client; its first usable fix stores the coordinates and starts a
 * nearby search. The search listener appends each page of results to the list behind the adapter.
 * Scrolling to the end fetches the next page around the same stored point, and tapping a row
 * returns that place. latitude, longitude, pageNum and the two flags are shared by the location
 * callback, the search callback and the paging listener.
 */
package org.linphone.activity.friends;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.PoiResultAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AddressBean;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;

public class FriendsCirclePOIActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtnNoShow;
    private RecyclerView mRecyclerView;
    private BDLocationListener mListener = new BDLocationListenerImpl();
    private LocationClient mLocationClient;
    private PoiSearch mPoiSearch;
    private OnGetPoiSearchResultListenerImpl mPoiListener;
    private PoiResultAdapter mPoiAdapter;
    /**
     * Backs the adapter and is only ever appended to, so a clicked adapter position indexes the
     * same PoiInfo here.
     */
    private List<PoiInfo> listAllInfo = new ArrayList<>();
    private ProbarDialog mDialog;
    /**
     * Stay 0 until the first fix; load-more searches reuse whatever was stored.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Once true, later network fixes no longer overwrite the coordinates.
     */
    private boolean isGpsOk = false;
    /**
     * Set as soon as the first search is sent, not when it succeeds; it keeps repeated location
     * fixes from starting another search.
     */
    private boolean isPoiSuccess = false;
    /**
     * Zero-based page index: 0 is the search started by the fix, and each load-more raises it by
     * one.
     */
    private int pageNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_circle_poi;
    }

    @Override
    public void initView() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms until the client is stopped.
        option.setScanSpan(1000);
        option.setIsNeedLocationDescribe(true);
        mLocationClient.setLocOption(option);
        // Only registers the listener; the client is started in onResume.
        mLocationClient.registerLocationListener(mListener);

        mPoiSearch = PoiSearch.newInstance();
        mPoiListener = new OnGetPoiSearchResultListenerImpl();
        mPoiSearch.setOnGetPoiSearchResultListener(mPoiListener);


        mBtnNoShow = (TextView) findViewById(R.id.activity_friends_circle_poi_btn_no_show);
        mBtnNoShow.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_friends_circle_poi_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(manager);

        // The adapter holds this same list instance, so appending to listAllInfo and notifying is
        // enough to refresh it.
        mPoiAdapter = new PoiResultAdapter(listAllInfo);
        mRecyclerView.setAdapter(mPoiAdapter);
        mPoiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the place name plus its coordinates as strings, along with
                // isShowLocation=true.
                AddressBean bean = new AddressBean();
                bean.setAddress(listAllInfo.get(position).name);
                bean.setLa(String.valueOf(listAllInfo.get(position).location.latitude));
                bean.setLo(String.valueOf(listAllInfo.get(position).location.longitude));
                Intent intent = new Intent();
                intent.putExtra("isShowLocation", true);
                intent.putExtra("poi", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mPoiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before searching, so the first load-more asks for page 1, the second
                // for page 2.
                pageNum++;
                handlePoi(latitude, longitude, pageNum);
            }
        }, mRecyclerView);
        // Hidden by the first search result, or by a failed fix before any search.
        mDialog = new ProbarDialog(this);
        mDialog.show();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("所在位置");

        // If this returns false, initView is skipped and every view and client field stays null,
        // which is why onResume, onPause and onDestroy null-check; onActivityResult can run
        // initView later.
        if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            return;
        }
        initView();
        initEvent();

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.activity_friends_circle_poi_btn_no_show) {
            // Sends back the launching intent itself with isShowLocation=false and no place.
            setResult(RESULT_OK, getIntent().putExtra("isShowLocation", false));
            finish();
        }
    }

    private class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // A GPS fix always replaces the coordinates and marks GPS as obtained.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) { // GPS定位 61
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    Globle.la = String.valueOf(latitude);
                    Globle.lo = String.valueOf(longitude);
                    isGpsOk = true;
                    if (!isPoiSuccess) {
                        // Stopping after the first usable fix keeps the 1000 ms updates from
                        // arriving while the search runs.
                        mLocationClient.stop();
                        handlePoi(latitude, longitude, pageNum);
                    }
                }
                // A network fix is used only while no GPS fix has been seen.
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位 161
                    if (!isGpsOk) {
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();
                        Globle.la = String.valueOf(latitude);
                        Globle.lo = String.valueOf(longitude);
                        if (!isPoiSuccess) {
                            mLocationClient.stop();
                            handlePoi(latitude, longitude, pageNum);
                        }
                    }
                }
                // Any other fix type means no usable position; if no search was started, the
                // dialog is hidden and the list stays empty.
                if (bdLocation.getLocType() != BDLocation.TypeGpsLocation
                        && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation
                        && !isPoiSuccess && mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    private class OnGetPoiSearchResultListenerImpl implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The dialog is shown only for the first load, but checking isShowing makes this
            // harmless on later pages.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // A null result makes the left side null, which differs from NO_ERROR, so both a null
            // result and any error code end paging.
            if ((poiResult != null ? poiResult.error : null) != SearchResult.ERRORNO.NO_ERROR) {
                mPoiAdapter.loadMoreEnd();
                return;
            }
            // An empty page adds nothing but still goes on to the completion step below.
            if (poiResult.getAllPoi().size() > 0) {
                listAllInfo.addAll(poiResult.getAllPoi());
                mPoiAdapter.notifyDataSetChanged();
            }
            // Page 0 is the initial load, not a load-more, so only pages from 1 on are marked
            // complete.
            if (pageNum >= 1) {
                mPoiAdapter.loadMoreComplete();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            Logger.v("poiDetailResult");
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            Logger.v("poiIndoorResult:" + poiIndoorResult.getmArrayPoiInfo().size());
        }
    }

    /**
     * Searches within 1000 m of the given point for the keyword "美食", 20 results per page sorted
     * nearest first; pageNum 2, for example, asks for the third page.
     */
    private void handlePoi(double latitude, double longitude, int pageNum) {
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.location(new LatLng(latitude, longitude));
        searchOption.pageNum(pageNum);
        searchOption.radius(1000);
        searchOption.keyword("美食");
        searchOption.pageCapacity(20);
        searchOption.sortType(PoiSortType.distance_from_near_to_far);
        mPoiSearch.searchNearby(searchOption);
        // The flag flips even if the request later fails, so a failed first search is not retried
        // by new fixes.
        isPoiSuccess = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLocationClient != null) {
            // After a pause this restarts fixes, but because isPoiSuccess is already true they
            // only update the stored coordinates.
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            // Releases the search instance and with it the result listener.
            mPoiSearch.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024) {
            // On return for request code 1024, the view and clients are built only if fine
            // location has since been granted.
            if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initView();
                initEvent();
            }
        }
    }
}
