/*
 * Shows a Baidu map of garages around a point and lets the user filter, search and pick one to
 * order. Location fixes from LocationClient update the my-location layer; the first fix after
 * local is reset sets dq_wz, recentres the map, reads the city and starts a Timer. Each query
 * sends dq_wz with the shared filter fields distance, czfs and czsj1 to Globle_Park.CkList and
 * draws one marker per returned Map_CheKuBean. Map drags, filter changes, suggestion picks and the
 * 30 s timer all feed that one query path. Tapping a marker fills the info panel, and the order
 * button hands that marker's bean to ParkPayActivity.
 */
package org.linphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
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
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.activity.park.ParkPayActivity;
import org.linphone.activity.park.ParkSettingActivity;
import org.linphone.base.BaseFragment;
import org.linphone.beans.park.Map_CheKuBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.park.ExpandTabView;
import org.linphone.ui.park.ViewXiaLa;
import org.linphone.ui.park.ViewXiaLaTime;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

public class ParkMapFragment extends BaseFragment {

    /**
     * Request code passed to startActivityForResult when the order button opens ParkPayActivity.
     */
    public static final int REQUEST_PAY = 0x123;
    private ExpandTabView expandTabView;
    /**
     * Holds the three filter views in tab order (time, charge method, distance), so the indexes 0,
     * 1 and 2 given to expandTabView.setTitle refer to them in that order.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    private ViewXiaLaTime shaixuanCzsj;
    private ViewXiaLa shaixuanSffs;
    private ViewXiaLa shaixuanDistance;

    /**
     * Default tab titles; the time title is put back when the time filter is confirmed with no
     * value.
     */
    private static final String XIALA_TCSJSTR = "停车时间";
    private static final String XIALA_SFFSSTR = "收费方式";
    private static final String XIALA_JLSTR = "距离";

    /**
     * Banner over the centre pin; it is hidden while the map moves and shown again with the garage
     * count when movement finishes.
     */
    private RelativeLayout txt_wdwz_tx_top;
    private TextView txt_wdwz_tx_txt;
    private LinearLayout re_wdwz_tx;
    /**
     * Marker view whose on-screen position is turned into the map coordinate used as the query
     * centre after each move.
     */
    private View wdwz_view;
    private ImageView img_im_weizhi;

    /**
     * City used to scope suggestion searches. It is set from the location fix (null becomes "")
     * and from each successful reverse geocode, so a failed geocode keeps the previous value.
     */
    private String city = "";
    private GeoCoder geoCoder;

    /**
     * Markers added by the latest successful query, kept so clearCheKuOverlay can remove exactly
     * that batch before the next one is drawn.
     */
    private ArrayList<Overlay> cheKu_Overlays = new ArrayList<>();

    /**
     * Created lazily on the first drawn garage and then reused for every marker.
     */
    private BitmapDescriptor cheKuicon = null;

    private RelativeLayout mMarkerInfoLy;

    /**
     * Centre of every garage query. It stays null until the first location fix, and getMapCheKus
     * does nothing while it is null; afterwards it is replaced by the first fix, a picked
     * suggestion or the pin position after a map move.
     */
    private LatLng dq_wz;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient = null;


    private ImageView inImage;
    private ImageView outImage;

    /**
     * Zoom limits read once from the map in initBaidu; controlZoomShow disables a zoom button when
     * the current level reaches one of them.
     */
    private float maxW;
    private float minW;
    /**
     * Currently selected garage marker; the order button refuses to continue while it is null, and
     * a newly tapped marker demotes the previous one to the small icon.
     */
    private Marker vMarker = null;
    private Button mBtnSearch;
    private EditText mEditSearch;
    private ListView jyssList = null;
    private SimpleAdapter jyssSimpleAdapter;
    private SuggestionSearch search = null;
    private MyLocationListenner myLocationListenner = new MyLocationListenner();
    /**
     * Handler on the main looper, used to rebuild the suggestion list on the UI thread.
     */
    private Handler activity_Handle;

    /**
     * Query radius in metres, kept as text for the request; the default "2000" and the initial
     * zoom of 16.5 are the pair the "2千米" option also sets.
     */
    private String distance = "2000";
    /**
     * Charge-method filter; empty means no method filter and is what the "全部" option and any
     * unknown option produce.
     */
    private String czfs = "";
    /**
     * Time filter formatted by VeDate; empty means no time filter.
     */
    private String czsj1 = "";

