/*
 * Shows nearby parking garages on a map and lets the user pick one to order. The first location
 * fix centers the map. Each settled map move records the visible bounds, and the garages inside
 * that box are drawn as markers; tapping a marker fills an info panel. A search box asks the map
 * SDK for place suggestions in the current city and moves the map to the one chosen. Two dropdown
 * filters, parking time and fee mode, add fields to each garage query. After the first fix a Timer
 * repeats the query every RE_CK ms; onStop cancels that task and onRestart schedules a new one.
 */
package org.linphone.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.beans.park.Map_CheKuBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.park.ExpandTabView;
import org.linphone.ui.park.ViewXiaLa;
import org.linphone.ui.park.ViewXiaLaTime;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

/**
 * 停车地图
 */
public class ParkMapActivity extends Activity implements
		BaiduMap.OnMapLoadedCallback {
	private View wdwz_view;
	private LinearLayout re_wdwz_tx;
	private ImageView img_im_weizhi;
	private ImageView outImage;
	private ImageView inImage;
	private RelativeLayout mMarkerInfoLy;
	private RelativeLayout txt_wdwz_tx_top;
	private TextView txt_wdwz_tx_txt;
	/**
	 * Reference point for the distances shown in the info panel. It is set from the first location
	 * fix, from a chosen suggestion, or from the center of each settled map move, and the initial
	 * timer task skips queries while it is null.
	 */
	private LatLng dq_wz;
	/**
	 * Zoom limits read from the map once in initBaidu; controlZoomShow compares the current zoom
	 * with them to disable the zoom buttons at either end.
	 */
	private float maxW;
	private float minW;
	/**
	 * Garage markers from the last successful query, kept so that clearCheKuOverlay can remove
	 * just these before the next batch is drawn.
	 */
	private ArrayList<Overlay> cheKu_Overlays = new ArrayList<Overlay>();
	/**
	 * Created on first use in getMapCheKus and shared by every unselected garage marker.
	 */
	private BitmapDescriptor cheKuicon = null;
	private ExpandTabView expandTabView;
	private ViewXiaLaTime shaixuanCzsj;
	private ViewXiaLa shaixuanSffs;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private static final String XIALA_TCSJSTR = "停车时间";
	private static final String XIALA_SFFSSTR = "收费方式";
	/**
	 * Suggestion requests are limited to this city. It is filled from the first fix, with null
	 * turned into an empty string, and overwritten by reverse geocoding after every settled map
	 * move.
	 */
	private String city="";
	// 车库刷新间隔(毫秒)
	private static final int RE_CK = 30000;
	private MapView mMapView = null;
	/**
	 * Bound to the main looper so that suggestion results can update the list views from the SDK
	 * callback.
	 */
	private Handler mHandle;
	// ↓地图需用参数
	private LocationClient mLocClient = null;
	private MyLocationListenner myLocationListenner = new MyLocationListenner();
	private Timer timer = null;
	/**
	 * Currently selected garage marker, drawn with the large icon. The order button reads its
	 * bean, and nothing here resets it when overlays are cleared.
	 */
	private Marker vMarker = null;
	private BaiduMap mBaiduMap;
	/**
	 * Corners of the last settled map view. Both are null until the first onMapStatusChangeFinish,
	 * and getMapCheKus does nothing until then.
	 */
	private LatLng mNortheast;
	private LatLng mSouthwest;
	/**
	 * 0 means the next location fix recenters the map. It becomes 1 after that fix or after a
	 * picked suggestion, and the search button sets it back to 0.
	 */
	private int local = 0;
	// 搜索参数
	private ArrayList<HashMap<String, String>> suggestionInfos = null;
	private SuggestionSearch search = null;
	private GeoCoder geoCoder;
	private ListView jyssList = null;
	private SimpleAdapter jyssSimpleAdapter;
	private EditText mEditSearch;
	private Button mBtnSearch;
	private String distance = "2000";
	/**
	 * Fee-mode filter sent with each query: empty for the first dropdown option, otherwise the
	 * selected option's text.
	 */
	private String czfs="";
	/**
	 * Parking-time filter sent with each query; empty until a time is confirmed in the time
	 * dropdown.
	 */
	private String czsj1="";
	/**
	 * True while the search box has focus; the search button acts only in this mode.
	 */
	private boolean isSearchModel= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call stays above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Holo_Light);
		setContentView(R.layout.activity_park_map);
		// android 4.4 版本沉浸式状态栏效果..
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		findViewById(R.id.activity_park_map_btn_back)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ParkMapActivity.this.mEditSearch.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						finish();
					}
				});
		mHandle = new Handler(getMainLooper());
		// Order matters: initView looks up mMapView and the inputs, initBaidu needs mMapView and
		// creates search, and initEvent registers listeners on search, so it must run last.
		initView();
		initExpanTabView();
		initBaidu();
		initEvent();
	}

	/**
	 * @Title: initEvent
	 * @Description: 初始化按键事件
	 */
	private void initEvent() {
		inImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStatus ms = mBaiduMap.getMapStatus();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(ms.zoom + 1));
				// Runs after the zoom change so the button states reflect the new zoom level.
				controlZoomShow();
			}
		});
		outImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStatus ms = mBaiduMap.getMapStatus();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(ms.zoom - 1));
				controlZoomShow();
			}
		});

		// Converts the SDK result with Globle_Park.SuggestionInfoToMap. A null or empty result
		// keeps the previous suggestions, and otherwise the list is rebuilt on the main thread.
		search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
					@Override
					public void onGetSuggestionResult(SuggestionResult res) {
						ArrayList<HashMap<String, String>> _suggestionInfos = Globle_Park.SuggestionInfoToMap(res.getAllSuggestions());
						if (_suggestionInfos == null || _suggestionInfos.size() < 1) {
							return;
						}
						suggestionInfos = _suggestionInfos;
						mHandle.post(new Runnable() {
							@Override
							public void run() {
								if (suggestionInfos != null) {
									String[] from = new String[] { "key", "city",
											"district" };
									jyssSimpleAdapter = new SimpleAdapter(getApplicationContext(),
											suggestionInfos, R.layout.jy_search_item,
											from, new int[] { R.id.jyss_key,
													R.id.jyss_city,
													R.id.jyss_district });
									jyssList.setAdapter(null);
									jyssList.setAdapter(jyssSimpleAdapter);
									jyssSimpleAdapter.notifyDataSetChanged();
									findViewById(R.id.activity_park_map_layout_result).setVisibility(
											View.VISIBLE);
								}
							}
						});
					}
				});
		// Gaining focus enters search mode: the result list is shown, the info panel is hidden, a
		// request is sent if the box already has non-blank text, and the search button appears.
		// Losing focus leaves search mode.
		mEditSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String keyWord = mEditSearch.getText().toString();
					findViewById(R.id.activity_park_map_layout_result).setVisibility(
							View.VISIBLE);
					mMarkerInfoLy.setVisibility(View.GONE);
					if (!((keyWord.trim()).equals("")) && keyWord.length() > 0) {
						SuggestionSearchOption option = new SuggestionSearchOption();
						option.keyword(keyWord);
						option.city(city);
						search.requestSuggestion(option);
					}
					isSearchModel =true;
					mBtnSearch.setVisibility(View.VISIBLE);
				}else{
					isSearchModel =false;
					mBtnSearch.setVisibility(View.GONE);
				}
			}
		});
		mEditSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				// Requests are sent only while the result panel is visible. The item click and the
				// search button hide the panel before calling setText, so their text changes do
				// not start a new request.
				if (text != null && !text.toString().trim().equals("")&&findViewById(R.id.activity_park_map_layout_result).getVisibility()!=View.GONE) {
					SuggestionSearchOption option = new SuggestionSearchOption();
					option.keyword(text.toString());
					option.city(city);
					search.requestSuggestion(option);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		// Leaves search mode. It hides the list, resets local to 0 so the next fix recenters on
		// the device, clears the text and every map overlay, then queries garages again for the
		// last bounds.
		mBtnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isSearchModel){
				findViewById(R.id.activity_park_map_layout_result).setVisibility(
						View.GONE);
				local = 0;
				mEditSearch.setText("");
				mEditSearch.clearFocus();
				mBaiduMap.clear();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				getMapCheKus();
				// Clearing this list and notifying the adapter built over it empties the shown
				// suggestions.
				if(suggestionInfos!=null){
					suggestionInfos.clear();
					jyssSimpleAdapter.notifyDataSetChanged();
				}
				}
			}
		});
		jyssList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int index,long id) {
				// The suggestion's la and lo strings become the new reference point and map
				// center; a missing or non-numeric value throws here.
				LatLng lat = new LatLng(Double.parseDouble(suggestionInfos.get(index).get("la")), Double.parseDouble(suggestionInfos.get(index).get("lo")));
				dq_wz=lat;
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(lat);
				mBaiduMap.setMapStatus(msu);
				findViewById(R.id.activity_park_map_layout_result).setVisibility(
						View.GONE);
				mBaiduMap.clear();
				getMapCheKus();
				// Set after the recenter so the periodic location fixes do not pull the map back
				// to the device.
				local = 1;
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mEditSearch.clearFocus();
				TextView txt= (TextView) itemView.findViewById(R.id.jyss_key);
				// Copies the tapped row's key text into the box; the panel is already hidden, so
				// the text watcher sends no request.
				mEditSearch.setText(txt.getText());
			}
		});
		// Ordering needs a selected marker. Its bean is sent with both time strings trimmed, and
		// request code 2 brings the result back to onActivityResult.
		findViewById(R.id.activity_park_map_btn_order)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (vMarker == null) {
							ToastUtils.showToast(getApplicationContext(), "请选择车库");
						} else {
							Intent intent = new Intent(ParkMapActivity.this,
									ParkPayActivity.class);
							Map_CheKuBean _map_CheKuBean = vMarker
									.getExtraInfo().getParcelable("info");
							_map_CheKuBean.setCzsj1(_map_CheKuBean.getCzsj1()
									.trim());
							_map_CheKuBean.setCzsj2(_map_CheKuBean.getCzsj2()
									.trim());
							intent.putExtra("881172941",
									_map_CheKuBean);
							intent.putExtra("ddtype", "ckdd");
							startActivityForResult(intent, 2);
						}
					}
				});
	}

	/**
	 * @Title: onKeyDown
	 * @Description: 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Back first closes an open suggestion panel, clearing overlays and focus. Returning false
		// without calling super keeps the activity open; only when the panel is already hidden
		// does the key get the default back handling.
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			if (findViewById(R.id.activity_park_map_layout_result).getVisibility() == View.GONE) {
				return super.onKeyDown(keyCode, evt);
			}
			findViewById(R.id.activity_park_map_layout_result).setVisibility(
					View.GONE);
			mEditSearch.clearFocus();
			mBaiduMap.clear();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEditSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			return false;
		default:
			return super.onKeyDown(keyCode, evt);
		}
	}

	/**
	 * @Title: initBaidu
	 * @Description: 初始化百度地图
	 */
	private void initBaidu() {
		mBaiduMap = mMapView.getMap();
		// Starting zoom before the map loads; onMapLoaded then animates the view to zoom 19.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.5f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMapLoadedCallback(this);
		mMapView.showZoomControls(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myLocationListenner);
		maxW = mBaiduMap.getMaxZoomLevel();
		minW = mBaiduMap.getMinZoomLevel();
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		// The bd09ll coordinate type keeps fixes in the map's own coordinates. The 1500 ms scan
		// span makes fixes repeat, but only the first one moves the camera.
		option.setCoorType("bd09ll");
		option.setScanSpan(1500);
		mLocClient.setLocOption(option);
		search = SuggestionSearch.newInstance();
		geoCoder = GeoCoder.newInstance();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration config = new MyLocationConfiguration(
				com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL,
				true, null);
		mBaiduMap.setMyLocationConfigeration(config);
		// Only reverse geocoding is used: a successful result replaces city, and null or error
		// results leave it unchanged.
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

			}

			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}
				ParkMapActivity.this.city = result.getAddressDetail().city;

			}

		};

		geoCoder.setOnGetGeoCodeResultListener(listener);

		mBaiduMap
				.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

					// 地图状态改变开始
					@Override
					public void onMapStatusChangeStart(MapStatus status) {
						// The location label is hidden while the map moves and shown again once it
						// settles.
						ParkMapActivity.this.txt_wdwz_tx_top
								.setVisibility(View.GONE);
					}

					// 地图状态结束状态
					@Override
					public void onMapStatusChangeFinish(MapStatus status) {
						// This is the only place the bounds are set. Each settled move updates the
						// reference point and corners, bounces the pin, reloads garages and looks
						// up the city for later suggestion requests.
						dq_wz = status.target;
						mNortheast = status.bound.northeast;
						mSouthwest = status.bound.southwest;
						map_mai_tx_tr();
						getMapCheKus();
						ParkMapActivity.this.txt_wdwz_tx_top
								.setVisibility(View.VISIBLE);
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(status.target));
					}

					@Override
					public void onMapStatusChange(MapStatus status) {
						// 地图状态改变中
					}

					@Override
					public void onMapStatusChangeStart(MapStatus status, int reason) {
						// 地图状态改变开始
					}
				});

		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Markers without a bean are ignored. Returning false in either case leaves the
				// SDK's default marker handling in place.
				Map_CheKuBean _map_CheKuBean = marker.getExtraInfo().getParcelable(
						"info");
				if (_map_CheKuBean == null) {
					return false;
				}
				BitmapDescriptor gcd = BitmapDescriptorFactory
						.fromResource(R.drawable.map_bsw_ico_big);
				BitmapDescriptor gcc = BitmapDescriptorFactory
						.fromResource(R.drawable.map_bsw_ico);
				// The previously selected marker gets the small icon back before the tapped one is
				// enlarged, so at most one marker is drawn large.
				if (vMarker != null) {
					vMarker.setIcon(gcc);
				}
				marker.setIcon(gcd);
				vMarker = marker;
				markerinfoWindow(_map_CheKuBean);
				return false;
			}
		});

		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				// Hides the info panel but keeps vMarker, so the order button still uses the last
				// tapped garage.
				mMarkerInfoLy.setVisibility(View.GONE);
				// 隐藏所有InfoWindow
				mBaiduMap.hideInfoWindow();
			}
			@Override
			public void onMapPoiClick(MapPoi poi) {
			}
		});
	}

	/**
	 * @Title: initView
	 * @Description: 初始化页面控件
	 */
	private void initView() {
		wdwz_view = findViewById(R.id.activity_park_map_line_location);
		txt_wdwz_tx_top = (RelativeLayout) findViewById(R.id.activity_park_map_layout_location_top);
		txt_wdwz_tx_txt = (TextView) findViewById(R.id.activity_park_map_text_address);
		re_wdwz_tx = (LinearLayout) findViewById(R.id.activity_park_map_layout_location);
		img_im_weizhi = (ImageView) findViewById(R.id.activity_park_map_img_location);
		mMarkerInfoLy = (RelativeLayout) findViewById(R.id.activity_park_map_layout_marker_info);
		mMapView = (MapView) findViewById(R.id.activity_park_map_map_view);
		inImage = (ImageView) findViewById(R.id.activity_park_map_img_fd);
		outImage = (ImageView) findViewById(R.id.activity_park_map_img_sx);
		jyssList = (ListView) findViewById(R.id.activity_park_map_listview);
		mBtnSearch = (Button) findViewById(R.id.activity_park_map_btn_search);
		mEditSearch = (EditText) findViewById(R.id.activity_park_map_edit_search);
	}

	/**
	 * @Title: initExpanTabView
	 * @Description: 初始化筛选控件
	 */
	private void initExpanTabView() {
		expandTabView = (ExpandTabView) findViewById(R.id.activity_park_map_expand_tab_view);
		List<String> sffs = new ArrayList<String>();
		sffs.add("全部");
		sffs.add("按时收费");
		sffs.add("按天收费");
		sffs.add("按月收费");
		List<String> isStr = new ArrayList<String>();
		isStr.add("100米");
		isStr.add("300米");
		isStr.add("500米");
		isStr.add("1千米");
		isStr.add("2千米");
		isStr.add("3千米");
		// 停车时间
		shaixuanCzsj = new ViewXiaLaTime(this,
				VeDate.getCalendarByInintTime("00:00"));
		// 收费方式
		shaixuanSffs = new ViewXiaLa(this, sffs);
		// Preselects the first fee option, which maps to an empty czfs, meaning no fee filter.
		shaixuanSffs.selectlectValue(0);
		// 停车时间的确定与取消
		shaixuanCzsj
				.setOnSelectListener(new ViewXiaLaTime.OnSelectListenerRight() {
					@Override
					public void getValue(boolean berm, Calendar calendar) {
						// berm is true on confirm. A null calendar clears the time filter and
						// restores the tab title; otherwise the formatted time becomes both the
						// filter and the title. This listener does not reload, so the new time
						// applies from the next query.
						if (berm) {
							if (calendar == null) {
								ParkMapActivity.this.czsj1 = "";
								ParkMapActivity.this.expandTabView.setTitle(
										XIALA_TCSJSTR, 0);
								ParkMapActivity.this.expandTabView.onPressBack();
								return;
							}
							ParkMapActivity.this.czsj1 = VeDate.getCalendarByStringTime(calendar);
							ParkMapActivity.this.expandTabView.setTitle(
									ParkMapActivity.this.czsj1, 0);
							ParkMapActivity.this.expandTabView.onPressBack();
						} else{
							ParkMapActivity.this.expandTabView.onPressBack();
						}
					}
				});
		shaixuanSffs
				.setOnSelectListener(new ViewXiaLa.OnSelectListener() {
					@Override
					public void getValue(String distance) {
						// The three fee options pass through as the filter value, and any other
						// text, including the first option, clears it. The map is then cleared and
						// garages are reloaded with the new filter.
						switch (distance) {
						case "按时收费":
							ParkMapActivity.this.czfs = distance;
							break;
						case "按天收费":
							ParkMapActivity.this.czfs = distance;
							break;
						case "按月收费":
							ParkMapActivity.this.czfs = distance;
							break;
						default:
							ParkMapActivity.this.czfs = "";
							break;
						}
						ParkMapActivity.this.expandTabView.setTitle(
								ParkMapActivity.this.shaixuanSffs.getShowText(), 1);
						ParkMapActivity.this.expandTabView.onPressBack();
						// 更新
						ParkMapActivity.this.mBaiduMap.clear();
						ParkMapActivity.this.mMarkerInfoLy.setVisibility(View.GONE);
						ParkMapActivity.this.getMapCheKus();
					}
				});
		// The order of the views must match mTextArray, because the listeners set titles by index:
		// 0 for time and 1 for fee mode.
		mViewArray.add(shaixuanCzsj);
		mViewArray.add(shaixuanSffs);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(XIALA_TCSJSTR);
		mTextArray.add(XIALA_SFFSSTR);
		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void markerinfoWindow(Map_CheKuBean map_CheKuBean) {
		mMarkerInfoLy.setVisibility(View.VISIBLE);
		// Distance from dq_wz computed by Globle_Park.gps2m and printed as-is, so a result of
		// 152.3 shows as 距离152.3米.
		double gps2m = Globle_Park.gps2m(map_CheKuBean.getLa(),
				map_CheKuBean.getLo(), dq_wz.latitude, dq_wz.longitude);
		String title = map_CheKuBean.getXq();
		String ckid = map_CheKuBean.getCkbh();
		final String shoufeifangshi = map_CheKuBean.getCzfs();
		final String stime = map_CheKuBean.getCzsj1().trim();
		final String etime = map_CheKuBean.getCzsj2().trim();
		final String money = map_CheKuBean.getJg() + "";
		String remark = map_CheKuBean.getBz();
		String shucun = map_CheKuBean.getDsdx();
		final String location = map_CheKuBean.getCs();
		
		TextView txt_m2gps = (TextView) findViewById(R.id.activity_park_map_text_pay_content);
		txt_m2gps.setText("距离" + String.valueOf(gps2m) + "米");
		
		TextView txt_location = (TextView) findViewById(R.id.activity_park_map_text_park_address);
		txt_location.setText(location+title);
		
		TextView txt_stime = (TextView) findViewById(R.id.activity_park_map_text_park_method);
		txt_stime.setText(shoufeifangshi);
		TextView txt_etime = (TextView) findViewById(R.id.activity_park_map_text_park_time);
		txt_etime.setText(stime + "-" + etime);

		TextView txt_money = (TextView) findViewById(R.id.activity_park_map_text_park_danjia);
		// The unit follows the fee mode: hourly and daily modes get their own units, and any other
		// value, including an empty one, is shown per month.
		switch (shoufeifangshi) {
		case "按时收费":
			txt_money.setText(money + "元/时");
			break;
		case "按天收费":
			txt_money.setText(money + "元/天");
			break;
		default:
			txt_money.setText(money + "元/月");
			break;
		}
	}

	/**
	 * @Title: controlZoomShow
	 * @Description: 控制放大与缩小键是否启用
	 */
	public void controlZoomShow() {
		// For example, with a maximum of 21 and a current zoom of 21, zoom-in is greyed and
		// disabled while zoom-out stays enabled.
		float fos = mBaiduMap.getMapStatus().zoom;
		if (fos >= maxW) {
			inImage.setImageResource(R.drawable.ditu_fd1_ico);
			inImage.setEnabled(false);
		} else {
			inImage.setImageResource(R.drawable.ditu_fd_ico);
			inImage.setEnabled(true);
		}
		if (fos <= minW) {
			outImage.setImageResource(R.drawable.ditu_sx1_ico);
			outImage.setEnabled(false);
		} else {
			outImage.setImageResource(R.drawable.ditu_sx_ico);
			outImage.setEnabled(true);
		}
	}

	/**
	 * @Title: map_mai_tx_tr
	 * @Description: 位置标记平移动画
	 */
	public void map_mai_tx_tr() {
		AnimationSet set = new AnimationSet(true);
		// Moves the pin from pixel offset (1,1) to (0, minus half the image height) over 500 ms,
		// so a 40 px image rises 20 px. Without fillAfter the pin springs back afterwards, giving
		// a bounce.
		Animation mTranslateAnimation = new TranslateAnimation(1.0f, 0.0f,
				1.0f, -img_im_weizhi.getHeight() / 2);
		mTranslateAnimation.setDuration(500);
		set.addAnimation(mTranslateAnimation);
		re_wdwz_tx.startAnimation(set);
	}

	/**
	 * @Title: clearCheKuOverlay
	 * @Description: 清除停车点位置
	 */
	public void clearCheKuOverlay() {
		if (cheKu_Overlays != null) {
			for (int i = 0; i < cheKu_Overlays.size(); i++) {
				cheKu_Overlays.get(i).remove();
			}
			cheKu_Overlays.clear();
		}
	}

	public void getMapCheKus() {
		// Both query corners must be known first: the bounds of the map's last status.
		if (mNortheast == null || mSouthwest == null) {
			return;
		}
		if (NetUtils.isConnected(getApplicationContext())) {
			// Bounds are sent as decimal strings together with the current time and fee filters;
			// with no network only a toast is shown.
			Globle_Park.CkMap(getApplicationContext(), mNortheast.latitude + "",
					mNortheast.longitude + "", mSouthwest.latitude + "",
					mSouthwest.longitude + "", this.czsj1, this.czfs,
					new NormalDataCallbackListener<List<Map_CheKuBean>>() {
						@Override
						public void onSuccess(String resultCode,
								final List<Map_CheKuBean> obj) {
							// 异步请求完成后ui上处理
							ParkMapActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A null list shows the no-garages text, while an empty list
									// shows a count of 0 and leaves the old markers cleared.
									if (obj != null) {
										if (mBaiduMap == null) {
											return;
										}
										// 清理车库Overlay
										clearCheKuOverlay();
										for (int i = 0; i < obj.size(); i++) {
											LatLng cenpt = new LatLng(obj.get(i)
													.getLa(), obj.get(i)
													.getLo());
											Bundle bundle = new Bundle();
											bundle.putParcelable("info",
													obj.get(i));
											if (cheKuicon == null) {
												cheKuicon = BitmapDescriptorFactory
														.fromResource(R.drawable.map_bsw_ico);
											}
											MarkerOptions ooA = new MarkerOptions()
													.position(cenpt).icon(cheKuicon).extraInfo(bundle);
											ooA.animateType(MarkerAnimateType.grow);
											// Each overlay is stored so that the next successful
											// query can remove it.
											Overlay addOverlay = mBaiduMap  .addOverlay(ooA);
											cheKu_Overlays.add(addOverlay);
										}
										ParkMapActivity.this.txt_wdwz_tx_txt.setText("附近有"+ obj.size() + "个车库");
									} else {
										ParkMapActivity.this.txt_wdwz_tx_txt.setText("附近暂无车库");
									}
								}
							});
						}

						@Override
						public void onError(final String msg) {
							// 异常情况,ui上处理
							ParkMapActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.showToast(ParkMapActivity.this,
											msg);
									// On failure the message is toasted and the old markers stay
									// on the map.
									ParkMapActivity.this.txt_wdwz_tx_txt.setText("附近暂无车库");
								}
							});
						}
					});
		} else {
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	/**
	 * 地图加载完成时调用，可对地图做最初始化
	 */
	@Override
	public void onMapLoaded() {
		// Runs once the map is ready and animates to a closer zoom than the 16.5 set in initBaidu.
		MapStatus mMapStatus = new MapStatus.Builder().zoom(19f).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(mMapStatus));
	}

	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Every fix updates the location dot with its accuracy radius and a fixed direction of
			// 100; exceptions are only printed.
			if (location == null || mBaiduMap == null) {
				return;
			}
			try {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				// Only when local is 0: this recenters on the device and takes the city from the
				// fix.
				if (local == 0) {
					dq_wz = new LatLng(location.getLatitude(),location.getLongitude());
					city= location.getCity();
					if(city==null){
						city= "";
					}
					MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(dq_wz);
					mBaiduMap.setMapStatus(msu);
					local = 1;
					// 首次定位后启动定时刷新
					if (timer == null) {
						timer = new Timer();
						// Created once: the first run is 1000 ms after the first fix, then it
						// repeats every RE_CK (30000 ms).
						timer.schedule(timerRunnable, 1000, RE_CK);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (timer != null) {
			// A java.util.Timer cannot reschedule a cancelled TimerTask, so a new task object is
			// created. The replacement first runs after RE_CK and then repeats every RE_CK.
			timerRunnable.cancel();
			timerRunnable = new TimerTask() {
				@Override
				public void run() {
					getMapCheKus();
				}
			};
			// 进行定时器请求
			timer.schedule(timerRunnable, RE_CK, RE_CK);
		}
	}

	/**
	 * Runs on the Timer's own thread and waits until dq_wz is known; getMapCheKus also skips until
	 * the bounds are set.
	 */
	TimerTask timerRunnable = new TimerTask() {
		@Override
		public void run() {
			if (dq_wz != null) {
				getMapCheKus();
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			// Only the task is cancelled. The Timer itself stays alive so that onRestart can
			// schedule a replacement.
			timerRunnable.cancel();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ParkMapActivity.this);
		// Location updates run only between onResume and onPause; the MapView lifecycle calls are
		// forwarded to match.
		if (mLocClient != null) {
			mLocClient.start();
		}
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ParkMapActivity.this);
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the geocoder and cancels the current task; the Timer object itself is left as
		// is.
		geoCoder.destroy();
		if (timerRunnable != null) {
			timerRunnable.cancel();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	/**
	 * Reloads from a cleared map and hides the info panel so no stale garage stays selected on
	 * screen.
	 */
	public void displayMapChekus() {
		mBaiduMap.clear();
		getMapCheKus();
		mMarkerInfoLy.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 comes from the order button: RESULT_OK closes this screen too, and any other
		// result redraws the garages. Request 1 with result code 2 only reloads.
		switch (requestCode) {
		case 1:
			if (resultCode == 2) {
				getMapCheKus();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				finish();
			} else {
				displayMapChekus();
			}
			break;
		}
	}
}
