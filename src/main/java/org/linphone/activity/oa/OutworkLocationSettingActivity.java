/*
 * Lets the user manage saved attendance locations for outwork check-in. It shows a Baidu map half
 * the screen tall with a red-point marker for each saved location, a swipe-to-delete list of those
 * locations, and a search box that offers keyword suggestions scoped to the current city. Location
 * fixes from LocationClient feed the map's my-location layer; the first fix centres the map and
 * fills sCity. Every finished pan or zoom makes the map centre mPickPoint and reverse-geocodes it
 * to show its address. Submit asks for a name and adds mPickPoint, or the last fix when nothing
 * was picked, then reloads the list from the server.
 */
package org.linphone.activity.oa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.OutworkLocationSettingListAdapter;
import org.linphone.adapter.SuggestionResultAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.KqAddressBean;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 外出打卡地点设置
 */
public class OutworkLocationSettingActivity extends BaseActivity implements View.OnClickListener, OnGetSuggestionResultListener {
    /**
     * Progress dialog built once in initView, shown by kqdz_Add and dismissed in each of its four
     * callback outcomes.
     */
    private MaterialDialog mDialog;
    //地图View
    private MapView mMapView;
    private RelativeLayout mLayoutMap; //Map容器
    private EditText mEditSearch;
    private Button mBtnSearch;
    private TextView mBtnSubmit;
    private ImageView mBtnEdit; //修改地址
    private ImageView mBtnLocation; //定位按钮
    private TextView mTextAddress; //地址信息
    private RecyclerView mRecyclerView; //地址搜索的列表
    private SuggestionResultAdapter mSuggestionAdapter;
    private SwipeMenuListView mListView; //Map中地址列表

    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    /**
     * Stays true until the first fix has centred the map; later fixes, arriving every two seconds,
     * then no longer move the camera away from where the user panned.
     */
    private boolean isFirstLocation = true;
    /**
     * Backing list handed to mAdapter; it is refilled in place with clear and addAll so the
     * adapter keeps the same reference. Swipe-delete and item clicks index into it by list
     * position.
     */
    private List<KqAddressBean> allAddressList = new ArrayList<>();
    private OutworkLocationSettingListAdapter mAdapter;

    private GeoCoder mGeoCoder;
    private OnGetGeoCoderResultListener mGetGeoCoderResultListener;

    private SuggestionSearch mSuggestionSearch; //suggestion
    /**
     * Backing list of mSuggestionAdapter, refilled in place the same way in onGetSuggestionResult.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfoList = new ArrayList<>();
    /**
     * City that scopes the suggestion search. The first fix fills it only while it is empty, and
     * every successful reverse geocode overwrites it.
     */
    private String sCity = ""; //城市名称


    private BitmapDescriptor mBdIconRedPoint;



    /**
     * Map centre after the last finished map movement, null until one has finished; submit prefers
     * it over the device location.
     */
    private LatLng mPickPoint; //手动选取点的地址

    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("考勤地点设置");
        // Views and listeners are wired only when fine location permission is held. Otherwise
        // every field set in initView stays null, the lifecycle methods skip them through their
        // null checks, and setup waits for onActivityResult.
        if (Globle_Mode.hasPermissions(OutworkLocationSettingActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            initView();
            initEvent();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outwork_location_setting;
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.activity_outwork_location_setting_mapview);
        mBaiduMap = mMapView.getMap();

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // Fires for every finished map movement, including the camera animations started by
        // handleLocationMapView, so moving the camera in code also updates mPickPoint and the
        // address text.
        mMapStatusChangeListener = new OnMapStatusChangeListenerImpl();
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);

