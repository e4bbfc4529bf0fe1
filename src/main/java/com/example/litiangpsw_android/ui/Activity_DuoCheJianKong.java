/*
 * Shows several vehicles on a Baidu map at once, keeps them live while the screen is visible, and
 * lets the user pick one to inspect, navigate to or open in other screens. The caller's car list
 * comes in the intent; initData turns it into markers and a bounding box that onMapLoaded fits the
 * camera to. While resumed, a timer polls Car_Mode with the comma-joined car IDs and hands each
 * result to paddingData on the main thread, which moves markers and refreshes carMap. A marker tap
 * selects a car from carMap into listCarBean and showInfOWindow renders it, fetching the address
 * lazily through getCarBaiduAddress. The button handlers all act on that selection, and a separate
 * location client tracks the phone's own position.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.CarBean;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_DuoCheJianKong extends BaseActivity {
    /**
     * Intent extra key under which the caller must pass the ArrayList of ListCarBean; it is built
     * from Activity_DuanYouDuanDian's class name, so callers have to use this constant rather than
     * retype the string.
     */
    public static final String CARLISTKEY=Activity_DuanYouDuanDian.class.getName()+"carList";
    /**
     * Key inside each car marker's extra Bundle that holds the car ID; refreshes and clicks both
     * find a marker's car through it.
     */
    private static final String CARNOKEY=Activity_DuoCheJianKong.class.getName()+"CARNOKEY";
    private static final String markeInfoKey="markeCarBean";
    private Handler handler;
    /**
     * Latest CarBean per car ID. It is filled only by paddingData, so before the first successful
     * refresh every marker tap finds nothing here and is ignored.
     */
    private HashMap<String,CarBean> carMap=new HashMap<>();
    /**
     * Car markers in the order of the intent list; the marker for the phone's own position is kept
     * apart in myLocationMarkey.
     */
    private ArrayList<Marker> markers=new ArrayList<>();
    private InfoWindow infoWindow;
    private MapView mapView;
    /**
     * Currently selected car, or null when none is selected. A marker tap sets it, paddingData
     * swaps in the fresh object for the same ID, and a map tap clears it.
     */
    private CarBean listCarBean;
    private BaiduMap baiduMap;
    private View view;
    /**
     * True while the info window is on screen. paddingData and the address callback re-render only
     * when it is set, and showInfOWindow recentres the camera only when it was false.
     */
    private boolean isShowInfoWindow=false;
    //前台终端返回刷新时间
    private static int onRreshTime=10*1000;
    /**
     * List received from the intent; its IDs are what each timer tick asks the server about.
     */
    private ArrayList<ListCarBean> carList;
    private Timer timer;
    /**
     * Built by initData and read once in onMapLoaded; it stays null when initData finishes the
     * activity early.
     */
    private LatLngBounds latLngBounds;
    private LocationClient locationClient;//定位对象
    private LatLng myLocation;//定位到的我的位置
    private Marker myLocationMarkey;//定位的图标
    private TextView txt_zt;
    private TextView txt_xhsj;
    private TextView txt_hcsj;
    private TextView txt_sd;
    private TextView txt_dwsj;
    private TextView txt_cph;
    private TextView txt_CarSetting;
    private TextView txt_wz;
    /**
     * State of the locate button. 0 and 1 behave the same on a tap, and 2 means the next tap
     * centres on the selected car. A map tap turns 2 into 1 and restores the icon.
     */
    private int wztype=0;
    /**
     * Tallest marker bitmap drawn so far in pixels; showInfOWindow lifts the info window by a
     * third of it so the window sits above the icons.
     */
    int maxHight=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duo_che_jian_kong);
        // Order matters: initView must find mapView before initBaiduMap reads its map, and
        // baiduMap must exist before initEvent and initData use it.
        initView();
        initBaiduMap();
        initLocaltion();
        initEvent();
        initData();
        // The handler is created last, but it is only used from timer and address callbacks, and
        // those start no earlier than onResume.
        handler=new Handler(Looper.getMainLooper());
    }
    public void finshActivity(View view) {
        finish();
    }
    private void initData(){
        carList=getIntent().getParcelableArrayListExtra(CARLISTKEY);
        // With no list or an empty one there is nothing to show, so the activity closes at once.
        if (carList==null||carList.size()<1){
            finish();
            return;
        }
        // Clears any previous overlays so each car gets exactly one marker from this pass.
        baiduMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < carList.size(); i++) {
            ListCarBean listCarData=carList.get(i);
            // Latitude and longitude arrive as strings; a value that does not parse throws
            // NumberFormatException here.
            LatLng latLng = new LatLng(Double.parseDouble(listCarData.getLa()), Double.parseDouble(listCarData.getLo()));
            Bundle extraInfo = new Bundle();
            extraInfo.putString(CARNOKEY,listCarData.carID);
            String  xhqd=listCarData.getXhqd();
            // The icon is chosen by comparing the signal text with localized resource strings; any
            // other value, null or empty keeps the default icon.
            int img_id=R.drawable.new_location_ico;
            if(xhqd!=null&&!xhqd.equals("")){
                if(xhqd.equals(getString(R.string.xhqdqd))){
                    img_id=R.drawable.new_xsz_location_ico;
                }else if(xhqd.equals(getString(R.string.wuxinhao))){
                    img_id=R.drawable.new_wxh_location_ico;
                }
            }
            MarkerOptions option = new MarkerOptions()
                    .perspective(false)
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(img_id,listCarData.getCarNO(),Integer.parseInt(listCarData.getDirection())*45)))
                    .title(listCarData.getCarNO())
                    .extraInfo(extraInfo);
            // The overlay returned for a MarkerOptions is cast to Marker so it can be moved and
            // updated later by paddingData.
            markers.add((Marker) baiduMap.addOverlay(option));
            builder.include(latLng);
        }
        latLngBounds = builder.build();
    }

    public void startTimerRefresh(){
        // Cancelling any earlier timer first keeps a single polling loop even if onResume runs
        // repeatedly.
        if(timer!=null)timer.cancel();
        timer=null;
        timer=new Timer();
        // Runs on the Timer's background thread, first after 500 ms and then every onRreshTime ms
        // (10 s).
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UserBean userBean= Globle.getUser(getApplicationContext());
                StringBuffer stringBuffer=new StringBuffer();
                // Builds the ID list for the request, for example IDs a, b and c become "a,b,c"
                // with no trailing comma.
                for(int i=0;i<carList.size();i++){
                    stringBuffer.append(carList.get(i).getCarID());
                    if(i!=carList.size()-1){
                        stringBuffer.append(",");
                    }
                }
                Car_Mode.getCarDataListener(getApplicationContext(), userBean.getUserName(), userBean.getPassword(), stringBuffer.toString(), new Car_Mode.ongetCarListener() {
                    @Override
                    public void getCarListener(boolean sueec, ArrayList<CarBean> list, String msg) {
                        // Results are posted to the main-looper handler because markers and views
                        // may only be changed on the UI thread.
                        handler.post(()->{
                            // A failed or empty answer is dropped silently, and the markers keep
                            // their last positions.
                            if(!sueec||list==null)return;
                            paddingData(list);
                        });
                    }
                    @Override
                    public void netWorkErr() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LiTianUtil.showToast(getApplication(),getString(R.string.networderror),Toast.LENGTH_SHORT);
                            }
                        });
                    }
                    @Override
                    public void netConnectTimeOut() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LiTianUtil.showToast(getApplication(),getString(R.string.conntionout),Toast.LENGTH_SHORT);
                            }
                        });
                    }

                });
            }
        },500,onRreshTime);

    }

    public void stopTimerRefresh(){
        if(timer!=null)timer.cancel();
        timer=null;
    }

    /**
     * Applies one server answer. Each returned car updates the selection if it matches, then every
     * marker is scanned for its ID, so the cost is cars times markers.
     */
    public void paddingData(ArrayList<CarBean> list){
        for(int i=0;i<list.size();i++){
            CarBean listCarBean=list.get(i);
            // The local variable shadows the field, so the field is written through this; if the
            // window is open it is re-rendered with the fresh data.
            if(this.listCarBean!=null&&listCarBean.getCarID().equals(this.listCarBean.getCarID())){
                this.listCarBean=listCarBean;
                if(isShowInfoWindow){
                    showInfOWindow(listCarBean);
                }
            }
            for(int y=0;y<markers.size();y++){
                Marker marker=markers.get(y);
                Bundle cardIDBundle= marker.getExtraInfo();
                // Cars in the answer that have no marker from initData are skipped and never enter
                // carMap.
                if(cardIDBundle.getString(CARNOKEY).equals(listCarBean.getCarID())){
                    marker.setPosition(new LatLng(Double.parseDouble(listCarBean.getLa()),Double.parseDouble(listCarBean.getLo())));
                    String xhqd=listCarBean.getXhqd();
                    int img_id=R.drawable.new_location_ico;
                    if(xhqd!=null&&!xhqd.equals("")){
                        if(xhqd.equals(getString(R.string.xhqdqd))){
                            img_id=R.drawable.new_xsz_location_ico;
                        }else if(xhqd.equals(getString(R.string.wuxinhao))){
                            img_id=R.drawable.new_wxh_location_ico;
                        }
                    }
                    // The icon is redrawn on every refresh because direction, signal state and
                    // plate text may all change.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(img_id,listCarBean.getCarNO(),Integer.parseInt(listCarBean.getDirection())*45)));
                    marker.setTitle(listCarBean.getCarNO());
                    // Anchors the bitmap at its horizontal centre and 32 percent down from its
                    // top, so the point falls in the icon part rather than the plate label below
                    // it.
                    marker.setAnchor(0.5f,0.32f);
                    Bundle extraInfo = new Bundle();
                    extraInfo.putString(CARNOKEY,listCarBean.getCarID());
                    marker.setExtraInfo(extraInfo);
                    // Stores the fresh object, replacing the previous one and any address resolved
                    // on it.
                    carMap.put(listCarBean.getCarID(),listCarBean);
                }
            }
        }
    }



    private void initView(){
        mapView = findViewById(R.id.activity_duo_che_jian_kong_mapview);
        // The info window layout is inflated once and reused, so showInfOWindow only refills these
        // text views.
        view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_duochejiankong_infowindows, null);
        txt_hcsj = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_hcsj);
        txt_dwsj = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_dwsj);
        txt_xhsj = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_xhsj);
        txt_zt = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_zt);
        txt_wz = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_wz);
        txt_sd = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_sd);
        txt_cph = (TextView) view.findViewById(R.id.layout_duochejiankong_infowindows_cph);
        txt_CarSetting=findViewById(R.id.activity_vehicle_monitoring_gdgn);
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Caps every info line at the screen width in pixels minus 50, so long text wraps instead
        // of widening the window.
        width=width-50;
        txt_hcsj.setMaxWidth(width);
        txt_xhsj.setMaxWidth(width);
        txt_zt.setMaxWidth(width);
        txt_wz.setMaxWidth(width);
        txt_sd.setMaxWidth(width);
        txt_cph.setMaxWidth(width);
        txt_CarSetting.setMaxWidth(width);
    }
    private void initLocaltion(){
        LocationClientOption locationClientOption = new LocationClientOption();
        // The bd09ll coordinate type matches the coordinates the Baidu map draws, so myLocation
        // can be placed directly.
        locationClientOption.setCoorType("bd09ll");//默认是百度经纬度，也可以选择国测局坐标系统
        locationClientOption.setScanSpan(2000);//扫描间隔
        locationClientOption.setOpenGps(true);
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient=new LocationClient(this,locationClientOption);
        MyBDLocationListener myBDLocationListener=new MyBDLocationListener();
        // The listener updates myLocation and its marker, which navigation and the locate button
        // read later.
        locationClient.registerLocationListener(myBDLocationListener);
        locationClient.start();
    }
    private void initBaiduMap(){
        baiduMap = mapView.getMap();
        // The built-in location layer is enabled and configured, while the phone's own position is
        // also drawn as a separate marker by MyBDLocationListener.
        baiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        mapView.showZoomControls(false);
    }

    public void initEvent(){
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The zoom controls are placed 10 dp from the left and 150 dp above the bottom of
                // the map; the map height is known only once it has loaded.
                WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                int height=mapView.getHeight();
                mapView.setZoomControlsPosition(new Point(LiTianUtil.dip2px(getApplicationContext(),10),
                        height-LiTianUtil.dip2px(getApplicationContext(),150)));

                // Without bounds (initData closed the activity) the camera is left where it is.
                if(latLngBounds==null)return;
                MapStatusUpdate u = MapStatusUpdateFactory.
                        newLatLngBounds(latLngBounds);
                baiduMap.setMapStatus(u);

                // 在显示全部车辆的级别上再略微缩小
                float zoom = baiduMap.getMapStatus().zoom;
                zoom-=0.6f;
                MapStatusUpdate update2 = MapStatusUpdateFactory.newMapStatus
                        (new MapStatus.Builder().zoom(zoom).build());
                baiduMap.animateMapStatus(update2);
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo=marker.getExtraInfo();
                // Returning false for markers without extra data, such as the own-location marker,
                // lets the map handle the tap normally.
                if(extraInfo==null||carMap==null)return false;
                String carID=extraInfo.getString(CARNOKEY);
                // Returning true swallows taps on cars with no data yet, which includes every car
                // before the first successful refresh.
                if(carID==null)return true;
                CarBean listCarBean=carMap.get(carID);
                if(listCarBean==null)return true;

                // When switching to a different car the old window is hidden and the flag reset,
                // so showInfOWindow will recentre on the new car.
                if(Activity_DuoCheJianKong.this.listCarBean!=null&&Activity_DuoCheJianKong.this.listCarBean.getCarID()!=null){
                    if(!Activity_DuoCheJianKong.this.listCarBean.getCarID().equals(carID)){
                        if(baiduMap!=null){
                            baiduMap.hideInfoWindow();
                            isShowInfoWindow=false;
                        }
                    }
                }
                Activity_DuoCheJianKong.this.listCarBean=listCarBean;
                showInfOWindow(Activity_DuoCheJianKong.this.listCarBean);
                return false;
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map ends the selection: the window and all car action buttons are
                // hidden, and the selected car is cleared.
                baiduMap.hideInfoWindow();
                isShowInfoWindow=false;
                findViewById(R.id.activity_dou_che_jian_kong_gjcx).setVisibility(View.GONE);
                findViewById(R.id.activity_dou_che_jian_kong_lctj).setVisibility(View.GONE);
                findViewById(R.id.activity_dou_che_jian_kong_dh).setVisibility(View.GONE);
                findViewById(R.id.activity_dou_che_jian_kong_jj).setVisibility(View.GONE);
                findViewById(R.id.activity_dou_che_jian_kong_dydd).setVisibility(View.GONE);
                txt_CarSetting.setVisibility(View.GONE);
                if(wztype==2){
                    wztype=1;
                    ImageView imdw= (ImageView) findViewById(R.id.activity_vehicle_monitoring_sjbt);
                    imdw.setImageResource(R.drawable.map_im_ico);
                }
                listCarBean=null;

            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }




    /**
     * Resolves the car's address and stores it on the carMap entry. The baidu status picks the
     * path: empty or "0" means unknown without a request, "1" uses the Baidu lookup, and any other
     * value also passes pla and plo.
     */
    public void getCarBaiduAddress(Context context,CarBean carBean){
        if(TextUtils.isEmpty(carBean.baidu)||carBean.baidu.equals("0")){// 百度状态 0
            carBean.setBaiduAddress("未知");
            if(isShowInfoWindow){
                showInfOWindow(carBean);
            }
            return;
        }
        // The callback is posted to the main thread and reads the car again from carMap by ID, so
        // it writes to whatever object is current there after any refresh in between.
        Globle.OnGetAddress onGetAddress=(suec, address, jcjw, gcjw) -> handler.post(() -> {
            CarBean carBean1=carMap.get(carBean.getCarID());
            if(suec){
                if (carBean1==null)return;
                carBean1.setBaiduAddress(address);
                carBean1.setBaiduAddressLa(jcjw);
                carBean1.setBaiduAddressLo(gcjw);
                if (isShowInfoWindow){
                    showInfOWindow(carBean1);
                }
            }else{
                carBean1.setBaiduAddress("");
                // Counting failures lets showInfOWindow stop retrying; after 5 failures the
                // address stays "-".
                carBean1.baiduAddressErrInt++;
            }
            carMap.put(carBean1.getCarID(),carBean1);
        });
        if(carBean.baidu.equals("1")){// 百度状态 1
            Globle.jwdJxAddr_bd(context,carBean.getLa(),carBean.getLo(), onGetAddress);
        }else{
            Globle.jwdJxAddr(context,carBean.getLa(),carBean.getLo(),carBean.getPla(),carBean.getPlo(), onGetAddress);
        }
    }
    /**
     * Fills the shared info view from the selected car in this.listCarBean, not from the argument,
     * then shows it above the car and reveals the action buttons.
     */
    public void showInfOWindow(CarBean listCarBean){
        txt_cph.setText(this.listCarBean.getCarNO());
        // Speed is parsed as an integer and coloured by range: below 60, 60 to 89, and 90 or more;
        // for example 75 gets the dianzui colour.
        int sd=Integer.parseInt(this.listCarBean.getSpeed());
        if(sd<60)txt_sd.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.biaozhunlv));
        if(sd>=60&&sd<90)txt_sd.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.dianzui));
        if(sd>=90)txt_sd.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.shenhong));
        txt_sd.setText(this.listCarBean.getSpeed() + "KM");
        txt_hcsj.setText(getString(R.string.huichuanshijian) + this.listCarBean.getGpsTime());

        // The second time line is shown only when it differs from the report time.
        if (this.listCarBean.getGpsTime().equals(this.listCarBean.getSimTime())) {
            txt_dwsj.setVisibility(View.GONE);
        } else {
            txt_dwsj.setText(getString(R.string.dingweishijian) + this.listCarBean.getSimTime());
            txt_dwsj.setVisibility(View.VISIBLE);
        }
        String xhsj=this.listCarBean.getTldate();
        if (xhsj != null && !xhsj.equals("")) {
            txt_xhsj.setVisibility(View.VISIBLE);
            txt_xhsj.setText(xhsj);
        } else {
            txt_xhsj.setVisibility(View.GONE);
        }

        txt_zt.setText(getString(R.string.zhuangtai) + this.listCarBean.getStatus() + this.listCarBean.getGpsdiff());

        String baiduAddress=this.listCarBean.getBaiduAddress();
        if(baiduAddress!=null&& !baiduAddress.equals("")){
            txt_wz.setText(getString(R.string.weizhi1) + baiduAddress);
        }else if (this.listCarBean.baiduAddressErrInt < 5) {
            txt_wz.setText("-");
            getCarBaiduAddress(getApplicationContext(),this.listCarBean);
        } else {
            txt_wz.setText("-");
        }
        LatLng ll = new LatLng(Double.parseDouble(this.listCarBean.getLa()),Double.parseDouble(this.listCarBean.getLo()));
        // The negative y offset lifts the window above the marker by a third of the tallest marker
        // bitmap.
        infoWindow=new InfoWindow(view,ll,-maxHight/3);
        baiduMap.showInfoWindow(infoWindow);
        findViewById(R.id.activity_dou_che_jian_kong_gjcx).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_dou_che_jian_kong_lctj).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_dou_che_jian_kong_dydd).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_dou_che_jian_kong_dh).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_dou_che_jian_kong_jj).setVisibility(View.VISIBLE);
        txt_CarSetting.setVisibility(View.VISIBLE);
        // The camera moves only on the first showing, so periodic re-renders keep the user's view
        // still.
        if(!isShowInfoWindow){
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(update);
        }
        isShowInfoWindow=true;
    }

    public void onCarSettting(View view){
        if(listCarBean==null)return;
        Intent intent=new Intent(this,Activity_CarDetails.class);
        // Each action handler does nothing without a selected car and passes the selected CarBean
        // to the next screen.
        intent.putExtra(Activity_CarDetails.CARDATEKEY,listCarBean);
        startActivity(intent);
    }
    public void onClickGjCx(View view){
        if(listCarBean==null)return;
        Intent intent=new Intent(this,Activity_DataTimeSelect.class);
        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY,listCarBean);
        // Both this handler and onClickLcTj open the same screen and differ only in the query type
        // passed, 0 here and 1 there.
        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY,0);
        startActivity(intent);
    }
    public void onClickLcTj(View view){
        if(listCarBean==null)return;
        Intent intent=new Intent(this,Activity_DataTimeSelect.class);
        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY,listCarBean);
        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY,1);
        startActivity(intent);
    }
    public void onClickImlocation(View view){
        // Modes 0 and 1 act alike: zoom to the phone's position at level 16 if it is known, then,
        // if a car is selected, switch to mode 2 and the icon that goes with it.
        if(wztype==0){//地图模式
            if(baiduMap!=null&&mapView!=null&&myLocation!=null){
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(myLocation,16);
                baiduMap.animateMapStatus(update);
            }
            if(listCarBean!=null){
                wztype=2;
                ((ImageView)view).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_jk_ico));
            }
        }else if(wztype==1){
            if(baiduMap!=null&&mapView!=null&&myLocation!=null){
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(myLocation,16);
                baiduMap.animateMapStatus(update);
            }
            if(listCarBean!=null){
                wztype=2;
                ((ImageView)view).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_jk_ico));
            }
        }else{
            // Mode 2 centres on the selected car and returns to mode 0; with no selection the tap
            // changes nothing.
            if(listCarBean!=null){
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(listCarBean.getLa()),Double.parseDouble(listCarBean.getLo())));
                baiduMap.animateMapStatus(update);
                ((ImageView)view).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_im_ico));
                wztype=0;
            }
        }
    }

    public void onClickDydd(View view) {
        if (listCarBean == null) return;
        // Without loaded configuration the user is told and a reload is started, so a second tap
        // is needed after it arrives.
        if (Globle_Mode.configBean != null) {
            UserBean queriesBean = Globle.getUser(getApplicationContext());
            if (queriesBean == null) return;
            Globle.openDuanYouDuanDian(this, listCarBean.getCarID(), listCarBean.getMachineNO(), queriesBean);//打开断油断电
        } else {
            Globle_Mode.onConfiNull(getApplicationContext());
            Globle_Mode.upConfig();//重试一次
        }
    }

    public void onClickNavigation(View view) {
        // Plans a route from the phone's position to the selected car; startSdkDangHang handles an
        // unknown start position.
        LatLng latLng = new LatLng(Double.parseDouble(listCarBean.getLa()), Double.parseDouble(listCarBean.getLo()));
        startSdkDangHang(myLocation, latLng);
    }

    public void onClickjiejing(View view){
        if (listCarBean == null) return;
        Intent intent = new Intent(this, Activity_Panorama.class);
        intent.putExtra("la", Double.valueOf(listCarBean.getLa()));
        intent.putExtra("lo", Double.valueOf(listCarBean.getLo()));
        startActivity(intent);
    }
    public void onClickWx(View view){
        ImageView imageView= (ImageView) view;
        // The image's String tag records the current map type: "1" means the normal map is
        // showing, so a tap switches to satellite and stores "0", and the other way round.
        String tagString= (String) imageView.getTag();
        if(tagString.equals("1")){//地图模式
            imageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_2dmap_ico));
            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            imageView.setTag("0");
        }else{//卫星模式
            imageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_wxmap_ico));
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            imageView.setTag("1");
        }
    }

    public void startSdkDangHang(LatLng startLatLng, LatLng endLatLng) {
        // Without a location fix there is no start point, so the user is told and no route is
        // requested.
        if (startLatLng == null) {
            LiTianUtil.showToast(getApplication(), getString(R.string.zhengzhaiquedingweizhi), Toast.LENGTH_SHORT);
            return;
        }
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(startLatLng.latitude)
                .longitude(startLatLng.longitude).build();

        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                .latitude(endLatLng.latitude)
                .longitude(endLatLng.longitude).build();
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);
        // The two-node list is start then end, and routePlan reporting false is shown to the user
        // as an unsupported device.
        boolean isSuec = BaiduNaviManagerFactory.getRoutePlanManager().routePlan(list, 1, null, null);
        if (!isSuec) {
            LiTianUtil.showToast(getApplication(), getString(R.string.shoujibuzhichidaohang), Toast.LENGTH_SHORT);
        }
    }


    // 初始化目录
    private String initDirs() {
        String myPath = getSdcardDir();
        if (myPath == null) {
            return myPath;
        } else {
            File f = new File(myPath, "LiTianGps");
            if (!f.exists()) {
                try {
                    f.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return myPath;
    }

    // 获取sd卡根目录
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Draws a marker bitmap: the icon rotated by x degrees and centred at the top of an area 1.3
     * times the icon height, with a rounded label bar holding carNo below it. The width is the
     * text width plus 5 dp padding on each side.
     */
    public Bitmap drawMarkImage(int img_id, String carNo, float x) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img_id);
        int textSize = LiTianUtil.sp2px(this, 14);

        Paint p = new Paint();

        p.setColor(LiTianUtil.getContentColor(this,R.color.background));
        p.setTextSize(textSize);

        // Worked example at density 2 with a 40 px icon: bitmapHight is 52, linHaight 44, textSize
        // 28, so the bitmap is 96 px tall and the text baseline sits at 52 + 22 + 14 = 88.
        int bitmapHight=(int) (bitmap.getHeight()*1.3);
        int linHaight=LiTianUtil.dip2px(this,22);
        int textPadding=LiTianUtil.dip2px(this,5);
        int bitmapWidht=(int) new TextPaint(p).measureText(carNo)+textPadding*2;
        int yw=LiTianUtil.dip2px(this,2);
        int textYY=bitmapHight+linHaight/2+textSize/2;
        int txtlineY=bitmapHight+linHaight;
        Bitmap icoBitmap = Bitmap.createBitmap(bitmapWidht,txtlineY,Bitmap.Config.ARGB_8888);
        // Records the tallest marker so showInfOWindow can lift the info window clear of it.
        if(icoBitmap.getHeight()>maxHight){
            maxHight=icoBitmap.getHeight();
        }
        Canvas canvas = new Canvas(icoBitmap);
        // 将原始bitmap以x度旋转
        Bitmap _bm = rotateBimap(bitmap, x);
        canvas.drawBitmap(_bm,bitmapWidht/2-_bm.getWidth()/2, 0, p);

        RectF rectF1=new RectF(0,bitmapHight+yw,bitmapWidht,bitmapHight+yw+linHaight);
        p.setColor(LiTianUtil.getContentColor(this,R.color.shadow));
        // A filled shadow-coloured bar is drawn first, then the white text on it, then a white
        // stroke outline in the same paint.
        canvas.drawRoundRect(rectF1,10,10,p);

        p.setColor(LiTianUtil.getContentColor(this,R.color.white));
        p.setTextSize(textSize);
        canvas.drawText(carNo, textPadding,textYY,p);

        RectF rectF2=new RectF(0,bitmapHight+yw,bitmapWidht,bitmapHight+yw+linHaight-5);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF2,10,10,p);

        canvas.save();
        canvas.restore();

        BitmapDrawable bd = new BitmapDrawable(getResources(), icoBitmap);
        return bd.getBitmap();
    }

    /**
     * Rotates about the origin with filtering, and Bitmap.createBitmap sizes the result to the
     * rotated bounds, so for example 45 degrees yields a larger bitmap than the source, which is
     * why the caller centres it by its own width.
     */
    public Bitmap rotateBimap(Bitmap bimap, float degrees) {//根据方向旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bimap, 0, 0, bimap.getWidth(), bimap.getHeight(),
                matrix, true);
    }

    @Override
    protected void onResume() {
        // Resuming restarts the map, location updates and polling; onPause stops all three, so
        // nothing refreshes while the screen is hidden.
        mapView.onResume();
        locationClient.start();
        startTimerRefresh();
        super.onResume();
    }

    @Override
    protected void onPause() {
        locationClient.stop();
        mapView.onPause();
        stopTimerRefresh();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        locationClient.stop();
        stopTimerRefresh();
        super.onDestroy();
    }

    class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The first fix adds the own-position marker, and later fixes only move it; both
            // update myLocation for navigation and the locate button.
            if(myLocationMarkey==null){
                BitmapDescriptor bitmap= BitmapDescriptorFactory.fromResource(R.drawable.map_ico_mylocation1);
                myLocation=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                MarkerOptions options=new MarkerOptions().icon(bitmap).position(myLocation);
                myLocationMarkey=(Marker)baiduMap.addOverlay(options);
            }else{
                myLocation=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                myLocationMarkey.setPosition(myLocation);
            }
        }
    }

}
