/*
 * Shows a parking garage listing for confirmation before it is published or updated. Its fields
 * arrive as string extras on the launching Intent and are placed in text views, and the
 * coordinates place a marker on a Baidu map with custom zoom buttons. onCreate must read the
 * extras first, because the map and the views both use them. Pressing publish sends the data
 * through Globle_Park as a new garage when id is null or empty, or as an update otherwise. On
 * success it returns result code 1 and closes.
 */
package org.linphone.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.park.MyPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ParkOrderMapActivity extends BaseActivity{
	
	/**
	 * Zoom limits read from the map in initBaiduApi; controlZoomShow compares the current zoom
	 * against them to enable or disable the zoom buttons.
	 */
	float maxW;
	float  minW;
	
	//缩放视图
	private ImageView inImage;
	private ImageView outImage;
	/**
	 * Progress popup shown while a publish or update request is in flight and dismissed on every
	 * outcome, including the offline path.
	 */
	private MyPopupWindow myPopupWindow=null;
	
	private BaiduMap mBaiduMap;
	private MapView mMapView = null ;
	
	/**
	 * Each field mirrors the Intent extra of the same name and is filled in by iniDate; id decides
	 * between add and update.
	 */
	private String hyx = null;
	private String sf = null;
	private String cs = null;
	private String xq = null;
	private String ckbh = null;
	private String lo = null;
	private String la = null;
	private String czfs = null;
	private String czsj1 = null;
	private String czsj2 = null;
	private String czsj3 = null;
	private String czsj4 = null;
	private String jg = null;
	private String bz = null;
	private String zt = null;
	private String id = null;
	private String xq2 = null;
	private String cklx=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("发布确认");
		// Must run before initBaiduApi and initView, which read la, lo and the text fields that it
		// fills in.
		iniDate();
		initBaiduApi();
		initView();
		initEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is forwarded each lifecycle step (resume, pause, destroy) so the map follows
		// the activity's state.
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	// 获取数据
	private void iniDate() {
		Intent intent = getIntent();
		hyx = intent.getStringExtra("hyx");
		sf = intent.getStringExtra("sf");
		cs = intent.getStringExtra("cs");
		xq = intent.getStringExtra("xq");
		ckbh = intent.getStringExtra("ckbh");
		lo = intent.getStringExtra("lo");
		la = intent.getStringExtra("la");
		czfs = intent.getStringExtra("czfs");
		czsj1 = intent.getStringExtra("czsj1");
		czsj2 = intent.getStringExtra("czsj2");
		czsj3 = intent.getStringExtra("czsj3");
		czsj4 = intent.getStringExtra("czsj4");
		jg = intent.getStringExtra("jg");
		bz = intent.getStringExtra("bz");
		zt = intent.getStringExtra("zt");
		id = intent.getStringExtra("id");
		xq2 = intent.getStringExtra("xq2");
		cklx = intent.getStringExtra("cklx");
		
		// If either the third or the fourth time is empty, the whole order_map_czsj34 row is
		// hidden rather than showing a half-filled pair.
		if(czsj3.equals("")||czsj4.equals("")){
			findViewById(R.id.order_map_czsj34).setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_park_order_map;
	}
	
	@Override
	public void initView() {
		// 缩放
		inImage = (ImageView) findViewById(R.id.order_map_img_fd);
		outImage = (ImageView) findViewById(R.id.order_map_img_sx);
		
		myPopupWindow=new MyPopupWindow(this);
		myPopupWindow.setText("正在操作,请稍等...");
		
		//数据填充
		TextView text = (TextView) findViewById(R.id.order_map_address);
		// Province, city and district are joined with no separator, so "A", "B", "C" shows as
		// "ABC".
		text.setText(sf + cs + xq);
		
		TextView text2 = (TextView) findViewById(R.id.order_map_ckbh);
		text2.setText(ckbh);
		
		TextView text3 = (TextView) findViewById(R.id.czsj1);
		text3.setText(czsj1);
		
		TextView text4 = (TextView) findViewById(R.id.czsj2);
		text4.setText(czsj2);
		
		TextView text5 = (TextView) findViewById(R.id.czsj3);
		text5.setText(czsj3);
		
		TextView text6 = (TextView) findViewById(R.id.czsj4);
		text6.setText(czsj4);
		
		TextView text7 = (TextView) findViewById(R.id.czfs);
		text7.setText(czfs);
		
		TextView text8 = (TextView) findViewById(R.id.order_map_cklx);
		text8.setText(cklx);
		
		
		// The charge mode picks the price unit: for example, jg "5" with "按天收费" shows "5元/天". Any
		// other mode leaves order_map_dj unchanged.
		if ("按时收费".equals(czfs)) {
			TextView text9 = (TextView) findViewById(R.id.order_map_dj);
			text9.setText(jg + "元/小时");
		} else if ("按天收费".equals(czfs)) {
			TextView text9 = (TextView) findViewById(R.id.order_map_dj);
			text9.setText(jg + "元/天");
		} else if ("按月收费".equals(czfs)) {
			TextView text9 = (TextView) findViewById(R.id.order_map_dj);
			text9.setText(jg + "元/月");
		}
		
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 发布
		findViewById(R.id.fabu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Both branches disable the button before sending, so repeated taps cannot fire a
				// second request; every callback and the offline path enable it again.
				if(id==null||id.equals("")){
					findViewById(R.id.fabu).setEnabled(false);
					myPopupWindow.setText("正在发布车库,请稍等...");
					myPopupWindow.showCenterNobg();
					addCheKu();
				}else{
					findViewById(R.id.fabu).setEnabled(false);
					myPopupWindow.setText("正在更新车库,请稍等...");
					myPopupWindow.showCenterNobg();
					updateCheKu();
				}
				
			}
		});
		
	}

	@Override
	public void initEvent() {
		
		// 缩放
		inImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStatus mapStatus = mBaiduMap.getMapStatus();
				// Zooms in by one whole level from the current zoom, then refreshes both buttons'
				// enabled state and icons.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo((mapStatus.zoom+1)));
				controlZoomShow();
			}
		});

		// 缩放
		outImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStatus mapStatus = mBaiduMap.getMapStatus();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo((mapStatus.zoom-1)));
				controlZoomShow();
			}
		});
		
	}
	
	//初始化地图
	private void initBaiduApi(){
		mMapView = (MapView) findViewById(R.id.id_bmapView);
		//得到地图对象
		mBaiduMap=mMapView.getMap();
		
		//创建一个自定义图标
		LatLng ll = new LatLng(Double.parseDouble(la), Double.parseDouble(lo));
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_bsw_ico_big);
		MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap).extraInfo(null);

		//在地图上添加这个自定义图标
		mBaiduMap.addOverlay(option);
		// Centers the map on the marker at zoom 16.5.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, (float)16.5);
		mBaiduMap.setMapStatus(u);
		// Hides the built-in zoom controls because inImage and outImage take their place.
		mMapView.showZoomControls(false);
		
		maxW = mBaiduMap.getMaxZoomLevel();
		minW = mBaiduMap.getMinZoomLevel();
		
	}
	
	//两个缩放按钮是否可用
	public void controlZoomShow() {
		float f = mBaiduMap.getMapStatus().zoom;
		// Example with limits 3 and 21: at zoom 21 the zoom-in button gets its disabled icon and
		// ignores clicks, while zoom-out stays active; at 16.5 both are active.
		if (f >= maxW) {
			inImage.setImageResource(R.drawable.ditu_fd1_ico);
			inImage.setEnabled(false);
		} else {
			inImage.setImageResource(R.drawable.ditu_fd_ico);
			inImage.setEnabled(true);
		}

		if (f <= minW) {
			outImage.setImageResource(R.drawable.ditu_sx1_ico);
			outImage.setEnabled(false);
		} else {
			outImage.setImageResource(R.drawable.ditu_sx_ico);
			outImage.setEnabled(true);
		}

	}
	
	//添加车库
	public void addCheKu(){
		// When offline, no request is sent: the popup closes, the button is enabled again and a
		// network toast is shown.
		if(NetUtils.isConnected(getApplicationContext())){
			Globle_Park.Ck_Add(getApplicationContext(), sf, cs, xq, ckbh, lo, la, czfs, zt, czsj1,
					czsj2, czsj3, czsj4, jg, bz,xq2,cklx ,new NormalDataCallbackListener<Object>() {
						
						@Override
						public void onSuccess(String responseStr, Object obj) {
							// Callback work is posted with runOnUiThread so the popup, button and
							// toasts are always touched on the main thread.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									myPopupWindow.dismiss();
									findViewById(R.id.fabu).setEnabled(true);
									ToastUtils.showToast(getApplicationContext(), "车库添加成功");
									// Returns result code 1 with the same Intent that started this
									// screen, so the caller can tell the save succeeded.
									setResult(1, getIntent());
									finish();
								}
							});
						}
						
						@Override
						public void onError(final String msg) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									myPopupWindow.dismiss();
									findViewById(R.id.fabu).setEnabled(true);
									ToastUtils.showToast(getApplicationContext(), "车库添加失败");
									// After the generic failure toast, the message from the
									// callback is shown as a second toast.
									ToastUtils.showToast(getApplicationContext(), msg);
								}
							});
						}
					});
		}else{
			myPopupWindow.dismiss();
			findViewById(R.id.fabu).setEnabled(true);
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
		
	}
	
	//更新车库信息
	public void updateCheKu(){
		if(NetUtils.isConnected(getApplicationContext())){
			// Same flow as addCheKu, but the record id is sent first so the existing garage is
			// changed instead of a new one being created.
			Globle_Park.Ck_Update(getApplicationContext(), id, sf, cs, xq, ckbh, lo, la, czfs, zt,
					czsj1, czsj2, czsj3, czsj4, jg, bz,xq2,cklx, new NormalDataCallbackListener<Object>() {
						
						@Override
						public void onSuccess(String responseStr, Object obj) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									myPopupWindow.dismiss();
									findViewById(R.id.fabu).setEnabled(true);
									ToastUtils.showToast(getApplicationContext(), "车库信息修改成功");
									setResult(1, getIntent());
									finish();
								}
							});
						}
						
						@Override
						public void onError(String msg) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									myPopupWindow.dismiss();
									findViewById(R.id.fabu).setEnabled(true);
									// Unlike addCheKu, only the generic failure toast is shown;
									// msg is not displayed.
									ToastUtils.showToast(getApplicationContext(), "车库信息修改失败");
									findViewById(R.id.fabu).setEnabled(true);
								}
							});
						}
					});
		}else{
			myPopupWindow.dismiss();
			findViewById(R.id.fabu).setEnabled(true);
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

}