        //设置定位图标
        mBdIconRedPoint = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red_point);

        //定位初始化

        mLocationClient = new LocationClient(getApplicationContext());
        // Receives fixes only after mLocationClient.start() is called in onResume.
        mBDLocationListener = new LocationListenerImpl();
        mLocationClient.registerLocationListener(mBDLocationListener);
        //设置定位参数
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes come in Baidu's bd09ll latitude and longitude, the same system the map, the
        // markers and the values sent to the server use.
        mOption.setCoorType("bd09ll");
        // A new fix arrives about every 2000 ms, and each one rewrites the map's location data
        // that getMyLocalLatlng reads.
        mOption.setScanSpan(2000); //每个两秒,定位一次
        mOption.setIsNeedAddress(true); //返回详细地址
        mOption.setOpenGps(true); //开启GPS
        mLocationClient.setLocOption(mOption);

        //根据坐标转发地址
        mGeoCoder = GeoCoder.newInstance();
        // In this screen the geocoder is asked only for reverse lookups of the map centre; the
        // forward-geocode callback is still handled.
        mGetGeoCoderResultListener = new OnGetGeoCoderResultListenerImpl();
        mGeoCoder.setOnGetGeoCodeResultListener(mGetGeoCoderResultListener);


        mSuggestionSearch = SuggestionSearch.newInstance();
        // The activity itself receives suggestion results in onGetSuggestionResult.
        mSuggestionSearch.setOnGetSuggestionResultListener(this);


        mLayoutMap = findViewById(R.id.activity_outwork_location_setting_layout_map);
        ViewGroup.LayoutParams mLayoutParams = mLayoutMap.getLayoutParams();
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        // The map container gets half the display height in pixels; on a 1920-pixel-tall display
        // that is 960.
        mLayoutParams.height = dm.heightPixels/2;
        mLayoutMap.setLayoutParams(mLayoutParams);



        mEditSearch = findViewById(R.id.activity_outwork_location_setting_edit_search);
        // The search button uses the btn_cancel id, and onClick treats that id as clearing the
        // search.
        mBtnSearch = findViewById(R.id.activity_outwork_location_setting_btn_cancel);
        mBtnSubmit = findViewById(R.id.activity_outwork_location_setting_btn_submit);
        mTextAddress = findViewById(R.id.activity_outwork_location_setting_text_address);
        mBtnEdit = (ImageView) findViewById(R.id.ctivity_outwork_location_setting_btn_edit);
        mBtnLocation = findViewById(R.id.activity_outwork_location_setting_btn_location);

        mBtnSearch.setOnClickListener(OutworkLocationSettingActivity.this);
        mBtnSubmit.setOnClickListener(OutworkLocationSettingActivity.this);
        mBtnEdit.setOnClickListener(OutworkLocationSettingActivity.this);
        mBtnLocation.setOnClickListener(this);


        //搜索框获取焦点时显示搜索到的地址
        mEditSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        //搜索框输入内容时显示搜索到的地址
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No request is sent for blank text, a hidden suggestion list or a null city. This
                // also covers the setText("") done by the cancel button, which blanks the text
                // before it clears focus.
                if (s == null || s.toString().trim().equals("") || mRecyclerView.getVisibility() == View.GONE || sCity == null) {
                    return;
                }

                //根据城市/关键字 搜索 suggestion
                SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
                suggestionSearchOption.keyword(s.toString());
                suggestionSearchOption.city(sCity);
                // The request is asynchronous, and its results arrive in onGetSuggestionResult.
                mSuggestionSearch.requestSuggestion(suggestionSearchOption);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mDialog = new MaterialDialog.Builder(this)
                .title("上传中")
                .content("请稍候...")
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .build();

        //已保存的考勤地点列表
        mListView = (SwipeMenuListView) findViewById(R.id.activity_outwork_location_setting_listview);
        mAdapter = new OutworkLocationSettingListAdapter(OutworkLocationSettingActivity.this, allAddressList);
        mListView.setAdapter(mAdapter);
        // Every row gets exactly one menu item, delete, so index 0 in the click handler below is
        // always the delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(DimenUtils.dp2px(getApplicationContext(), 60));
                // set a icon
                openItem.setIcon(R.drawable.ic_delete_white);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        int id = allAddressList.get(position).getId();
                        kqdz_Del(id);
                        break;
                }
                return false;
            }
        });

        // Tapping a saved location hides the suggestions and animates to the point at zoom 20 with
        // no new marker, since kqdz_List already drew one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRecyclerView.setVisibility(View.GONE);
                mEditSearch.clearFocus();
                //移动到地图某点
                LatLng latLng = new LatLng(allAddressList.get(position).getLa(), allAddressList.get(position).getLo());
                handleLocationMapView(false, latLng, 20, null);
            }
        });


        //搜索地址的列表
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_outwork_location_setting_recycler_view_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuggestionAdapter = new SuggestionResultAdapter(suggestionInfoList);
        mRecyclerView.setAdapter(mSuggestionAdapter);
        // A suggestion whose pt is null only hides the list, because handleLocationMapView returns
        // at once on a null point.
        mSuggestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //地图中心点移到该位置
                handleLocationMapView(false, suggestionInfoList.get(position).pt, 17, null);
                //隐藏搜索的View
                mRecyclerView.setVisibility(View.GONE);
                //取消EditText焦点
                mEditSearch.clearFocus();
            }
        });

    }

    @Override
    public void initEvent() {
        //获取用户当前所有的签到地点
        kqdz_List();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_outwork_location_setting_btn_cancel:
                // Clearing the text first makes onTextChanged return early, so no suggestion
                // request is sent for the empty box.
                mEditSearch.setText("");
                mEditSearch.clearFocus();
                mRecyclerView.setVisibility(View.GONE);
                suggestionInfoList.clear();
                mSuggestionAdapter.notifyDataSetChanged();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);

                break;
            case R.id.activity_outwork_location_setting_btn_location:
                //移动到地图某点
                handleLocationMapView(false, getMyLocalLatlng(), 17, null);
                break;
            case R.id.ctivity_outwork_location_setting_btn_edit:

                break;
            case R.id.activity_outwork_location_setting_btn_submit:

                //输入名称后添加当前选取的地点
                new MaterialDialog.Builder(this)
                        .title("请输入地点名称")

                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .inputRangeRes(1, 15, R.color.colorJ)
                        .input("不能为空", null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (!input.toString().trim().isEmpty()) {
                                    dialog.dismiss();
                                    // The picked map centre wins. Without one, the last fix is
                                    // used; if that is null too, kqdz_Add shows a location-error
                                    // toast.
                                    if (mPickPoint != null) {
                                        kqdz_Add(mPickPoint, input.toString());
                                    } else {
                                        kqdz_Add(getMyLocalLatlng(), input.toString());
                                    }

                                }
                            }
                        })
                        .negativeText("取消")
                        .show();




                break;
        }
    }

    //获取用户所有的签到地点
    private void kqdz_List() {

        // When offline, only a toast is shown and the list and markers keep their current state.
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        // The stored username and password go with each request. Network errors and timeouts are
        // ignored, so the list stays as it was.
        Globle_Mode.kqdz_List(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), new BaseDataCallbackListener() {
            @Override
            public void networkError() {

            }

            @Override
            public void networkConttionTimeOut() {

            }

            @Override
            public void callBack(boolean isSuccess, String json) {
                if (isSuccess) {
                    // This callback may run off the UI thread. The shared list, the map and the
                    // adapter are touched only inside runOnUiThread.
                    List<KqAddressBean> addressBeans = new Gson().fromJson(json, new TypeToken<List<KqAddressBean>>(){}.getType());
                    OutworkLocationSettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //将数据录入本地
                            allAddressList.clear();
                            allAddressList.addAll(addressBeans);
                            // All overlays are removed before the markers are redrawn, so a
                            // deleted location's marker disappears. Each saved point gets a red
                            // marker, and each call also animates the camera to it at zoom 19, so
                            // the last address in the list is the last camera target issued.
                            mBaiduMap.clear();
                            for (KqAddressBean addressBean : allAddressList) {
                                LatLng latLng = new LatLng(addressBean.getLa(), addressBean.getLo());

                                handleLocationMapView(true, latLng, 19, mBdIconRedPoint);
                            }
                            // The adapter is notified only after the shared list has been fully
                            // replaced on the UI thread.
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });
    }

    /**
     * A null point, meaning no pick and no fix yet, makes no request and shows only a toast.
     */
    private void kqdz_Add(LatLng latLng, String sName) {
        if (latLng != null) {
            if (!NetUtils.isConnected(getApplicationContext())) {
                ToastUtils.showNetBreakToast(getApplicationContext());
                return;
            }
            // The progress dialog is dismissed on error, timeout, success or a failed response.
            mDialog.show();
            // Latitude and longitude are sent as String.valueOf decimal strings, together with the
            // typed name and the fixed string "50".
            Globle_Mode.kqdz_Add(getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    String.valueOf(latLng.latitude),
                    String.valueOf(latLng.longitude),
                    sName,
                    "50", new BaseDataCallbackListener() {
                        @Override
                        public void networkError() {
                            OutworkLocationSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), "添加失败");
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            OutworkLocationSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), "添加失败");
                                }
                            });
                        }

                        @Override
                        public void callBack(boolean isSuccess, String json) {
                            if (isSuccess) {
                                OutworkLocationSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.dismiss();
                                        ToastUtils.showToast(getApplicationContext(), "添加成功");
                                        // A successful add reloads the list, which redraws every
                                        // marker and refreshes the adapter.
                                        kqdz_List();
                                    }
                                });
                            } else {
                                OutworkLocationSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.dismiss();
                                        ToastUtils.showToast(getApplicationContext(), "添加失败");
                                    }
                                });
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(getApplicationContext(), "定位有误，请重试");
        }
    }

    private void kqdz_Del(int id) {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        // Deletes by server id. On success the full list is reloaded; every failure path gives the
        // user no feedback.
        Globle_Mode.kqdz_Del(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), String.valueOf(id), new BaseDataCallbackListener() {
            @Override
            public void networkError() {

            }

            @Override
            public void networkConttionTimeOut() {

            }

            @Override
            public void callBack(boolean isSuccess, String json) {
                if (isSuccess) {
                    kqdz_List();
                }
            }
        });
    }

    /**
     * 操作地图：可选添加标记，并移动到该点
     */
    private void handleLocationMapView(boolean isAddMarker, LatLng latLng, int zoom, BitmapDescriptor adderIcon) {
        // Guards against a missing fix and against suggestions without coordinates.
        if (latLng == null) {
            return;
        }
        if (isAddMarker) {
            // A marker is added only on request, with the icon the caller passes in.
            mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(adderIcon));
        }
        //移动到某点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }


    /**
     * 当 EditText输入内容时，请求该接口获取联想结果
     * results：suggest返回的suggest的list，元素为SuggestionResult.SuggestionInfo类型。
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Null or empty results leave the previous suggestions in place and do not change their
        // visibility.
        if (suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0) {
            suggestionInfoList.clear();
            suggestionInfoList.addAll(suggestionResult.getAllSuggestions());
            mSuggestionAdapter.notifyDataSetChanged();
            // The list is shown whenever non-empty results arrive, even if it was hidden after the
            // request was sent.
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回手机当前所在位置的经纬度
     */
    public LatLng getMyLocalLatlng() {
        // This reads the last data given to setMyLocationData. It reflects the most recent fix,
        // not a fresh query. Before the first fix there is no data, and null is returned.
        MyLocationData locationData = mBaiduMap.getLocationData();
        if (locationData == null) {
            return null;
        }
        return new LatLng(locationData.latitude, locationData.longitude);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mRecyclerView is null when setup never ran. While suggestions are visible, Back
            // first hides them and the keyboard and returns false; otherwise it gets the default
            // handling.
            if (mRecyclerView == null || mRecyclerView.getVisibility() == View.GONE) {
                return super.onKeyDown(keyCode, event);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mEditSearch.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始定位
        if (mLocationClient != null) {
            // Location updates run only while the activity is in the foreground: started here and
            // stopped in onPause.
            mLocationClient.start();
        }

        //在activity执行onResume时必须调用mMapView. onResume ()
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
        //在activity执行onPause时必须调用mMapView. onPause ()
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling the view makes any later lifecycle call skip it.
            mMapView = null;
        }

        //释放地理编码检索实例
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }

    }


    /**
     * 根据经纬度/坐标 得到地址
     */
    private class OnGetGeoCoderResultListenerImpl implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // A forward-geocode success animates to the found point at zoom 17; a failure shows a
            // toast and adds the error code name when a result exists.
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                LatLng latLng = geoCodeResult.getLocation();
                handleLocationMapView(false, latLng, 17, null);
            } else {
                ToastUtils.showToast(getApplicationContext(), "没有检索到该地址" + (geoCodeResult == null ? "" : (":" + geoCodeResult.error.toString())));
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            //反Geo搜索
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                //详细地址
                if (mTextAddress.getVisibility() == View.GONE) {
                    mTextAddress.setVisibility(View.VISIBLE);
                }
                // Shows the full address of the map centre. The city then rescopes suggestion
                // searches, replacing the value the first fix set.
                mTextAddress.setText(reverseGeoCodeResult.getAddress());
                sCity = reverseGeoCodeResult.getAddressDetail().city;
            } else {
                // A failed or empty reverse lookup hides the address text instead of leaving a
                // stale address.
                if (mTextAddress.getVisibility() == View.VISIBLE) {
                    mTextAddress.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 监听百度地图载图变化监听
     */
    private class OnMapStatusChangeListenerImpl implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The target is the map centre. It is stored before the geocode request, so submit
            // uses it even when the lookup fails.
            mPickPoint = mapStatus.target;

            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(mPickPoint);
            mGeoCoder.reverseGeoCode(reverseGeoCodeOption);

        }
    }


    /**
     * 注册百度定位监听事件
     */
    public class LocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // Accuracy comes from the fix radius, while direction is a fixed 100 rather than a
                // sensor heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // Stored data is what getMyLocalLatlng returns, so the call below reads back this
                // very fix.
                mBaiduMap.setMyLocationData(locData);


                if (isFirstLocation) {
                    // Only the first fix centres the map at zoom 17, which also sets mPickPoint
                    // through the map status listener.
                    handleLocationMapView(false, getMyLocalLatlng(), 17, null);
                    isFirstLocation = false;
                }
                // Fills the city from the fix only while it is still empty, so a city set by
                // reverse geocoding is not overwritten.
                if (TextUtils.isEmpty(sCity)) {
                    sCity = bdLocation.getCity();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 is handled. When permission is now held, the setup skipped in
        // onCreate runs here, and the onResume that follows onActivityResult starts the newly
        // created location client and map.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(OutworkLocationSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initView();
                initEvent();
            }
        }
    }
}
