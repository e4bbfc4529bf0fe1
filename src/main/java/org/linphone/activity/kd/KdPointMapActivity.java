/*
 * Shows broadband points on a Baidu map for the visible area and lets the user filter, inspect and
 * measure them. Each time the map stops moving outside ranging mode, changeMap turns the viewport
 * into four corners and kd_dw_map fetches the points inside them, replacing every marker on the
 * map. Base data loaded once by kd_dw_com fills the type and state drop-downs, and their choices
 * (mLb, mDqzt) go with each later fetch. Tapping a marker either selects it, filling the bottom
 * panel and fetching details through kd_dw, or in ranging mode appends it to a measured polyline
 * that backUp can undo step by step. Setup runs only once fine-location permission is held, and
 * the location client runs between onResume and onPause.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.BdGuideActivity;
import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.kd.KdPointMapTypeDistanceBean;
import org.linphone.beans.kd.KdPointMapTypeLbBean;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.beans.kd.KdProjectLbBean;
import org.linphone.beans.kd.KdRangingBean;
import org.linphone.event.UpdateKdProjectEvent;
import org.linphone.inteface.KdPointMapTypeListener;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.CircleMarkTextView;
import org.linphone.ui.ForceClickImageView;
import org.linphone.ui.MaterialSearchView.MaterialSearchView;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 宽带地图
 */

public class KdPointMapActivity extends BaseActivity2 implements View.OnClickListener, BaiduMap.OnMapLoadedCallback {

    /**
     * The 10sp size is converted to pixels once, when the activity object is built, because
     * TextOptions.fontSize takes pixels.
     */
    private int fontSize = SizeUtils.sp2px(10);// 测距字号大小

    private View mView;
    // 点信息显示区域
    private RelativeLayout mLayoutBottom;
    private ForceClickImageView mImgIcon;
    private TextView mTextName;
    private TextView mTextLb;
    private TextView mTextAddress;
    private TextView mTextMs;
    private LinearLayout mLayoutSl;
    private TextView mTextSl;
    private ImageView mBtnTarget;
    private ImageView mBtnClose;
    // 底部按钮区域
    private ImageView mBtnLocation;
    private TextView mBtnDh;
    private ImageView mBtnMapCj;
    private ImageView mBtnMapType;
    private ImageView mBtnManage;
    // 测距按钮区域
    private LinearLayout mLayoutCj;
    private TextView mTextCjTotal;
    private TextView mBtnCjBackup;
    private ListView mTypeListView;
    private ListView mZtListView;
    private ListDropDownAdapter typeAdapter;
    private ListDropDownAdapter ztAdapter;
    private MaterialDialog mDialog;
    private CircleMarkTextView mMarkView;

    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener;
    private MyLocationData mLocData;
    private Overlay myOverlay;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private DropDownMenu mDropDownMenu;
    // 筛选, 弹出菜单, 装载对应的view
    private List<View> popupViews = new ArrayList<>();
    /**
     * Points from the latest viewport fetch; cleared and refilled on each successful kd_dw_map.
     */
    private List<KdPointBean> pointsList = new ArrayList<>();
    /**
     * Marker options rebuilt from pointsList on each fetch and handed to the map in one
     * addOverlays call.
     */
    private List<OverlayOptions> overlaysList = new ArrayList<>();
    private OnMarkerClickListenerImpl mOnMarkerClickListener;
    private OnMapStatusChangeListenerImpl mMapStatusChangeListener;
    /**
     * Only the first location fix re-centers the camera; later fixes just move the own-position
     * marker.
     */
    private boolean isFirstLocation = true;
    /**
     * Marker last selected outside ranging mode; its normal type icon is put back when another
     * marker is tapped.
     */
    private Marker vMarker = null;
    private MaterialSearchView mSearchView;

    /**
     * Per-type marker icons, each created on first use by getBitmapDescriptor and reused
     * afterwards.
     */
    private BitmapDescriptor iconAP;
    private BitmapDescriptor iconDP;
    private BitmapDescriptor iconFP;
    private BitmapDescriptor iconJTH;
    private BitmapDescriptor iconLED;
    private BitmapDescriptor iconCA;

    private String[] headers = {"类型", "状态"};
    private List<KdPointMapTypeLbBean> mTypeList = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    private List<String> zts = new ArrayList<>();
    /**
     * Type filter sent with every point fetch; "22" is what choosing the first (default) type row
     * sets.
     */
    private String mLb = "22";
    /**
     * State filter; empty means the default state row is chosen.
     */
    private String mDqzt = "";
    private ArrayList<KdProjectCableBean> mLxList = new ArrayList<>();
    private ArrayList<KdProjectCableBean> mDqList = new ArrayList<>();
    private ArrayList<KdProjectCableBean> mZtList = new ArrayList<>();
    private ArrayList<KdProjectLbBean> mLbList = new ArrayList<>();