    /**
     * Timer period in milliseconds, both for the first schedule after a fix and for rescheduling
     * in onStart.
     */
    private static final int RE_CK = 30000;
    /**
     * Created on the first handled location fix, so onStart only reschedules once a position has
     * been known.
     */
    private Timer timer = null;
    private ArrayList<HashMap<String, String>> suggestionInfos = null;
    /**
     * True while the search box has focus; it decides whether the search button cancels the search
     * or opens ParkSettingActivity.
     */
    private boolean isSearchModel = false;
    /**
     * Gate for recentring: only a fix arriving while this is 0 moves the map and resets dq_wz,
     * after which it is incremented. Cancelling a search sets it back to 0 to return to the user,
     * and picking a suggestion sets it to 1 so later fixes leave the picked place alone.
     */
    private int local = 0;
    private View mView;

    /**
     * The init order matters: initView must fill the view fields first, and initBaidu must create
     * the map, search and geoCoder objects before initEvent attaches listeners to them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_park_map, container, false);

        mView.findViewById(R.id.activity_park_map_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button here only hides the soft keyboard tied to the search box.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Created before any search request can be made, since suggestion results are posted
        // through it.
        activity_Handle = new Handler(getActivity().getMainLooper());

        initView();
        initExpanTabView();
        initBaidu();
        initEvent();

        return mView;
    }


    /**
     * Wires zoom buttons, suggestion search, the search box, the search/cancel button, the
     * suggestion list and the order button; every path that changes the query centre or clears the
     * map ends with getMapCheKus.
     */
    private void initEvent() {
        //地图缩放
        inImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现地图放大
                MapStatus mMapStatus = mBaiduMap.getMapStatus();
                // Raises zoom by one level (for example 16.5 to 17.5), then controlZoomShow
                // refreshes which zoom buttons are enabled.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMapStatus.zoom + 1));
                controlZoomShow();
            }
        });
        outImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现地图放小
                MapStatus mMapStatus = mBaiduMap.getMapStatus();
                // Same as zoom in, one level down, followed by the button state refresh.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMapStatus.zoom - 1));
                controlZoomShow();
            }
        });

        //联想查询
        search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult results) {
                // An empty or null result returns early, so the list keeps the previous
                // suggestions instead of blanking.
                ArrayList<HashMap<String, String>> infomaps = Globle_Park.SuggestionInfoToMap(results.getAllSuggestions());
                if (infomaps == null || infomaps.size() < 1) return;
                suggestionInfos = infomaps;
                // The list is rebuilt inside a Runnable posted to activity_Handle so that adapter
                // and visibility changes run on the main looper.
                activity_Handle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (suggestionInfos == null) return;
                        String[] from = new String[]{"key", "city", "district"};
                        int[] to = new int[]{R.id.jyss_key, R.id.jyss_city, R.id.jyss_district};
                        // A new adapter is built on each result, mapping the key, city and
                        // district entries to the three row text views; the la and lo entries in
                        // the same maps are read later on item click.
                        jyssSimpleAdapter = new SimpleAdapter(getActivity(), suggestionInfos, R.layout.jy_search_item, from, to);
                        jyssList.setAdapter(null);
                        jyssList.setAdapter(jyssSimpleAdapter);
                        jyssSimpleAdapter.notifyDataSetChanged();
                        mView.findViewById(R.id.activity_park_map_layout_result).setVisibility(View.VISIBLE);
                    }
                });

            }
        });

        mEditSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus opens the result panel, hides the marker info and, when the box
                // already holds text, requests suggestions for it in the current city; losing
                // focus returns the button to its settings role.
                if (b) {
                    String cs = mEditSearch.getText().toString();
                    mView.findViewById(R.id.activity_park_map_layout_result).setVisibility(View.VISIBLE);
                    mMarkerInfoLy.setVisibility(View.GONE);
                    // Blank or whitespace-only text sends no request.
                    if (!cs.trim().equals("") && cs.length() > 0) {
                        SuggestionSearchOption searchOption = new SuggestionSearchOption();
                        searchOption.keyword(cs);
                        searchOption.city(city);
                        search.requestSuggestion(searchOption);
                    }
                    isSearchModel = true;
                    mBtnSearch.setText("取消");
                } else {
                    isSearchModel = false;
                    mBtnSearch.setText("管理");
                }
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank text is ignored, and so is text set while the result panel is hidden; the
                // item click hides the panel before writing the picked keyword, so that write
                // starts no new request.
                if (charSequence == null || charSequence.toString().trim().equals(""))
                    return;
                if (mView.findViewById(R.id.activity_park_map_layout_result).getVisibility() == View.GONE)
                    return;
                SuggestionSearchOption searchOption = new SuggestionSearchOption();
                searchOption.keyword(charSequence.toString());
                searchOption.city(city);
                search.requestSuggestion(searchOption);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling hides the results, resets local so the next fix recentres on the
                // user, clears the text and focus (which flips isSearchModel back), clears the
                // map, hides the keyboard and queries again at the current dq_wz.
                if (isSearchModel) {
                    mView.findViewById(R.id.activity_park_map_layout_result).setVisibility(View.GONE);
                    local = 0;
                    mEditSearch.setText("");
                    mEditSearch.clearFocus();
                    mBaiduMap.clear();
                    InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    getMapCheKus();
                    // Emptying the shared list and notifying the adapter clears the rows shown by
                    // the list.
                    if (suggestionInfos != null) {
                        suggestionInfos.clear();
                        jyssSimpleAdapter.notifyDataSetChanged();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ParkSettingActivity.class);
                    startActivity(intent);
                }
            }
        });
        jyssList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes suggestionInfos directly, so the list shown must be built
                // from it; la and lo are parsed with Double.parseDouble, which throws on a null or
                // non-numeric entry.
                LatLng sugCenter = new LatLng(
                        Double.parseDouble(suggestionInfos.get(i).get("la")),
                        Double.parseDouble(suggestionInfos.get(i).get("lo")));
                dq_wz = sugCenter;
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(sugCenter));
                mView.findViewById(R.id.activity_park_map_layout_result).setVisibility(View.GONE);
                mBaiduMap.clear();
                getMapCheKus();
                // Set after the query so later location fixes, which only act when local is 0, do
                // not pull the map away from the picked place.
                local = 1;
                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mEditSearch.clearFocus();
                // 取所点条目的关键字
                TextView textView = (TextView) view.findViewById(R.id.jyss_key);
                mEditSearch.setText(textView.getText());
            }
        });
        mView.findViewById(R.id.activity_park_map_btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ordering needs a tapped marker; its bean stored under "info" is forwarded under
                // the extra key shown, with ddtype set to "ckdd".
                if (vMarker == null) {
                    ToastUtils.showToast(getActivity(), "请选择车库");
                } else {
                    Intent parkorder = new Intent(getActivity(), ParkPayActivity.class);
                    parkorder.putExtra("881172941", (Parcelable) vMarker.getExtraInfo().getParcelable("info"));
                    parkorder.putExtra("ddtype", "ckdd");
                    startActivityForResult(parkorder, REQUEST_PAY);
                }
            }
        });
    }

    /**
     * Sets the starting zoom, hides the built-in zoom controls and configures the location client
     * for GPS fixes with address data in bd09ll coordinates.
     */
    private void initBaidu() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.5f));
        mMapView.showZoomControls(false);// 隐藏缩放按钮
        mLocClient = new LocationClient(getActivity());

        mLocClient.registerLocationListener(myLocationListenner);


        // Read after getMap so the limits belong to this map instance.
        maxW = mBaiduMap.getMaxZoomLevel();// 地图缩放最大级别
        minW = mBaiduMap.getMinZoomLevel();// 地图最小缩放级别


        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        // With a 1500 ms scan span the client keeps delivering fixes between start in onResume and
        // stop in onPause.
        option.setScanSpan(1500);
        mLocClient.setLocOption(option);
        search = SuggestionSearch.newInstance();
        geoCoder = GeoCoder.newInstance();


        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode only draws the location dot; recentring is done by hand in the location
        // listener.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            //反地址编码，将坐标转换为地址
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Any failure or null result leaves city unchanged.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                city = reverseGeoCodeResult.getAddressDetail().city;

            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // 获取经纬度地图事件监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
                txt_wdwz_tx_top.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 地图停止移动时，移动到指定位置的经纬度
                int[] location = new int[2];
                // The pin's screen position, not the map centre, becomes dq_wz, so garages are
                // searched around where the pin points; the reverse geocode below uses
                // mapStatus.target instead.
                wdwz_view.getLocationOnScreen(location);
                Point point = new Point(location[0], location[1]);
                final Projection projection = mBaiduMap.getProjection();
                dq_wz = projection.fromScreenLocation(point);

                // 地图上面的文字提示底图要动态设置
                map_mai_tx_tr();
                // Every finished map change triggers a query at the new dq_wz, after the banner
                // animation starts.
                getMapCheKus();

                txt_wdwz_tx_top.setVisibility(View.VISIBLE);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));

            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers whose bundle has no "info" bean are ignored and the click falls through
                // to the map's default handling.
                Bundle cars = marker.getExtraInfo();
                Map_CheKuBean ckbean = cars.getParcelable("info");
                if (ckbean == null) {
                    return false;
                }
                BitmapDescriptor PointMarkerBig = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_bsw_ico_big);
                BitmapDescriptor PointMarkerSmall = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_bsw_ico);
                // Only one marker is shown enlarged: the previous selection goes back to the small
                // icon before the tapped one is enlarged and stored.
                if (vMarker != null) {
                    vMarker.setIcon(PointMarkerSmall);
                }
                marker.setIcon(PointMarkerBig);
                vMarker = marker;
                markerinfoWindow(ckbean);
                // Returning false lets the map still apply its default marker click behaviour.
                return false;
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the garage panel and any info window.
                mMarkerInfoLy.setVisibility(View.GONE);
                mBaiduMap.hideInfoWindow();

            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

    }

    /**
     * Looks up every view field from mView; it must run before the other init methods read those
     * fields.
     */
    private void initView() {
        wdwz_view = mView.findViewById(R.id.activity_park_map_line_location);
        txt_wdwz_tx_top = (RelativeLayout) mView.findViewById(R.id.activity_park_map_layout_location_top);
        txt_wdwz_tx_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_address);
        re_wdwz_tx = (LinearLayout) mView.findViewById(R.id.activity_park_map_layout_location);
        img_im_weizhi = (ImageView) mView.findViewById(R.id.activity_park_map_img_location);
        mMarkerInfoLy = (RelativeLayout) mView.findViewById(R.id.activity_park_map_layout_marker_info);
        // 获取地图控件引用
        mMapView = (MapView) mView.findViewById(R.id.activity_park_map_map_view);
        inImage = (ImageView) mView.findViewById(R.id.activity_park_map_img_fd);
        outImage = (ImageView) mView.findViewById(R.id.activity_park_map_img_sx);


        jyssList = (ListView) mView.findViewById(R.id.activity_park_map_listview);
        mBtnSearch = (Button) mView.findViewById(R.id.activity_park_map_btn_search);
        mEditSearch = (EditText) mView.findViewById(R.id.activity_park_map_edit_search);

    }

    /**
     * Builds the three drop-down filters, preselects their items, wires their callbacks and hands
     * them with their titles to expandTabView.
     */
    private void initExpanTabView() {
        // 下拉筛选布局
        expandTabView = (ExpandTabView) mView.findViewById(R.id.activity_park_map_expand_tab_view);

        List<String> sffs = new ArrayList<String>();
        sffs.add("全部");
        sffs.add("按时收费");
        sffs.add("按天收费");
        sffs.add("按月收费");
        List<String> distances = new ArrayList<String>();
        distances.add("100米");
        distances.add("300米");
        distances.add("500米");
        distances.add("1千米");
        distances.add("2千米");
        distances.add("3千米");
        // 停车时间选择
        shaixuanCzsj = new ViewXiaLaTime(getActivity(), VeDate.getCalendarByInintTime("00:00"));
        shaixuanSffs = new ViewXiaLa(getActivity(), sffs);
        shaixuanDistance = new ViewXiaLa(getActivity(), distances);

        shaixuanDistance.selectlectValue(3);
        // Index 0 of sffs is the "全部" option, which matches the empty czfs default.
        shaixuanSffs.selectlectValue(0);

        shaixuanCzsj.setOnSelectListener(new ViewXiaLaTime.OnSelectListenerRight() {
            @Override
            public void getValue(boolean confim, Calendar valueString) {
                // Confirming with no value clears czsj1 and restores the default title; confirming
                // with a value stores and shows its formatted text; cancelling only closes the
                // tab. No query is sent here, so the new czsj1 applies at the next getMapCheKus
                // call.
                if (confim) {
                    if (valueString == null) {
                        czsj1 = "";
                        expandTabView.setTitle(XIALA_TCSJSTR, 0);
                        expandTabView.onPressBack();
                        return;
                    }
                    czsj1 = VeDate.getCalendarByStringTime(valueString);
                    expandTabView.setTitle(czsj1, 0);
                    expandTabView.onPressBack();
                } else {
                    expandTabView.onPressBack();
                }
            }

        });

        // 收费方式选择
        shaixuanSffs.setOnSelectListener(new ViewXiaLa.OnSelectListener() {
            @Override
            public void getValue(String values) {
                // The three specific methods are copied into czfs; anything else, including "全部",
                // clears it.
                switch (values) {
                    case "按时收费": {
                        czfs = values;
                        break;
                    }
                    case "按天收费": {
                        czfs = values;
                        break;
                    }
                    case "按月收费": {
                        czfs = values;
                        break;
                    }
                    default:
                        czfs = "";
                }
                expandTabView.setTitle(shaixuanSffs.getShowText(), 1);
                expandTabView.onPressBack();
                // The map is cleared and the panel hidden before requerying, so markers from the
                // old filter do not stay visible.
                mBaiduMap.clear();
                mMarkerInfoLy.setVisibility(View.GONE);
                getMapCheKus();
            }
        });
        // 停车距离选择
        shaixuanDistance.setOnSelectListener(new ViewXiaLa.OnSelectListener() {
            @Override
            public void getValue(String values) {
                // Each option sets a radius in metres and a matching zoom, with wider radii
                // zooming out; for example "500米" gives distance "500" and zoom 17.6. A value
                // matching no option leaves both unchanged but still requeries.
                if (values.equals("100米")) {
                    distance = "100";
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.6f));// 地图放大和缩小
                }

                if (values.equals("300米")) {
                    distance = "300";
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));// 地图放大和缩小
                }
                if (values.equals("500米")) {
                    distance = "500";
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.6f));// 地图放大和缩小
                }
                if (values.equals("1千米")) {
                    distance = "1000";
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.2f));// 地图放大和缩小
                }
                if (values.equals("2千米")) {
                    distance = "2000";
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.5f));// 地图放大和缩小
                }
                if (values.equals("3千米")) {
                    distance = "3000";
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.2f));// 地图放大和缩小
                }

                expandTabView.setTitle(shaixuanDistance.getShowText(), 2);
                expandTabView.onPressBack();
                mBaiduMap.clear();
                mMarkerInfoLy.setVisibility(View.GONE);
                getMapCheKus();
            }
        });

        // Must be added in the same order as the titles below, since expandTabView.setValue pairs
        // them by position.
        mViewArray.add(shaixuanCzsj);
        mViewArray.add(shaixuanSffs);
        mViewArray.add(shaixuanDistance);

        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(XIALA_TCSJSTR);
        mTextArray.add(XIALA_SFFSSTR);
        mTextArray.add(XIALA_JLSTR);

        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * 显示消息面板
     */
    private void markerinfoWindow(Map_CheKuBean cheKu) {

        mMarkerInfoLy.setVisibility(View.VISIBLE);
        // Distance between the garage and the current query centre, shown with the metre suffix.
        double jl = Globle_Park.gps2m(cheKu.getLa(), cheKu.getLo(), dq_wz.latitude, dq_wz.longitude);

        String xq = cheKu.getXq();
        cheKu.getCkbh();
        // These locals shadow the fields of the same name, so the selected filter values are not
        // changed by showing a garage.
        String czfs = cheKu.getCzfs();
        String czsj1 = cheKu.getCzsj1();
        String czsj2 = cheKu.getCzsj2();
        String danjia = cheKu.getJg() + "";
        cheKu.getBz();
        cheKu.getDsdx();
        String cs = cheKu.getCs();

        TextView jl_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_pay_content);
        TextView cs_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_park_address);
        TextView czfs_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_park_method);
        TextView czsj_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_park_time);
        jl_txt.setText("距离" + String.valueOf(jl) + "米");
        // The address shows getCs() followed by getXq().
        cs_txt.setText(cs + xq);
        czfs_txt.setText(czfs);
        czsj_txt.setText(czsj1 + "-" + czsj2);
        // Unit follows the garage's charge method: hourly and daily get their own suffix, and
        // every other value is shown per month.
        switch (czfs) {
            case "按时收费": {
                TextView danjia_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_park_danjia);
                danjia_txt.setText(danjia + "元/时");
                break;
            }
            case "按天收费": {
                TextView danjia_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_park_danjia);
                danjia_txt.setText(danjia + "元/天");
                break;
            }
            default: {
                TextView danjia_txt = (TextView) mView.findViewById(R.id.activity_park_map_text_park_danjia);
                danjia_txt.setText(danjia + "元/月");
                break;
            }
        }

    }

    /**
     * At or above maxW the zoom-in button gets its alternate icon and is disabled; at or below
     * minW the same happens to zoom-out; otherwise both are enabled with their normal icons.
     */
    public void controlZoomShow() {
        float currentZoom = mBaiduMap.getMapStatus().zoom;
        if (currentZoom >= maxW) {
            inImage.setImageResource(R.drawable.ditu_fd1_ico);
            inImage.setEnabled(false);
        } else {
            inImage.setImageResource(R.drawable.ditu_fd_ico);
            inImage.setEnabled(true);
        }
        if (currentZoom <= minW) {
            outImage.setImageResource(R.drawable.ditu_sx1_ico);
            outImage.setEnabled(false);
        } else {
            outImage.setImageResource(R.drawable.ditu_sx_ico);
            outImage.setEnabled(true);
        }
    }

    /**
     * 地图上面停车位置提示框动画
     */
    public void map_mai_tx_tr() {

        AnimationSet as = new AnimationSet(true);// 创建动画集

        // Moves the banner from (1, 1) to (1, minus half the pin height) in pixels; the height is
        // halved with integer division, so a 61 px pin gives -30.
        TranslateAnimation shili = new TranslateAnimation(1.0f, 0.0f, 1.0f, -(img_im_weizhi.getHeight() / 2));

        shili.setDuration(500);// 设置动画持续时间

        as.addAnimation(shili);

        re_wdwz_tx.startAnimation(as);

    }

    /**
     * 清空 bsw图标
     */
    public void clearCheKuOverlay() {
        // Removes each overlay drawn by the last query from the map, then empties the list so the
        // next batch starts fresh.
        if (cheKu_Overlays != null) {
            for (int i = 0; i < cheKu_Overlays.size(); i++) {
                cheKu_Overlays.get(i).remove();
            }
            cheKu_Overlays.clear();
        }

    }

    /**
     * 获取bsw信息
     */
    public void getMapCheKus() {
        // Nothing is sent before a position is known, and offline only shows the network toast
        // without a request.
        if (dq_wz == null) {
            return;
        }
        if (NetUtils.isConnected(getActivity())) {
            // Sends the current centre and all three filter fields; the callbacks touch views only
            // through runOnUiThread and are dropped once the fragment has no activity.
            Globle_Park.CkList(getActivity(), String.valueOf(dq_wz.latitude), String.valueOf(dq_wz.longitude),
                    distance, czsj1, czfs, new NormalDataCallbackListener<List<Map_CheKuBean>>() {
                        @Override
                        public void onSuccess(String code, final List<Map_CheKuBean> bean) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // An empty result only changes the banner text and leaves
                                        // the markers already on the map.
                                        if (bean == null || bean.size() == 0) {
                                            txt_wdwz_tx_txt.setText("附近暂无车库");
                                        } else {
                                            if (mBaiduMap != null) {
                                                // A non-empty result replaces the tracked markers,
                                                // each carrying its bean under "info" for marker
                                                // clicks and ordering.
                                                clearCheKuOverlay();
                                                for (int i = 0; i < bean.size(); i++) {
                                                    LatLng bawPos = new LatLng(bean.get(i).getLa(), bean.get(i).getLo());
                                                    Bundle cheKu_bd = new Bundle();
                                                    cheKu_bd.putParcelable("info", bean.get(i));
                                                    if (cheKuicon == null) {
                                                        cheKuicon = BitmapDescriptorFactory.fromResource(R.drawable.map_bsw_ico);
                                                    }
                                                    MarkerOptions cheKuOPtions = new MarkerOptions().position(bawPos)
                                                            .icon(cheKuicon).extraInfo(cheKu_bd);
                                                    cheKuOPtions.animateType(MarkerOptions.MarkerAnimateType.grow);
                                                    Overlay cheku = mBaiduMap.addOverlay(cheKuOPtions);
                                                    cheKu_Overlays.add(cheku);
                                                }
                                                // Banner shows how many garages the last query
                                                // returned.
                                                txt_wdwz_tx_txt.setText("附近有" + bean.size() + "个车库");
                                            }


                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onError(final String code) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(getActivity(), code);
                                        txt_wdwz_tx_txt.setText("附近暂无车库");
                                    }
                                });
                            }
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getActivity());
        }
    }

    @Override
    public void onStart() {
        // Before the first location fix there is no timer, so nothing is scheduled here.
        super.onStart();
        if (timer != null) {
            // A TimerTask cannot be scheduled again once cancelled, so a fresh task is created. It
            // first runs 30 s later and then repeats every 30 s.
            timerRunnable.cancel();
            // 给timertask重新赋值；
            timerRunnable = new TimerTask() {
                @Override
                public void run() {
                    getMapCheKus();
                }
            };
            timer.schedule(timerRunnable, RE_CK, RE_CK);// 30秒后开始，每30秒查询一次
        }
    }

    @Override
    public void onStop() {
        // Only the current task is cancelled; the Timer thread stays alive for onStart to schedule
        // a new task.
        super.onStop();
        if (timer != null) {
            timerRunnable.cancel();
        }
    }

    @Override
    public void onResume() {
        // With a known position the markers are redrawn on return; location fixes restart so the
        // 1500 ms updates resume.
        super.onResume();
        if (dq_wz != null) {
            displayMapChekus();
        }
        //定位
        if (mLocClient != null)
            mLocClient.start();
        //在activity执行onResume时必须调用mMapView. onResume ()
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        // Stopping the client here ends location fixes while the fragment is not in the
        // foreground.
        super.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder and cancels the timer task before the map view is destroyed.
        geoCoder.destroy();
        if (timerRunnable != null) {
            timerRunnable.cancel();
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        if (mMapView != null)
            mMapView.onDestroy();

    }

    /**
     * Clears everything on the map, requeries at dq_wz and hides the garage panel.
     */
    public void displayMapChekus() {
        mBaiduMap.clear();
        getMapCheKus();
        mMarkerInfoLy.setVisibility(View.GONE);
    }

    /**
     * Returns true when the result panel is already hidden; otherwise closes it, clears focus
     * (ending search mode), clears the map and keyboard, and returns false.
     */
    public boolean onKeyDown(AppCompatActivity activity, int keyCode, KeyEvent event) {
        if (mView.findViewById(R.id.activity_park_map_layout_result).getVisibility() == View.GONE) {
            return true;
        } else {
            mView.findViewById(R.id.activity_park_map_layout_result).setVisibility(View.GONE);
            mEditSearch.clearFocus();
            mBaiduMap.clear();
            InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return false;
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBaiduMap == null)
                return;

            try {
                // Direction is fixed at 100 for every fix; accuracy and position come from the
                // fix.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                // Sets the query centre and city from this fix and recentres the map, then
                // increments local so later fixes stop here.
                if (local == 0) {
                    dq_wz = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    city = location.getCity();
                    if (city == null) {
                        city = "";

                    }
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(dq_wz));
                    local++;
                    // The timer is created once; the shared task first runs 1 s after this fix and
                    // then every 30 s.
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(timerRunnable, 1000, RE_CK);// 30秒自动查询一次，加载一次列表信息
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, so the location client keeps delivering
                // fixes.
                e.printStackTrace();
            }
        }
    }

    /**
     * Task shared by the repeating timer. onStart replaces it with a fresh repeating task after a cancel.
     */
    TimerTask timerRunnable = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread; getMapCheKus starts the request from there and
            // touches views only inside its runOnUiThread callbacks.
            if (dq_wz != null) {
                getMapCheKus();
            }
        }
    };
}