    /**
     * Viewport corners set by changeMap: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
     * They stay null until the first map move finishes, which is why the filter listeners check
     * mCenterPoint before using them.
     */
    private LatLng mLatLng1;
    private LatLng mLatLng2;
    private LatLng mLatLng3;
    private LatLng mLatLng4;
    private LatLng mCenterPoint;

    /**
     * Point shown in the bottom panel; used by navigation, zoom-to-point and the parent-point
     * link.
     */
    private KdPointBean mCheckedPoint;
    /**
     * Parent point returned with the selected point's details, or null when the response has none.
     */
    private KdPointBean mParentPoint;
    private ArrayList<ImgsBean> mImgsList = new ArrayList<>();
    /**
     * True while a viewport fetch is in flight; further fetches return early instead of queuing.
     */
    private boolean isLoading = false;
    /**
     * Permission code from base data; any value other than "-1" reveals the manage button.
     */
    private String mAction;

    /**
     * Ranging state. This list holds every picked point; mRangingList and mColorList get one entry
     * per segment, so they run one shorter once two points exist. mLineOverlays and mTextOverlays
     * also get one entry per segment, while mPointOverlays gets one red dot per map tap. backUp
     * pops the last element of each list on its own.
     */
    private List<LatLng> mDistanceList = new ArrayList<>();
    private List<KdRangingBean> mRangingList = new ArrayList<>();
    private List<Integer> mColorList = new ArrayList<>();
    private List<Overlay> mLineOverlays = new ArrayList<>();
    private List<Overlay> mTextOverlays = new ArrayList<>();
    private List<Overlay> mPointOverlays = new ArrayList<>();

    private SuggestionSearch mSuggestionSearch;
    /**
     * Latest suggestions; position i here matches position i of mSuggestions, which the item click
     * below relies on.
     */
    private List<SuggestionResult.SuggestionInfo> mSuggestionList = new ArrayList<>();
    private String[] mSuggestions;
    /**
     * Picking a suggestion closes the search and flies the camera there at zoom 19; outside
     * ranging mode the end of that move reloads points for the new area.
     */
    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSearchView.closeSearch();
            SuggestionResult.SuggestionInfo suggestionInfo = mSuggestionList.get(position);
            handleLocationMapView(suggestionInfo.getPt(), 19);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the permission check so that the unconditional unregister in onDestroy
        // always has a matching registration.
        EventBus.getDefault().register(this);

        // Without fine location the activity stays blank: bar, views and data are set up later
        // from onActivityResult once permission is granted.
        if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            return;
        }

        this.initBar();
        this.initView();
        this.initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without location permission the screen is not set up yet, so there is no search menu.
        if (mSearchView == null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the menu item so that tapping the item opens the search.
        mSearchView.setMenuItem(item);
        return true;
    }

    /**
     * Sets the toolbar as action bar; the back arrow finishes the activity rather than navigating
     * up.
     */
    private void initBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_kd_point_map_toolbar);
        toolbar.setTitle("宽带覆盖");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 返回按钮
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_blue_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // The map content is inflated detached and later handed to the drop-down menu as its
        // content view in setDropDownMenu, so its ids are looked up on mView rather than on the
        // activity.
        mView = LayoutInflater.from(this).inflate(R.layout.kd_point_map_contain, null);

        // 点信息显示区域
        mLayoutBottom = (RelativeLayout) mView.findViewById(R.id.kd_point_map_contain_layout_bottom);
        mImgIcon = (ForceClickImageView) mView.findViewById(R.id.kd_point_map_contain_img_1);
        mImgIcon.setOnClickListener(this);
        mTextName = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_name);
        mTextLb = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_lb);
        mTextAddress = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_address);
        mTextMs = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_ms);
        mLayoutSl = (LinearLayout) mView.findViewById(R.id.kd_point_map_contain_layout_sl);
        mTextSl = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_sl);
        mTextSl.setOnClickListener(this);
        mBtnTarget = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_target);
        mBtnTarget.setOnClickListener(this);
        mBtnClose = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_close);
        mBtnClose.setOnClickListener(this);

        // 底部按钮区域
        mBtnLocation = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_location);
        mBtnLocation.setOnClickListener(this);
        mBtnDh = (TextView) mView.findViewById(R.id.kd_point_map_contain_btn_dh);
        mBtnDh.setOnClickListener(this);
        mBtnMapCj = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_map_cj);
        mBtnMapCj.setOnClickListener(this);
        mBtnMapType = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_map_type);
        mBtnMapType.setOnClickListener(this);
        mBtnManage = (ImageView) mView.findViewById(R.id.kd_point_map_contain_btn_manage);
        mBtnManage.setOnClickListener(this);

        // 测距按钮区域
        mLayoutCj = (LinearLayout) mView.findViewById(R.id.kd_point_map_contain_layout_cj);
        mTextCjTotal = (TextView) mView.findViewById(R.id.kd_point_map_contain_text_cj_total);
        mBtnCjBackup = (TextView) mView.findViewById(R.id.kd_point_map_contain_btn_cj_backup);
        // The undo button shows only after a ranging point exists; handleBtnBackup keeps it in
        // sync.
        mBtnCjBackup.setVisibility(View.GONE);
        mBtnCjBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backUp();
            }
        });

        // 百度地图
        mMapView = (MapView) mView.findViewById(R.id.kd_point_map_contain_mapview);
        mLocationListener = new MyLocationListener();
        mOnMarkerClickListener = new OnMarkerClickListenerImpl();
        mMapStatusChangeListener = new OnMapStatusChangeListenerImpl();
        mBaiduMap = mMapView.getMap();
        // The SDK's own-location layer is off; MyLocationListener draws its own marker instead.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // In ranging mode a tap on empty map or on a POI drops a red dot, recorded for
                // undo, and adds the spot as a ranging point; outside ranging mode taps do
                // nothing.
                if (((String) mBtnMapCj.getTag()).equals("1")) {
                    BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.ic_dw_red);
                    MarkerOptions oPointOptions = new MarkerOptions().position(latLng).zIndex(15).icon(mark);
                    Overlay pOverlay = mBaiduMap.addOverlay(oPointOptions);
                    mPointOverlays.add(pOverlay);

                    addCjPoint(latLng);
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                LatLng latLng = mapPoi.getPosition();

                if (((String) mBtnMapCj.getTag()).equals("1")) {
                    BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.ic_dw_red);
                    MarkerOptions oPointOptions = new MarkerOptions().position(latLng).zIndex(15).icon(mark);
                    Overlay pOverlay = mBaiduMap.addOverlay(oPointOptions);
                    mPointOverlays.add(pOverlay);

                    addCjPoint(latLng);
                }
            }
        });

        // Requests high-accuracy fixes in bd09ll coordinates every 5000 ms, with address and POI
        // data; the client is started in onResume and stopped in onPause.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(5000); // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // An empty or missing result leaves the previous suggestions on screen.
                if (res.getAllSuggestions() == null || res.getAllSuggestions().size() <= 0) {
                    return;
                }
                mSuggestionList.clear();
                mSuggestionList.addAll(res.getAllSuggestions());
                List<String> names = new ArrayList<>();
                for (SuggestionResult.SuggestionInfo info : mSuggestionList) {
                    names.add(info.getKey());
                }
                // Suggestion keys become the display strings, and the item listener is attached
                // again with each new result.
                mSuggestions = names.toArray(new String[names.size()]);

                mSearchView.setSuggestions(mSuggestions);
                mSearchView.setOnItemClickListener(mListener);
            }
        });

        // 下拉框列表
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_kd_point_map_dropdownmenu);
        
        // 初始化类型列表
        mTypeListView = new ListView(this);
        typeAdapter = new ListDropDownAdapter(this, types);
        mTypeListView.setDividerHeight(0);
        mTypeListView.setAdapter(typeAdapter);
        popupViews.add(mTypeListView);
        mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the "默认" entry prepended in kd_dw_com, so it maps to "22"; other rows
                // read the id at the same index, since types was built from mTypeList in order.
                // Example: tapping row 2 sends the id of the second type from the server.
                mLb = i == 0 ? "22" : "" + mTypeList.get(i).getId();
                
                typeAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers[0] : types.get(i));
                mDropDownMenu.closeMenu();
                
                // Re-fetches only once changeMap has stored the viewport corners; otherwise the
                // choice waits for the next map move. The bottom panel is hidden because the
                // selected marker is about to be replaced.
                if (mCenterPoint != null) {
                    mLayoutBottom.setVisibility(View.GONE);
                    kd_dw_map(mLb, mDqzt,
                            mLatLng1.latitude, mLatLng1.longitude,
                            mLatLng2.latitude, mLatLng2.longitude,
                            mLatLng3.latitude, mLatLng3.longitude,
                            mLatLng4.latitude, mLatLng4.longitude);
                }
            }
        });

        // 初始化状态列表
        mZtListView = new ListView(this);
        ztAdapter = new ListDropDownAdapter(this, zts);
        mZtListView.setDividerHeight(0);
        mZtListView.setAdapter(ztAdapter);
        popupViews.add(mZtListView);
        mZtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the placeholder state added in kd_dw_com and clears the filter; other
                // rows send the state item text.
                mDqzt = i == 0 ? "" : mZtList.get(i).getItem();
                
                ztAdapter.setCheckItem(i);
                mDropDownMenu.setTabText(i == 0 ? headers[1] : zts.get(i));
                mDropDownMenu.closeMenu();
                
                if (mCenterPoint != null) {
                    mLayoutBottom.setVisibility(View.GONE);
                    kd_dw_map(mLb, mDqzt,
                            mLatLng1.latitude, mLatLng1.longitude,
                            mLatLng2.latitude, mLatLng2.longitude,
                            mLatLng3.latitude, mLatLng3.longitude,
                            mLatLng4.latitude, mLatLng4.longitude);
                }
            }
        });

        // The type list must be first and the state list second to line up with headers.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mView);
        
        // 搜索
        mSearchView = (MaterialSearchView) findViewById(R.id.activity_kd_point_map_searchview);
        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setEllipsize(true);
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query removes the suggestion list; any other text asks Baidu for
                // suggestions, which arrive in the listener set above.
                if (TextUtils.isEmpty(newText)) {
                    mSuggestions = null;
                    mSearchView.setSuggestions(mSuggestions);
                } else {
                    requestSuggestion(newText);
                }
        
                return false;
            }
        
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only returns true; the camera moves only when a suggestion is picked.
                return true;
            }
        });
    }

    @Override
    public void initEvent() {
        // Only base data is loaded here; points are fetched after the map moves and changeMap
        // runs.
        kd_dw_com(); // 基础数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kd_point_map_contain_btn_location: // 自己定位
                // Does nothing until the first location fix has arrived.
                if (mLocData != null) {
                    handleLocationMapView(new LatLng(mLocData.latitude, mLocData.longitude), 19);
                }
                break;

            case R.id.kd_point_map_contain_btn_dh: // 点击地图导航
                if (mCheckedPoint != null) {
                    Intent intent = new Intent(this, BdGuideActivity.class);
                    intent.putExtra("cLa", mCheckedPoint.getLa());
                    intent.putExtra("cLo", mCheckedPoint.getLo());
                    intent.putExtra("cAddr", mCheckedPoint.getAddress());
                    startActivity(intent);
                }
                break;

            case R.id.kd_point_map_contain_btn_map_cj: // 测距
                // The button's tag holds the mode, "1" while ranging and "0" otherwise; the
                // map-click, marker-click and status-change listeners all branch on it.
                if (((String) mBtnMapCj.getTag()).equals("0")) { // 进入测距模式
                    enterRangingMode();
                } else { // 退出测距模式
                    exitRangingMode();

                    // exitRangingMode only forgets the overlay references, so the map is cleared
                    // here and points for the current viewport are fetched again.
                    mBaiduMap.clear();
                    changeMap(mBaiduMap.getMapStatus());
                }
                break;

            case R.id.kd_point_map_contain_btn_manage:
                // Passes the base data lists loaded by kd_dw_com on to the project screen.
                Intent intent = new Intent(this, KdProjectSelectActivity.class);
                intent.putExtra("action", mAction);
                intent.putParcelableArrayListExtra("lx", mLxList);
                intent.putParcelableArrayListExtra("lblist", mLbList);
                intent.putParcelableArrayListExtra("dq", mDqList);
                intent.putParcelableArrayListExtra("zt", mZtList);
                startActivity(intent);
                break;

            case R.id.kd_point_map_contain_btn_map_type:  // 地图类型切换
                // Tag "1" means the normal map is showing; each tap flips tag, icon and map type
                // together.
                if (((String) mBtnMapType.getTag()).equals("1")) {
                    // 卫星地图
                    mBtnMapType.setTag("0");
                    mBtnMapType.setImageResource(R.drawable.map_2dmap_ico);
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                } else {
                    // 普通地图
                    mBtnMapType.setTag("1");
                    mBtnMapType.setImageResource(R.drawable.map_wxmap_ico);
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }
                break;

            case R.id.kd_point_map_contain_btn_close:
                mLayoutBottom.setVisibility(View.GONE);
                break;

            case R.id.kd_point_map_contain_img_1:
                // Images come from the last kd_dw response; with none the viewer is not opened.
                if (mImgsList.size() == 0) {
                    ToastUtils.showToast(getApplicationContext(), "暂无图片");
                    return;
                }
                Intent intent2 = new Intent(this, PhotoActivity.class);
                intent2.putParcelableArrayListExtra("imgs", mImgsList);
                startActivity(intent2);
                break;

            case R.id.kd_point_map_contain_btn_target:
                if (mCheckedPoint != null) {
                    handleLocationMapView(new LatLng(mCheckedPoint.getLa(), mCheckedPoint.getLo()), 20);
                }
                break;

            case R.id.kd_point_map_contain_text_sl:
                // Needs both the selected point and its parent, which kd_dw sets from the details
                // response.
                if (mCheckedPoint != null && mParentPoint != null) {
                    Intent mapIntent = new Intent(this, KdSlMapActivity.class);
                    mapIntent.putExtra("current", mCheckedPoint);
                    mapIntent.putExtra("parent", mParentPoint);
                    startActivity(mapIntent);
                }
                break;
        }
    }

    // 基础数据, 添加项目时使用
    private void kd_dw_com() {
        // Runs the base-data request; its callback fills the filter lists and the lists passed to
        // the project screen.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_dw_com(getApplicationContext(), new KdPointMapTypeListener() {
                @Override
                public void onSuccess(String msg,
                                      List<KdPointMapTypeDistanceBean> distanceList,
                                      List<KdPointMapTypeLbBean> typeLbList,
                                      List<KdProjectCableBean> lxList,
                                      List<KdProjectLbBean> lbList,
                                      List<KdProjectCableBean> dqList,
                                      List<KdProjectCableBean> ztList,
                                      String action,
                                      String qx, String projectType) {
                    // 类型
                    mTypeList.clear();

                    // A local "默认" entry goes to index 0 so list indexes line up with the
                    // drop-down rows; the type listener maps row 0 to "22" instead of reading this
                    // id.
                    KdPointMapTypeLbBean bean = new KdPointMapTypeLbBean();
                    bean.setLbmc("默认");
                    bean.setId(1);
                    mTypeList.add(bean);

                    mTypeList.addAll(typeLbList);
                    // Adds display names to types in the same order as mTypeList, which the type
                    // drop-down shows.
                    for (KdPointMapTypeLbBean typeBean : mTypeList) {
                        types.add(typeBean.getLbmc());
                    }

                    // 线芯
                    mLxList.clear();
                    mLxList.addAll(lxList);

                    // 类别
                    mLbList.clear();
                    mLbList.addAll(lbList);

                    // 单区
                    mDqList.clear();
                    mDqList.addAll(dqList);

                    // 状态
                    mZtList.clear();
                    // Same placeholder pattern for states: row 0 means no state filter.
                    KdProjectCableBean ztBean = new KdProjectCableBean("默认");
                    mZtList.add(ztBean);
                    mZtList.addAll(ztList);
                    for (KdProjectCableBean ztBean2 : mZtList) {
                        zts.add(ztBean2.getItem());
                    }

                    // 权限
                    mAction = action;
                    // Posted to the UI thread because it touches a view, as the other network
                    // callbacks here also do.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A value of "-1" leaves the manage button in whatever visibility the
                            // layout gave it.
                            if (!mAction.equals("-1")) {
                                // 有管理权限
                                mBtnManage.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                @Override
                public void onError(String errorMsg) {
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 铺点
    private void kd_dw_map(String lb, String dqzt,
                             double lat1, double lng1,
                             double lat2, double lng2,
                             double lat3, double lng3,
                             double lat4, double lng4) {
        // Fetches points inside the four corners under the current filters and redraws all markers
        // from the result.
        if (NetUtils.isConnected(getApplicationContext())) {
            // A fetch already in flight makes this call return at once; the viewport it asked for
            // is not fetched later.
            if (isLoading) {
                return;
            }

            isLoading = true;
            Globle_Kd.kd_dw_map(getApplicationContext(),
                    lb, "" + lat1, "" + lng1, "" + lat2, "" + lng2, "" + lat3, "" + lng3, "" + lat4, "" + lng4, dqzt,
                    "","", new NormalDataCallbackListener<List<KdPointBean>>() {
                @Override
                public void onSuccess(String msg, List<KdPointBean> data) {
                    runOnUiThread(() -> {
                        pointsList.clear();
                        pointsList.addAll(data);
                        // New markers replace everything, so any measurement in progress is
                        // dropped first; its overlays vanish with the clear below.
                        exitRangingMode(); // 退出测距模式

                        // 显示点
                        mBaiduMap.clear();
                        overlaysList.clear();
                        // Each marker carries its point in the extras under "info", which the
                        // marker click listener reads back.
                        for (KdPointBean point : pointsList) {
                            BitmapDescriptor b = getBitmapDescriptor(point);

                            LatLng latLng = new LatLng(point.getLa(), point.getLo());
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("info", point);
                            OverlayOptions overlayOptions = new MarkerOptions()
                                    .position(latLng)
                                    .icon(b)
                                    .zIndex(15)
                                    .extraInfo(bundle);
                            overlaysList.add(overlayOptions);
                        }
                        mBaiduMap.addOverlays(overlaysList);
                    });
                    isLoading = false;
                }

                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(() -> {
                        // The no-data message means the area is empty, so old markers are cleared
                        // quietly; any other error shows a toast and keeps the map as it is.
                        if (errorMsg.equals("暂无数据")) {
                            mBaiduMap.clear();
                            overlaysList.clear();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                        isLoading = false;
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void requestSuggestion(String keyword) {
        // Suggestions are limited to one fixed city; results come back through the listener set up
        // in initView.
        SuggestionSearchOption option = new SuggestionSearchOption().city("泉州").keyword(keyword);
        mSuggestionSearch.requestSuggestion(option);
    }

    // 点详情
    private void kd_dw(int xh) {
        // Fetches the details of point xh for the bottom panel: images for the viewer and
        // thumbnail, and the parent point link.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_dw(getApplicationContext(), "" + xh, new KdProjectAddListener() {
                @Override
                public void onSuccess(String msg, List<ImgsBean> imgsList1, List<ImgsBean> imgsList2, KdPointBean pointBean, KdPointBean sjBean, List<KdDwBean> listBeans) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both image lists are merged for the photo viewer; only the first
                            // image of the first list is used as thumbnail.
                            mImgsList.clear();
                            mImgsList.addAll(imgsList1);
                            mImgsList.addAll(imgsList2);

                            if (imgsList1.size() > 0) {
                                Glide.with(KdPointMapActivity.this).load(imgsList1.get(0).getSl1()).into(mImgIcon);
                            }

                            mParentPoint = sjBean;
                            // The parent row shows only when a parent with a non-empty name
                            // exists, as "[id]name".
                            if (sjBean != null && !TextUtils.isEmpty(sjBean.getName())) {
                                mLayoutSl.setVisibility(View.VISIBLE);
                                mTextSl.setText("[" + sjBean.getId() + "]" + sjBean.getName());
                            } else {
                                mLayoutSl.setVisibility(View.GONE);
                                mTextSl.setText("");
                            }
                        }
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Handles taps on point markers, with separate paths for ranging mode and normal mode.
     */
    private class OnMarkerClickListenerImpl implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mBtnMapCj.getTag().equals("1")) {
                // 测距模式
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    KdPointBean point = bundle.getParcelable("info");
                    if (point != null) {
                        // The picked marker is enlarged 1.5x to show it is part of the
                        // measurement.
                        marker.setScale(1.5f);
                        marker.setZIndex(15);
                        
                        // 检测是否之前已经选中
                        boolean isExist = false;
                        for (LatLng latLng : mDistanceList) {
                            if (latLng.longitude == point.getLo()) {
                                isExist = true;
                                break;
                            }
                        }
                        
                        if (isExist) {
                            return false;
                        }
                        
                        LatLng latLng = new LatLng(point.getLa(), point.getLo());
                        addCjPoint(latLng);
                    }
                }
            } else {
                // 普通状态
                if (vMarker != null && vMarker.getExtraInfo() != null) {
                    KdPointBean point = (KdPointBean) vMarker.getExtraInfo().getParcelable("info");
                    if (point != null) {
                        BitmapDescriptor mark = getBitmapDescriptor(point);
                        vMarker.setIcon(mark);
                    }
                }

                BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.ic_ring_red);
                marker.setIcon(b);
                vMarker = marker;

                // The panel fills from the marker's own data at once; images and parent arrive
                // later through kd_dw.
                mCheckedPoint = marker.getExtraInfo() == null ? null : (KdPointBean) marker.getExtraInfo().getParcelable("info");
                if (mCheckedPoint != null) {
                    mLayoutBottom.setVisibility(View.VISIBLE);

                    String name = mCheckedPoint.getName();
                    // Missing names show "未知"; otherwise the text is "[id]name".
                    mTextName.setText(TextUtils.isEmpty(name) ? "未知" : ("[" + mCheckedPoint.getId() + "]" + name));
                    mTextLb.setText(mCheckedPoint.getLbimg());
                    mTextAddress.setText(mCheckedPoint.getAddress());
                    mTextMs.setText(mCheckedPoint.getMs());

                    kd_dw(mCheckedPoint.getId());
                }
            }

            return false;
        }
    }

    private class OnMapStatusChangeListenerImpl implements BaiduMap.OnMapStatusChangeListener {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Viewport reloads are skipped while ranging so the measurement overlays survive map
            // moves.
            if (!mBtnMapCj.getTag().equals("1")) {
                // 非测距模式
                changeMap(mapStatus);
            }
        }
    }

    /**
     * Derives the four viewport corners from the map bounds and fetches points for them. Example:
     * northeast (24.92, 118.62) and southwest (24.90, 118.58) give top-left (24.92, 118.58) and
     * bottom-right (24.90, 118.62).
     */
    private void changeMap(MapStatus mapStatus) {
        // Setting mCenterPoint marks the corners as known, which enables reloads triggered by the
        // filters.
        mCenterPoint = mapStatus.target; // 中心点
        mLatLng2 = mBaiduMap.getMapStatus().bound.northeast; // 右上
        mLatLng3 = mBaiduMap.getMapStatus().bound.southwest; // 左下
        mLatLng1 = new LatLng(mLatLng2.latitude, mLatLng3.longitude); // 左上
        mLatLng4 = new LatLng(mLatLng3.latitude, mLatLng2.longitude); // 右下

        // 重新铺点
        kd_dw_map(mLb, mDqzt,
                mLatLng1.latitude, mLatLng1.longitude,
                mLatLng2.latitude, mLatLng2.longitude,
                mLatLng3.latitude, mLatLng3.longitude,
                mLatLng4.latitude, mLatLng4.longitude);
    }

    /**
     * Switches the tag to "1" and swaps the point panel for the ranging panel.
     */
    private void enterRangingMode() {
        mBtnMapCj.setTag("1");
        mBtnMapCj.setImageResource(R.drawable.ic_cj_exit);

        mLayoutBottom.setVisibility(View.GONE);
        mLayoutCj.setVisibility(View.VISIBLE);
    }

    /**
     * Resets ranging state and the tag to "0"; overlays on the map are not removed here, callers
     * clear the map themselves.
     */
    private void exitRangingMode() {
        mBtnMapCj.setTag("0");
        mBtnMapCj.setImageResource(R.drawable.ic_cj);

        mDistanceList.clear();
        mLayoutCj.setVisibility(View.GONE);
        mBtnCjBackup.setVisibility(View.GONE);
        mRangingList.clear();
        mColorList.clear();
        mTextCjTotal.setText("请选择点");
        mLineOverlays.clear();
        mTextOverlays.clear();
        mPointOverlays.clear();
    }

    @Override
    public void onMapLoaded() {
        // Animates to zoom 19 once the map loads, keeping the current center.
        MapStatus mMapStatus = new MapStatus.Builder().zoom(19).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Returns the icon for a point's type code. The six known codes reuse cached resources; any
     * other code is drawn as a circle in the point's color with the code as text.
     */
    private BitmapDescriptor getBitmapDescriptor(KdPointBean point) {
        BitmapDescriptor b = null;
        String lbimg = point.getLbimg();
        switch (lbimg) {
            case "AP":
                if (iconAP == null) {
                    iconAP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ap);
                }
                b = iconAP;
                break;

            case "DP":
                if (iconDP == null) {
                    iconDP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_dp);
                }
                b = iconDP;
                break;

            case "FP":
                if (iconFP == null) {
                    iconFP = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_gj);
                }
                b = iconFP;
                break;

            case "JTH":
                if (iconJTH == null) {
                    iconJTH = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jth);
                }
                b = iconJTH;
                break;

            case "LED":
                if (iconLED == null) {
                    iconLED = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_xuan);
                }
                b = iconLED;
                break;

            case "CA":
                if (iconCA == null) {
                    iconCA = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ca_yellow);
                }
                b = iconCA;
                break;

            default:
                // One view is reused and rendered to a new bitmap on each call, so color and text
                // are set before fromView. Color.parseColor throws on a value it cannot parse.
                if (mMarkView == null) {
                    mMarkView = new CircleMarkTextView(this);
                }
                mMarkView.setCircleColor(Color.parseColor(point.getColor()));
                mMarkView.setStr(point.getLbimg());
                b = BitmapDescriptorFactory.fromView(mMarkView);
                break;
        }

        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates and map rendering run only while the activity is in the foreground;
        // nulls mean setup was skipped for lack of permission.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        if (mMapView != null) {
            mMapView.onResume();
        }

        // Without GPS a non-cancelable dialog offers the settings screen or leaves the activity;
        // it is built once, shown again on each resume until GPS is on, then dismissed.
        if (!LocationUtils.isGpsEnabled(getApplicationContext())) {
            if (mDialog == null) {
                mDialog = new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .title("提示")
                        .content("手机GPS定位未开启，是否打开？")
                        .positiveText("打开")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                LocationUtils.openGpsSettings(getApplicationContext());
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        }).build();
            }
            mDialog.show();
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 re-runs the setup onCreate skipped, if fine location is now granted.
        if (requestCode == 1024) {
            boolean flag = XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (flag) {
                this.initBar();
                this.initView();
                this.initEvent();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);

        // Null checks cover the case where setup never ran.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; otherwise it leaves as usual.
        if (mSearchView != null) {
            if (mSearchView.isSearchOpen()) {
                mSearchView.closeSearch();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    // 我自己的定位监听
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix replaces the own-position marker and stores mLocData for the locate button.
            if (location == null) {
                return;
            }
            mLocData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            if (myOverlay != null) {
                myOverlay.remove();
            }
            LatLng pLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            BitmapDescriptor b = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_mine_1);
            OverlayOptions options = new MarkerOptions().position(pLatLng).zIndex(15).icon(b);
            myOverlay = mBaiduMap.addOverlay(options);

            // Only the first fix centers the camera at zoom 19, so later fixes don't pull the map
            // away from where the user moved it.
            if (isFirstLocation) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 19);
                mBaiduMap.animateMapStatus(u);
                isFirstLocation = false;
            }
        }
    }

    /**
     * Runs after a project update: hides the panel, moves to the project's place and selects its
     * type in the drop-down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateKdProjectEvent event) {
        mLayoutBottom.setVisibility(View.GONE);

        handleLocationMapView(new LatLng(event.getLa(), event.getLo()), 19);

        // mLb changes here, so a reload after the move finishes uses the new type. The loop finds
        // the row whose id matches; if none does, the tab text stays.
        mLb = event.getLb();
        int i = 0;
        for (KdPointMapTypeLbBean lb : mTypeList) {
            String id = lb.getId() + "";
            if (id.equals(mLb)) {
                typeAdapter.setCheckItem(i);
                mDropDownMenu.setTabTextByPosition(0, types.get(i));
                mDropDownMenu.closeMenu();
                break;
            }

            i++;
        }
    }

    /**
     * Moves the camera; outside ranging mode the end of the move triggers a point reload through
     * changeMap.
     */
    private void handleLocationMapView(LatLng latLng, int zoom) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom);
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * Supplies the activity layout holding the toolbar, drop-down menu and search view found by id
     * in initBar and initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_point_map;
    }

    // 添加测距点
    private void addCjPoint(LatLng latLng) {
        // Appends a ranging point. From the second point on, a new polyline over all points so far
        // is drawn on top of the earlier ones, with one color per segment. The length of the last
        // segment, cut to whole meters, is labeled at the new point. Example: a third point 120.7
        // m from the second adds the label "120米" and a segment of 120.
        mDistanceList.add(latLng);

        KdRangingBean rangingBean = new KdRangingBean();
        if (mDistanceList.size() >= 2) {
            // 至少两个点才可以计算距离
            int color = ColorUtils.getColor(R.color.Teal);
            mColorList.add(color);

            // 测距线
            OverlayOptions oLineOptions = new PolylineOptions()
                    .width(7)
                    .colorsValues(mColorList)
                    .zIndex(10)
                    .points(mDistanceList);
            Overlay lOverlay = mBaiduMap.addOverlay(oLineOptions);
            mLineOverlays.add(lOverlay);

            // 测距字体
            int distance = (int) DistanceUtil.getDistance(mDistanceList.get(mDistanceList.size() - 1), mDistanceList.get(mDistanceList.size() - 2));
            OverlayOptions oDistanceOptions = new TextOptions()
                    .text(distance + "米")
                    .fontSize(fontSize)
                    .bgColor(0xFFffd700)
                    .fontColor(0xFF000000)
                    .zIndex(20)
                    .position(latLng);
            Overlay tOverlay = mBaiduMap.addOverlay(oDistanceOptions);
            mTextOverlays.add(tOverlay);

            rangingBean.setColor(color);
            rangingBean.setDistance(distance);
            mRangingList.add(rangingBean);

            handleBtnBackup();
            handleTextRanging();
        }
    }

    // 撤销
    private void backUp() {
        // Removing the newest polyline shows the previous one again, which covers one point fewer.
        if (mLineOverlays.size() > 0) {
            Overlay lOverlay = mLineOverlays.get(mLineOverlays.size() - 1);
            lOverlay.remove();
            mLineOverlays.remove(mLineOverlays.size() - 1);
        }

        if (mTextOverlays.size() > 0) {
            Overlay tOverlay = mTextOverlays.get(mTextOverlays.size() - 1);
            tOverlay.remove();
            mTextOverlays.remove(mTextOverlays.size() - 1);
        }

        if (mPointOverlays.size() > 0) {
            Overlay pOverlay = mPointOverlays.get(mPointOverlays.size() - 1);
            pOverlay.remove();
            mPointOverlays.remove(mPointOverlays.size() - 1);
        }

        if (mRangingList.size() > 0) {
            mRangingList.remove(mRangingList.size() - 1);
        }

        if (mColorList.size() > 0) {
            mColorList.remove(mColorList.size() - 1);
        }

        if (mDistanceList.size() > 0) {
            mDistanceList.remove(mDistanceList.size() - 1);
        }

        // Refreshes undo visibility and the total after the removal.
        handleBtnBackup();
        handleTextRanging();
    }

    // 测距累计
    private void handleTextRanging() {
        // Sums the cut segment lengths. Example: segments of 120 and 80 give "合计 200 米", with "合计"
        // gray and " 200" red.
        int total = 0;
        for (KdRangingBean bean : mRangingList) {
            total += bean.getDistance();
        }
        
        // A zero total, with no segments or only zero-length ones, shows the prompt text again.
        if (total != 0) {
            String s = "合计 " + total + " 米";
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.RED), 2, s.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 2, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextCjTotal.setText(style);
        } else {
            mTextCjTotal.setText("请选择点");
        }
    }

    // 撤销按钮
    private void handleBtnBackup() {
        // Undo shows while any red tap dot is recorded.
        if (mPointOverlays.size() > 0) {
            mBtnCjBackup.setVisibility(View.VISIBLE);
        } else {
            mBtnCjBackup.setVisibility(View.GONE);
        }
    }
}
