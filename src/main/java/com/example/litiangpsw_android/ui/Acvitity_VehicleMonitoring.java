/*
 * Shows one vehicle on a Baidu map and keeps it current. onCreate seeds the map from the intent's
 * car data. onResume starts a timer that polls the server every 8 seconds, moves the car marker,
 * redraws its rotated icon with a plate-and-speed label, and refreshes the info panel and address.
 * startMoveLocation can instead animate the marker along the guiJiDianData queue on a background
 * thread, handing UI work to the main-thread handler. A location client tracks the phone for its
 * own marker, a follow-me view and navigation, and buttons switch view modes, zoom and map type,
 * open other screens and share a live-location link.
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
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.CarBean;
import com.example.litiangpsw_android.bean.DaysBean;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianLog;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.activity.ExtGpsActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.TTSUtils;
import org.linphone.utils.ToastUtils;

public class Acvitity_VehicleMonitoring extends BaseActivity {
    /**
     * Used as the step length in (longitude, latitude) degree space; 1.35e-05 degrees of latitude
     * is about 1.5 m. getXMoveDistance turns it into the latitude change per step.
     */
    private static final double DISTANCE = 1.35e-05;//车辆图标每一步移动的经纬度距离
    /**
     * Reassigned by the move thread for each animated segment as the time budget divided by the
     * step count, then slept between steps.
     */
    private static int TIME_INTERVAL = 100;//移动两个定位点的间隔时间 毫秒
    /**
     * Total milliseconds one animated segment may take; the move thread divides it by 2, 3 or 5
     * when more valid points are queued, so a backlog is drained faster.
     */
    private static int movetime = 28000;//速度越慢越卡限制最大轨迹数移动时间
    /**
     * Intent extra key under which initData expects a ListCarBean; the class-name prefix keeps it
     * distinct from other extras.
     */
    public static final String CARDATAKEY = Acvitity_VehicleMonitoring.class.getName() + "CarBean";
    private TextView txt_Address;//地址
    private TextView txt_info;//信息
    /**
     * Queue of pending track points. The move thread reads the head under a lock on this list and
     * removes the head only once that point has been handled; stopMoveLocation replaces the whole
     * list with an empty one.
     */
    private ArrayList<gjdDate> guiJiDianData = new ArrayList<>();
    CarBean carBean;
    private Timer timer;
    /**
     * Period of the polling timer in startTimerRefresh; the first poll runs 10 ms after the timer
     * is scheduled.
     */
    private static int onRreshTime = 8000;//刷新时间
    MapView mapView;
    private LocationClient locationClient;
    private LatLng dqLatLng;//当前位置

    BaiduMap baiduMap;
    /**
     * Zoom level that the zoom buttons step by 0.5 and reapply; 16 is the level initData uses when
     * it first centres the map.
     */
    private float zoom = 16;
    /**
     * Set in onPause and cleared in onResume. The delayed follow restore after a map touch checks
     * it, so following is not switched back on while the activity is paused.
     */
    private boolean activityIsPause = false;
    private List<DaysBean> mDaysList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    private Marker myLocationMarkey;// 标记当前位置的图标
    private LatLng myLocation; //你的当前位置
    BitmapDescriptor carnew_location_ico;
    MyLocationConfiguration.LocationMode locationMode;
    /**
     * False while a finger is down on the map; the delayed callbacks only go back to FOLLOWING
     * when it is true again.
     */
    private boolean touchSou = true;
    private int markeMaxWidth = 0;
    private int markeMaxHeight = 0;
    int maxHight = 0;
    /**
     * Heights in pixels of the whole marker bitmap and of the rotated car icon. drawMarkImage
     * writes them and setMapIco reads them to put the anchor near the icon's centre.
     */
    int icoHight = 0;
    int carIcoHight = 0;
    /**
     * Last speed string drawn. drawMarkImage shows it instead of an incoming "0", so one zero
     * reading is masked by the previous speed.
     */
    private String markeSpeed = "0";
    /**
     * True while a move thread is looping. startMoveLocation checks it so that a second thread is
     * not started, and the thread clears it when it exits through its stop checks.
     */
    private boolean moveLocationThreadIsRun = false;
    /**
     * Loop condition for the move thread. Clearing it stops the thread at its next check, which
     * comes at the top of each pass and before every animation step. drawPolylines also refuses to
     * draw while it is false.
     */
    private boolean isMoveLocation = true;
    /**
     * Rotation in degrees passed to drawMarkImage. It comes either from the car's direction value
     * or from the negated getAngle of the current segment.
     */
    private float carFangXiang = 0;//车辆方向
    /**
     * Set when the details or track screen is being opened, so the delayed FOLLOWING restore in
     * ResumeFollowScene is skipped; onResume clears it.
     */
    private boolean isTzGj = false;
   /**
    * View mode. 0 keeps the camera on the car through the follow layer and recentring on each
    * poll, 1 leaves the camera alone, and 2 recentres on the phone's own position at each location
    * update. onClickImlocation cycles 0, 1, 2, 0.
    */
   private int wztype=0;
    /**
     * Count of zoom-out restore callbacks still pending. Only the one that finds it at 1, which
     * belongs to the last tap, switches back to FOLLOWING.
     */
    private int fdsxdls=0;
    SweetAlertDialog sweetAlertDialog;
    private String carId;
    /**
     * Partial wake lock taken in onResume and released only in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    String authinfo;

    /**
     * One queued track point: its coordinates, the car data received with it, and a validity flag
     * (true by default) that the move thread counts to pick the animation speed.
     */
    class gjdDate {
        public boolean isYouxiao = true;
        public LatLng latLng;
        public CarBean carBean;

        public gjdDate(LatLng latLng, CarBean carBean) {
            this.latLng = latLng;
            this.carBean = carBean;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        public CarBean getCarBean() {
            return carBean;
        }

        public void setCarBean(CarBean carBean) {
            this.carBean = carBean;
        }

        public boolean isYouxiao() {
            return isYouxiao;
        }

        public void setYouxiao(boolean youxiao) {
            isYouxiao = youxiao;
        }
    }


    /**
     * Order matters here. initView finds mapView and sets locationMode before initBaiduMap reads
     * both, and baiduMap must exist before initEvent and initData use it. handler is assigned
     * last; none of the code that uses it runs before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_monitoring);
        initView();
        initBaiduMap();
        initLocaltion();
        initEvent();
        initData();

        initNavi();
        handler = new Handler();
    }

    private Handler handler;

    /**
     * Configures the phone-position client: bd09ll coordinates to match the map, GPS only
     * (Device_Sensors), an update every 20 s, reported to MyBDLocationListener. The client is only
     * created here; onResume starts it and onPause and onDestroy stop it.
     */
    private void initLocaltion() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(20000); //每20秒进行一次定位
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        locationClient = new LocationClient(this, option);
        locationClient.registerLocationListener(new MyBDLocationListener());
    }

    /**
     * Enables the my-location layer, which this screen feeds with the car's coordinates rather
     * than the phone's; the car itself is drawn as the separate mMoveMarkey marker. locationMode
     * must already have been set by initView.
     */
    private void initBaiduMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setBuildingsEnabled(true);
        mapView.showZoomControls(false);
        carnew_location_ico = BitmapDescriptorFactory.fromResource(R.drawable.kongbaidian);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
    }

    public void finshActivity(View view) {
        finish();
    }

    private void initView() {
        txt_Address = findViewById(R.id.activity_vehicle_monitoring_address);
        txt_info = findViewById(R.id.activity_vehicle_monitoring_hcsj);
        mapView = findViewById(R.id.activity_vehicle_monitoring_mapview);
        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;//跟随
    }

    /**
     * Once the map has loaded, the zoom controls are placed 10 dp from the left and 150 dp above
     * the bottom. In view mode 0, a touch-down switches the layer to NORMAL so the map can be
     * panned. Touch-up schedules a return to FOLLOWING 3800 ms later, applied only if no finger is
     * down by then, the mode is still 0 and the activity is not paused.
     */
    public void initEvent() {
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int height = mapView.getHeight();
                if (baiduMap == null || mapView == null) { return; }
                mapView.setZoomControlsPosition(new Point(LiTianUtil.dip2px(getApplicationContext(), 10), height - LiTianUtil.dip2px(getApplicationContext(), 150)));
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if(wztype==0){
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchSou=false;
                            locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
                            if (baiduMap == null || mapView == null) { return; }
                            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                            break;
                        case MotionEvent.ACTION_UP:
                            touchSou=true;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(wztype==0){
                                        if(touchSou&&!activityIsPause){
                                            locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;//跟随
                                            if (baiduMap == null || mapView == null) { return; }
                                            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                                        }
                                    }
                                }
                            }, 3800);
                            break;
                    }
                }

            }
        });
    }


    /**
     * The CARDATAKEY extra must hold a ListCarBean whose speed is an integer string and whose la
     * and lo parse as doubles, or parsing throws. The map is centred on the car at zoom 16 with
     * the location layer there, and the address text is replaced only when the bean has a
     * non-empty one. Only carId is kept for polling; the carBean field stays unset until the first
     * poll succeeds.
     */
    public void initData() {
        Intent intent = getIntent();
        ListCarBean carBean = intent.getParcelableExtra(CARDATAKEY);
        carId = carBean.getCarID();
        String bjzt = carBean.getSpeed();
       int speedInt  = Integer.parseInt(bjzt);

        String baiduAddress = carBean.getBaiduAddress();
        if (baiduAddress != null && !baiduAddress.equals("")) {
            txt_Address.setText(carBean.getBaiduAddress());
        }

        LatLng point = new LatLng(Double.parseDouble(carBean.getLa()), Double.parseDouble(carBean.getLo()));
        MyLocationData msg = new MyLocationData.Builder()
                .latitude(Double.parseDouble(carBean.getLa()))
                .longitude(Double.parseDouble(carBean.getLo())).build();
        baiduMap.setMyLocationData(msg);
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).target(point).build());
        baiduMap.setMapStatus(msu);
    }

    /**
     * Builds the marker bitmap. The car icon is rotated by fx and centred at the top, and below it
     * is a rounded shaded label with the plate in white, then the speed, outlined in font_2. Speed
     * colour is biaozhunlv under 60, dianzui from 60 to 89 and shenhong at 90 and over, so 75 is
     * drawn in dianzui. The method also records maxHight, icoHight and carIcoHight for setMapIco.
     */
    public Bitmap drawMarkImage(int bmp, String carNo, String speed, float fx) {//绘制标牌转化为图片
        String showSpeed = speed;
        // Tracing the speeds "45", "0", "0": the label shows 45, then 45 again with markeSpeed now
        // "0", then 0. So only a lone zero is hidden.
        if (speed != null && speed.equals("0")) {
            showSpeed = markeSpeed;//速度为0时先显示上一次的速度
            markeSpeed = speed;
        } else {
            markeSpeed = speed;
        }
        Bitmap carIco = BitmapFactory.decodeResource(getResources(), bmp);
        int textSize = LiTianUtil.sp2px(this, 14);//变为sp
        Paint textPaint = new Paint();//字体画笔
        textPaint.setColor(LiTianUtil.getContentColor(this, R.color.background));
        textPaint.setTextSize((float) textSize);
        // The label starts 1.3 times the unrotated icon height below the top of the bitmap.
        int tb = (int) (carIco.getHeight() * 1.3);//图头距离
        int biaojiH = LiTianUtil.dip2px(this, 22);//标记图片的高度
        int padding_right = LiTianUtil.dip2px(this, 5);//标签右侧padding
        TextPaint tPaint = new TextPaint(textPaint);
        // Plate width plus 25 px. The speed text is drawn from this x offset, so the label width
        // is both text widths, the 25 px gap and a 5 dp padding on each side.
        int carNoLenth = 25 + (int) tPaint.measureText(carNo);
        String speedText = showSpeed + "km/h";
        int txtlenth_speed = (int) tPaint.measureText(speedText);
        int markW = txtlenth_speed + carNoLenth + padding_right * 2;//标签宽度
        int gap = LiTianUtil.dip2px(this, 2);
        // Baseline of both texts: the label offset plus half the label height plus half the text
        // size, which puts the text roughly at the label's middle.
        int textYZb = tb + biaojiH/2 + textSize/2;
        int markeHeight = biaojiH + tb;
        // 2 px wider than the label and 4 dp taller than the label plus icon offset, leaving room
        // for the 2 dp gap above the label.
        Bitmap b1 = Bitmap.createBitmap(markW + 2, markeHeight + LiTianUtil.dip2px(this, 4), Bitmap.Config.ARGB_8888);
        if (markeHeight > maxHight) {
            maxHight = b1.getHeight();
        }
        Canvas cas = new Canvas(b1);
        // icoHight and carIcoHight are overwritten on every call, so they describe the most
        // recently drawn bitmap.
        Bitmap rotateBitmap = rotateBimap(carIco, fx);
        carIcoHight = rotateBitmap.getHeight();
        icoHight = b1.getHeight();
        cas.drawBitmap(rotateBitmap, markW / 2 - rotateBitmap.getWidth() / 2, 0, textPaint);
        RectF rf = new RectF(0, tb + gap, markW, tb + gap + biaojiH);
        textPaint.setColor(LiTianUtil.getContentColor(this, R.color.shadow));
        cas.drawRoundRect(rf, 10, 10, textPaint);
        textPaint.setColor(LiTianUtil.getContentColor(this, R.color.white));
        textPaint.setTextSize((float) textSize);
        cas.drawText(carNo, padding_right, textYZb, textPaint);
        // showSpeed must parse as an integer, or this throws NumberFormatException.
        int speedZb = Integer.parseInt(showSpeed);
        if (speedZb < 60) {
            textPaint.setColor(LiTianUtil.getContentColor(this, R.color.biaozhunlv));
        }
        if (speedZb >= 60 && speedZb < 90) {
            textPaint.setColor(LiTianUtil.getContentColor(this, R.color.dianzui));
        }
        if (speedZb >= 90) {
            textPaint.setColor(LiTianUtil.getContentColor(this, R.color.shenhong));
        }
        cas.drawText(speedText, carNoLenth, textYZb, textPaint);
        textPaint.setColor(LiTianUtil.getContentColor(this, R.color.font_2));
        RectF rf2 = new RectF(0, tb + gap, markW, tb + gap + biaojiH);
        // The same rectangle is stroked after the fill so the outline sits on top of the shaded
        // label.
        textPaint.setStyle(Paint.Style.STROKE);
        cas.drawRoundRect(rf2, 10, 10, textPaint);
        cas.save();
        cas.restore();
        return new BitmapDrawable(getResources(), b1).getBitmap();
    }


    /**
     * Updates the car marker's icon and creates the marker at ico_Location on first use; an
     * existing marker keeps its current position. The icon is chosen by comparing getXhqd with the
     * xhqdqd and wuxinhao strings, defaulting to new_location_ico.
     */
    public void setMapIco(CarBean carBean) {

        if (baiduMap == null || mapView == null) { return;}

        int markeIco = R.drawable.new_location_ico;

        String xhqd = carBean.getXhqd();

        if (xhqd != null && !xhqd.equals("")) {
            if (xhqd.equals(getString(R.string.xhqdqd))) {
                markeIco = R.drawable.new_xsz_location_ico;
            } else if (xhqd.equals(getString(R.string.wuxinhao))) {
                markeIco = R.drawable.new_wxh_location_ico;
            }
        }
        if (mMoveMarkey == null) {

            MarkerOptions option = new MarkerOptions().flat(true)
                    .position(ico_Location)
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            drawMarkImage(markeIco, carBean.getCarNO(), carBean.getSpeed(), carFangXiang)
                    ));
            if (baiduMap == null || mapView == null) { return;}
            mMoveMarkey = (Marker) baiduMap.addOverlay(option);
        } else {
            if (baiduMap == null || mapView == null) { return; }
            mMoveMarkey.setIcon(BitmapDescriptorFactory.fromBitmap(
                    drawMarkImage(markeIco, carBean.getCarNO(), carBean.getSpeed(), carFangXiang)
            ));
        }
        // Puts the anchor near the middle of the car icon: lv = ((carIcoHight - 2) / 2) /
        // icoHight, as a fraction of the bitmap height. For a 120 px bitmap and a 62 px icon, clbl
        // = 120 / 30 = 4 and lv = 0.25. 0.236 is used when a height is not yet known.
        if (icoHight > 0 && carIcoHight > 0) {
            float clbl = icoHight / ((carIcoHight - 2) / 2f);
            if (clbl == 0) {
                if (baiduMap == null || mapView == null) { return; }
                mMoveMarkey.setAnchor(0.5f, 0.236f);
            }
            float lv = 1 / clbl;
            LiTianLog.e(getApplicationContext(), lv + "");
            if (baiduMap == null || mapView == null) { return; }
            mMoveMarkey.setAnchor(0.5f, lv);
        } else {

            if (baiduMap == null || mapView == null) { return; }
            mMoveMarkey.setAnchor(0.5f, 0.236f);
        }
    }

    /**
     * Like setMapIco, but removes any existing marker and adds a new one at ico_Location, so the
     * marker lands on the current position. startTimerRefresh uses this after setting ico_Location
     * from a poll.
     */
    public void setMapIco_v2(CarBean carBean) {

        if (baiduMap == null || mapView == null) { return;}

        int markeIco = R.drawable.new_location_ico;

        String xhqd = carBean.getXhqd();

        if (xhqd != null && !xhqd.equals("")) {
            if (xhqd.equals(getString(R.string.xhqdqd))) {
                markeIco = R.drawable.new_xsz_location_ico;
            } else if (xhqd.equals(getString(R.string.wuxinhao))) {
                markeIco = R.drawable.new_wxh_location_ico;
            }
        }

        if (mMoveMarkey != null) {
            mMoveMarkey.remove();
        }
            MarkerOptions option = new MarkerOptions().flat(true)
                    .position(ico_Location)
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            drawMarkImage(markeIco, carBean.getCarNO(), carBean.getSpeed(), carFangXiang)
                    ));
            mMoveMarkey = (Marker) baiduMap.addOverlay(option);

        if (icoHight > 0 && carIcoHight > 0) {
            float clbl = icoHight / ((carIcoHight - 2) / 2f);
            if (clbl == 0) {
                if (baiduMap == null || mapView == null) { return; }
                mMoveMarkey.setAnchor(0.5f, 0.236f);
            }
            float lv = 1 / clbl;
            LiTianLog.e(getApplicationContext(), lv + "");
            if (baiduMap == null || mapView == null) { return; }
            mMoveMarkey.setAnchor(0.5f, lv);
        } else {

            if (baiduMap == null || mapView == null) { return; }
            mMoveMarkey.setAnchor(0.5f, 0.236f);
        }
    }

    /**
     * Rotates clockwise by fx degrees with filtering. createBitmap sizes the result to the rotated
     * bounds, so a diagonal heading yields a taller bitmap than the source.
     */
    public Bitmap rotateBimap(Bitmap sourceBitmap, float fx) {//按方向旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(fx);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    /**
     * Longitude plays x and latitude plays y. For k = 0.5 through (lat 30, lng 120) this gives b =
     * 30 - 60 = -30.
     */
    private double getInterception(double slope, LatLng latlng) {//获得y = kx + b中的b
        return latlng.latitude - (slope * latlng.longitude);
    }

    /**
     * Example: from (lat 30, lng 120) to (30.001, 120.002), k = 0.001 / 0.002 = 0.5. The MAX_VALUE
     * sentinel is later compared exactly by getXMoveDistance, getAngle and the move thread.
     */
    private double getSlope(LatLng points1, LatLng points2) {//获得y = kx + b中的k, 经度相同时返回MAXSLOPE表示k为无穷大
        double MAXSLOPE = Double.MAX_VALUE;
        if (points2.longitude == points1.longitude) {
            return MAXSLOPE;
        }
        return (points2.latitude - points1.latitude) / (points2.longitude - points1.longitude);
    }

    /**
     * Returns the latitude change per step, not a longitude distance: DISTANCE * |k| / sqrt(1 +
     * k*k), the vertical part of a DISTANCE-long step along the line. For k = 0.5 this is 1.35e-05
     * * 0.5 / 1.118, about 6.0e-06. A vertical line gets the full DISTANCE, and k = 0 gives 0, so
     * a flat line cannot be stepped by latitude.
     */
    private double getXMoveDistance(double slope) {//根据斜率获得两个距离为DISTANCE的点之间x轴距离
        if (Double.compare(slope, Double.MAX_VALUE) == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * Returns atan(k) in degrees minus 90, plus 180 when the latitude change and the slope have
     * opposite signs; a vertical line gives 0 going north and 180 going south. Northeast with k =
     * 1 gives 45 - 90 = -45, and the caller's negation turns that into a 45-degree clockwise turn
     * of the icon.
     */
    private double getAngle(LatLng origin, LatLng destination) { //origin起点，destination终点,根据斜率与方向获得角度
        double slope = getSlope(origin, destination);
        if (slope == Double.MAX_VALUE) {
            if (destination.latitude > origin.latitude) {
                return 0;
            }
            return 180;
        }
        float deltAngle = 0;
        if ((destination.latitude - origin.latitude) * slope < 0) {
            deltAngle = 180;
        }
        return Math.atan(slope) / Math.PI * 180 + deltAngle - 90;
    }



    /**
     * Starts the marker animation thread, or, if one is already looping, sets isMoveLocation again
     * so it keeps going. Each pass peeks at the head of guiJiDianData, moves the marker from
     * ico_Location toward it and only then removes it.
     */
    @SuppressWarnings("deprecation")
    public void startMoveLocation() {
            if(moveLocationThreadIsRun){isMoveLocation = true;
            return;}
        new Thread(() -> {
            moveLocationThreadIsRun = true;
            isMoveLocation = true;
            LiTianLog.e(getApplicationContext(),guiJiDianData.size()+"moveThreadStart");
            while (isMoveLocation) {

                    if(!isMoveLocation){
                        moveLocationThreadIsRun = false;
                        LiTianLog.e(getApplication(),"moveThreadEnd");
                        return;
                    }

                // The thread polls instead of blocking: an empty queue costs a 2 s sleep per pass
                // until a point arrives or isMoveLocation is cleared.
                if (guiJiDianData.size() < 1) {
                    try {
                        LiTianLog.e(getApplication(),"nodata ThreadSleep 2000");
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                if(!isMoveLocation){
                    moveLocationThreadIsRun = false;
                    LiTianLog.e(getApplication(),"moveThreadEnd");
                    return;
                }
                LiTianLog.e(getApplicationContext(), "轨迹点数量:" + guiJiDianData.size());
                // The segment starts at the marker's current position, not at the previously
                // queued point.
                LatLng sourceLatLng = ico_Location;
                LatLng endLatLng = null;
                CarBean cb = null;
                    // Reads the head under the list's lock and leaves it in place; a null point or
                    // null car data ends the thread.
                    synchronized (guiJiDianData) {
                        if (guiJiDianData.size() < 1) {
                            continue;
                        }
                        endLatLng = guiJiDianData.get(0).getLatLng();
                        cb = guiJiDianData.get(0).getCarBean();
                        if(endLatLng==null||cb==null){return;}
                    }

                // Distance in metres decides how to move. Under 5 m, just refresh the icon. Over
                // 3000 m, under 20 m or due east or west (no latitude to step along), jump straight
                // there. Anything else is animated step by step.
                double juli = DistanceUtil.getDistance(sourceLatLng, endLatLng);

                if (juli < 5) {
                    LiTianLog.e(getApplicationContext(), "juli<5 " + " juli:" + juli);

                    // Nothing moves here. The marker, the location layer and ico_Location stay
                    // put, so the next point is measured from the same place.
                    setMapIco(cb);

                    if (guiJiDianData.size() >= 1) {
                        guiJiDianData.remove(0);
                    }
                    handelUpCarDate(cb);
                    continue;
                }else if(juli>3000){
                    LiTianLog.e(getApplicationContext(), "juli>2000 juli:"+ juli);
                    drawPolylines(sourceLatLng, endLatLng);
                    // Heading from the car's direction value: each unit adds 45 degrees with a
                    // fixed -8 offset, so a value of 2 gives -(8 - 90) = 82 degrees.
                    carFangXiang = -(float) (8 - (Double.parseDouble(cb.getDirection()) * 45));
                    setMapIco(cb);
                    // Jump: the line, the location layer, the marker and ico_Location all go
                    // straight to the new point before the head is removed.
                    MyLocationData data = new MyLocationData.Builder().latitude(endLatLng.latitude).longitude(endLatLng.longitude).build();
                    if(baiduMap!=null&&mapView!=null){baiduMap.setMyLocationData(data);}
                    mMoveMarkey.setPosition(endLatLng);
                    ico_Location = endLatLng;
                    if (guiJiDianData.size() >= 1) {
                        guiJiDianData.remove(0);
                    }
                    handelUpCarDate(cb);
                    continue;
                } else if (juli < 20 || sourceLatLng.latitude == endLatLng.latitude) {

                    LiTianLog.e(getApplicationContext(), "juli<100 " + " juli:" + juli);
                    drawPolylines(sourceLatLng, endLatLng);
                    carFangXiang = -(float) (8 - (Double.parseDouble(cb.getDirection()) * 45));

                    setMapIco(cb);
                    MyLocationData data = new MyLocationData.Builder().latitude(endLatLng.latitude).longitude(endLatLng.longitude).build();
                    if(baiduMap!=null&&mapView!=null){baiduMap.setMyLocationData(data);}
                    mMoveMarkey.setPosition(endLatLng);
                    ico_Location = endLatLng;
                    if (guiJiDianData.size() >= 1) {
                        guiJiDianData.remove(0);
                    }
                    handelUpCarDate(cb);
                    continue;
                }
                LiTianLog.e(getApplicationContext(), "juli>10&&<2000 " + " juli:" + juli);

                // Before stepping, the icon is turned to face along the segment and the marker and
                // location layer are put at its start; a 1 s pause follows before the first step.
                if(mapView!=null&&baiduMap!=null&&isMoveLocation){
                    carFangXiang = -(float) getAngle(sourceLatLng, endLatLng);
                    setMapIco(cb);
                    mMoveMarkey.setPosition(sourceLatLng);
                    MyLocationData data2 = new MyLocationData.Builder().latitude(sourceLatLng.latitude).longitude(sourceLatLng.longitude).build();
                    if(baiduMap!=null&&mapView!=null){baiduMap.setMyLocationData(data2);}
                    handelUpCarDate(cb);
                }

                double slope = getSlope(sourceLatLng, endLatLng);
                // isNegative means heading south. Latitude advances by subtracting xMoveDistance,
                // so the step is positive going south and negative going north.
                boolean isNegative = sourceLatLng.latitude > endLatLng.latitude;
                double intercept = getInterception(slope, sourceLatLng);
                double xMoveDistance = isNegative ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                ArrayList<Overlay> optionMoveLine = new ArrayList<>();
                int count = 0;
                // Counts steps with the same loop as the walk below: going north it continues
                // while latitude <= the end, and going south while latitude > the end. 100 m due
                // north is about 9.0e-04 degrees, which gives about 67 steps of 1.35e-05.
                for (double latitude = sourceLatLng.latitude; isNegative ^ latitude <= endLatLng.latitude; latitude = latitude - xMoveDistance) {
                    count++;
                }
                LiTianLog.e(getApplicationContext(), "移动的经纬度点数量:" + count);

                // Valid points still queued, including the one being animated, set the budget. 0
                // or 1 keeps 28000 ms, 2 halves it, 3 or 4 divides it by 3, and 5 or more divides
                // it by 5.
                int youXiaoCount = 0;
                synchronized (guiJiDianData) {
                    for (int i = 0; i < guiJiDianData.size(); i++) {
                        if (guiJiDianData.get(i).isYouxiao()) {
                            youXiaoCount++;
                        }
                    }
                }
                int pinlv = movetime;
                if (youXiaoCount > 1 && youXiaoCount < 3) {
                    pinlv = movetime / 2;
                    LiTianLog.e(getApplication(), "有效移动轨迹缓存在2个 根据缓存数量调节  车辆图标移动速度 调解后时间:pinlv:" + pinlv);
                } else if (youXiaoCount >= 3 && youXiaoCount < 5) {
                    pinlv = movetime / 3;
                    LiTianLog.e(getApplication(), "有效移动轨迹缓存在3-4个 根据缓存数量调节  车辆图标移动速度 调解后时间:pinlv:" + pinlv);
                } else if (youXiaoCount >= 5) {
                    pinlv = movetime / 5;
                    LiTianLog.e(getApplication(), "有效移动轨迹缓存在5个或以上 根据缓存数量调节  车辆图标移动速度 调解后时间:pinlv:" + pinlv);
                }
                // Per-step delay: with the 67 steps above and 1 valid point, 28000 / 67 = 417 ms,
                // so the segment takes about 28 s. With 5 queued points it is 5600 / 67 = 83 ms.
                TIME_INTERVAL = pinlv / count;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (double latitude = sourceLatLng.latitude; isNegative ^ latitude <= endLatLng.latitude; latitude = latitude - xMoveDistance) {
                    if (!isMoveLocation) {
                        moveLocationThreadIsRun = false;
                        LiTianLog.e(getApplication(), "moveThreadEnd");
                        return;
                    }
                    LatLng latLng = null;
                    // Each step's longitude comes from the line equation x = (y - b) / k; on a
                    // vertical line the start longitude is kept.
                    if (Double.compare(slope, Double.MAX_VALUE) != 0) {
                        double longitude = (latitude - intercept) / slope;
                        latLng = new LatLng(latitude, longitude);
                    } else {
                        latLng = new LatLng(latitude, sourceLatLng.longitude);
                    }
                    if(mapView!=null&&baiduMap!=null&&isMoveLocation){
                        // A short line from the previous step is drawn and kept in optionMoveLine
                        // so it can be removed once the whole segment is finished.
                        Overlay op = drawPolylines(ico_Location, latLng);
                        if (op != null) {
                            optionMoveLine.add(op);
                        }
                        mMoveMarkey.setPosition(latLng);
                        ico_Location = latLng;
                        MyLocationData msg = new MyLocationData.Builder()
                                .latitude(latLng.latitude)
                                .longitude(latLng.longitude).build();
                        baiduMap.setMyLocationData(msg);
                    }

                    try {
                        Thread.sleep(TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The stepped path is replaced by one line from start to end. ico_Location snaps
                // to the end point, since the last step stops less than one step short of it.
                drawPolylines(sourceLatLng, endLatLng);
                ico_Location = endLatLng;
                LiTianLog.e(getApplication(), "moveCarEnd");
                for (int b = 0; b < optionMoveLine.size(); b++) {
                    optionMoveLine.get(b).remove();
                }
                optionMoveLine.clear();
                if (!isMoveLocation) {
                    moveLocationThreadIsRun = false;
                    LiTianLog.e(getApplication(), "moveThreadEnd");
                    return;
                }
                // The head is removed only after the animation, so it counted toward youXiaoCount
                // while it was being animated.
                if (guiJiDianData.size() >= 1) {
                    guiJiDianData.remove(0);
                }
            }
            moveLocationThreadIsRun = false;
            LiTianLog.e(getApplicationContext(),guiJiDianData.size()+"moveThreadEnd");
        }).start();
    }

    /**
     * Adds a 10 px line in the zhu colour between the two points and returns its overlay so
     * callers can remove it. Returns null when either point is null, the map is gone or
     * isMoveLocation is false, so nothing is drawn once moving has stopped.
     */
    public Overlay drawPolylines(LatLng sourceLatLng, LatLng endLatLng) {
        if (sourceLatLng == null || endLatLng == null) {
            return null;
        }
        if(mapView==null||baiduMap==null||!isMoveLocation){return null;}

        List<LatLng> points = new ArrayList<>();
        points.add(sourceLatLng);
        points.add(endLatLng);
        int baseColor = LiTianUtil.getContentColor(getApplication(), R.color.zhu);
        OverlayOptions optionsLine = new PolylineOptions().points(points).width(10).color(baseColor);
        if (baiduMap != null) {
            return baiduMap.addOverlay(optionsLine);
        } else {
            LiTianLog.e(getApplicationContext(), "baiduMap==null");
            return  null;
        }


    }

    /**
     * Tells the move thread to stop at its next check and drops every queued point by swapping in
     * a new empty list.
     */
    public void stopMoveLocation() {
        isMoveLocation = false;
        if (guiJiDianData != null) {
            guiJiDianData = null;
            guiJiDianData = new ArrayList<>();
        }
    }

    /**
     * Panel and address update for the move thread. The work is posted to handler, which was
     * created on the main thread in onCreate, so the TextView is touched there.
     */
    public void handelUpCarDate(CarBean carBean) {
        handler.post(() -> {
            LiTianLog.e(getApplicationContext(),"upCarDate() 异步更新信息面板车辆数据");
            txt_info.setText(carBean.getPanel());
            getCarBaiduAddress(getApplicationContext(), carBean);
        });
    }


    /**
     * The same update run directly, for callers already on the main thread, such as the poll
     * result posted in startTimerRefresh.
     */
    public void upCarDate(CarBean carBean) {



            LiTianLog.e(getApplicationContext(),"upCarDate() 更新信息面板车辆数据");

            txt_info.setText(carBean.getPanel());

            getCarBaiduAddress(this, carBean);

    }

    /**
     * Chooses the address lookup by carBean.baidu. Empty or "0" shows a fixed text, "1" calls
     * jwdJxAddr_bd with la/lo, and any other value calls jwdJxAddr with la/lo and pla/plo. The
     * result is posted to handler before the TextView is set; a failed lookup only logs and leaves
     * the previous address shown.
     */
    @SuppressWarnings("deprecation")
    public void getCarBaiduAddress(final Context context, CarBean carBean) {


        if (!TextUtils.isEmpty(carBean.baidu) && !carBean.baidu.equals("0")) {
            Globle.OnGetAddress addressLis = (isAddress, address, la, lo) -> handler.post(() -> {
                if (isAddress) {
                    Log.e(context.getPackageName(), "获取到百度服务器数据");
                    txt_Address.setText(address);
                } else {
                    Log.e(context.getPackageName(), "获取百度地址失败");
                }
            });
            if (carBean.baidu.equals("1")) {
                Globle.jwdJxAddr_bd(context, carBean.getLa(), carBean.getLo(), addressLis);
            } else {
                Globle.jwdJxAddr(context, carBean.getLa(), carBean.getLo(), carBean.getPla(), carBean.getPlo(), addressLis);
            }

        } else {
            txt_Address.setText("未知");
        }

    }


    /**
     * Polls this car's data 10 ms after starting and then with a fixed delay of onRreshTime ms, on
     * the Timer's own thread. Any previous timer is cancelled first so repeated onResume calls do
     * not stack polls. Results are posted to handler before the map or views are touched.
     */
    @SuppressWarnings("deprecation")
    public void startTimerRefresh() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Globle.getUser must return a user here; its name, password and carId are sent on
                // every poll.
                final UserBean ub = Globle.getUser(getApplicationContext());
                Car_Mode.getCarDataListener(getApplicationContext(), ub.getUserName(), ub.getPassword(), carId, new Car_Mode.ongetCarListener() {
                    @Override
                    public void getCarListener(boolean isSuccess, final ArrayList<CarBean> cars, final String err) {
                        handler.post(() -> {
                            // Only the first car of a successful, non-empty result is used; it
                            // replaces the carBean field that the buttons read.
                            if (isSuccess && cars != null && cars.size() > 0) {
                                carBean = cars.get(0);
                                String bjzt = carBean.getSpeed();
                                int speed = Integer.parseInt(bjzt);
                                dqLatLng = new LatLng(Double.parseDouble(carBean.getLa()), Double.parseDouble(carBean.getLo()));
                                // A stopped car (speed 0) is placed at la/lo and a moving one at
                                // la1/lo1; the speed must be an integer string.
                                if(speed==0){
                                    ico_Location = dqLatLng;
                                }else{
                                    ico_Location=new LatLng(Double.parseDouble(carBean.getLa1()), Double.parseDouble(carBean.getLo1()));
                                }

                                MyLocationData data = new MyLocationData.Builder().latitude(ico_Location.latitude).longitude(ico_Location.longitude).build();
                                carFangXiang = -(float) (8 - (Double.parseDouble(carBean.getDirection()) * 45));

                                // setMapIco_v2 re-creates the marker at the new ico_Location,
                                // whereas setMapIco would leave an existing marker where it was.
                                setMapIco_v2(carBean);

                                if(baiduMap!=null&&data!=null&&mapView!=null){baiduMap.setMyLocationData(data);}
                                // Only view mode 0 recentres the map on the car at each poll.
                                if(wztype==0){
                                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ico_Location).build());
                                    if(baiduMap!=null&&data!=null&&mapView!=null){baiduMap.setMapStatus(msu);}
                                }
                                upCarDate(carBean);
                            }
                        });
                    }

                    @Override
                    public void netWorkErr() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                            }
                        });

                    }

                    @Override
                    public void netConnectTimeOut() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                            }
                        });

                    }
                });


            }

        }, 10, onRreshTime);


    }


    /**
     * Timer.cancel does not interrupt a poll already running, so one result can still arrive after
     * this.
     */
    public void stopTimerRefresh() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }



    /**
     * Takes a partial wake lock, which keeps the CPU running with the screen off, together with
     * ON_AFTER_RELEASE. The null check means repeated onResume calls acquire it only once until
     * releaseWakeLock clears it.
     */
    @SuppressWarnings("deprecation")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock((PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), getClass().getCanonicalName());
                if (wakeLock != null) {
                    LiTianLog.e(getApplicationContext(),"acquireWakeLock");
                    wakeLock.acquire();
                }
            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
            LiTianLog.e(getApplicationContext(),"releaseWakeLock");
        }
    }

    /**
     * Opens the car details screen 800 ms after showing a progress dialog, passing whatever
     * carBean the last successful poll stored. In view mode 0 it drops follow mode and sets isTzGj
     * so the pending ResumeFollowScene restore is skipped. The button stays disabled until the
     * launch, so further taps are ignored.
     */
    public void onMore(View view) {
            if (wztype == 0) {
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
                if(mapView!=null&&baiduMap!=null){
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                }
                isTzGj=true;
            }
            findViewById(R.id.activity_vehicle_monitoring_gdgn).setEnabled(false);

        sweetAlertDialog = new SweetAlertDialog(Acvitity_VehicleMonitoring.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(Acvitity_VehicleMonitoring.this, R.color.zhu));
        sweetAlertDialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
                if(mapView!=null&&baiduMap!=null){
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                }
                 findViewById(R.id.activity_vehicle_monitoring_gdgn).setEnabled(true);
                Intent intent = new Intent(Acvitity_VehicleMonitoring.this, Activity_CarDetails.class);
                intent.putExtra(Activity_CarDetails.CARDATEKEY, carBean);
                startActivity(intent);
                if (sweetAlertDialog != null) {
                    sweetAlertDialog.dismiss();
                }
            }
        }, 800);


    }

/**
 * Cycles the view mode on each tap and swaps the button image. 0 to 1 needs a phone position and
 * switches to NORMAL. 1 to 2 needs car data and centres on the phone, after which
 * MyBDLocationListener keeps recentring there. 2 to 0 returns to the car through
 * ResumeFollowScene. A tap whose precondition fails changes nothing.
 */
public void onClickImlocation(View view){
    ImageView iv= (ImageView) view;
    if(wztype==0){
        if(myLocation==null||baiduMap==null||mapView==null){return;}
        wztype=1;
        iv.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_im_ico));
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
        LiTianUtil.showToast(getApplication(),getString(R.string.ziyoushijiao), Toast.LENGTH_SHORT);
    }else if(wztype==1){
        if(carBean==null||baiduMap==null||mapView==null){return;}
        wztype=2;
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(myLocation);
        baiduMap.setMapStatus(msu);
        iv.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_jk_ico));
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
        LiTianUtil.showToast(getApplication(),getString(R.string.gerenshijiao), Toast.LENGTH_SHORT);
    }else if(wztype==2){
        if(carBean==null||baiduMap==null||mapView==null){return;}
        wztype=0;
        iv.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.map_zy_ico));
        ResumeFollowScene();
        LiTianUtil.showToast(getApplication(),getString(R.string.jiankongshijiao), Toast.LENGTH_SHORT);
    }
}
    /**
     * Zooms in by 0.5 unless the map is already at its maximum; the zoom field, not the map's
     * current level, is stepped and applied. In mode 0, following is paused and restored 3800 ms
     * later if no finger is down then.
     */
    public void onMap_fd(View view){
        if(baiduMap==null||mapView==null){return;}
        if(baiduMap.getMapStatus().zoom>=baiduMap.getMaxZoomLevel()){
            return;
        }
        zoom=zoom+0.5f;
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build());
        baiduMap.animateMapStatus(msu);
        if(wztype==0){
            touchSou=false;
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
            if(baiduMap==null||mapView==null){return;}
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
            touchSou=true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(wztype==0){
                        if(touchSou){
                            locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;//跟随
                            if(baiduMap==null||mapView==null){return;}
                            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                        }
                    }
                }
            }, 3800);
        }

    }
    /**
     * Zooms out by 0.5 unless the map is at its minimum. In mode 0 each tap bumps fdsxdls and
     * schedules a check, so only the last tap's callback restores FOLLOWING. For two taps 1 s
     * apart the count reaches 2; the first callback finds 2 and decrements, and the second finds 1
     * and restores following 3800 ms after the last tap.
     */
    public void onMap_xs(View view){
        if(baiduMap==null||mapView==null){return;}
        if(baiduMap.getMapStatus().zoom<=baiduMap.getMinZoomLevel()){
            return;
        }
        zoom=zoom-0.5f;
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build());
        baiduMap.animateMapStatus(msu);
        if(wztype==0){
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
            if(baiduMap==null||mapView==null){return;}
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
            fdsxdls++;
            handler.postDelayed(() -> {
                if(wztype==0&&fdsxdls==1){
                    fdsxdls--;
                    locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;//跟随
                    if(baiduMap==null||mapView==null){return;}
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                }else {
                    fdsxdls--;
                }
            }, 3800);
        }

    }

    /**
     * Same flow as onMore, but opens the date selection screen with query type 0; without car data
     * from a poll it returns at once.
     */
    public void onClickGjCx(View view) {
        if(carBean==null){return;}
        synchronized (this) {
            if (wztype == 0) {
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
                if(baiduMap!=null&&mapView!=null){
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                }
                isTzGj = true;
            }
            findViewById(R.id.activity_vehicle_monitoring_gjcximg).setEnabled(false);

            sweetAlertDialog = new SweetAlertDialog(Acvitity_VehicleMonitoring.this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(Acvitity_VehicleMonitoring.this, R.color.zhu));
            sweetAlertDialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
                    if(baiduMap!=null&&mapView!=null){
                        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                    }
                    findViewById(R.id.activity_vehicle_monitoring_gjcximg).setEnabled(true);
                    Intent intent = new Intent(Acvitity_VehicleMonitoring.this, Activity_DataTimeSelect.class);
                    intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, carBean);
                    intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 0);
                    startActivity(intent);
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }
            }, 800);
        }
    }

    /**
     * Opens the same date selection screen with query type 1, without the progress dialog.
     */
    public void onClickLcTj(View view) {
        if(carBean==null){return;}
        Intent intent = new Intent(Acvitity_VehicleMonitoring.this, Activity_DataTimeSelect.class);
        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, carBean);
        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 1);
        startActivity(intent);
    }

    /**
     * Navigates from the phone's last position to the car's la/lo; without a phone position,
     * startSdkDangHang shows a toast instead.
     */
    public void onClickNavigation(View view) {
        if(carBean!=null){
            LatLng carLatLng = new LatLng(Double.parseDouble(carBean.getLa()),Double.parseDouble(carBean.getLo()));
            startSdkDangHang(myLocation,carLatLng);
        }else {
            org.linphone.utils.ToastUtils.showToast(getApplicationContext(),"车辆数据异常");
        }

    }
    /**
     * Passes the car's la/lo as Double extras "la" and "lo"; nothing happens before the first
     * successful poll.
     */
    public void onClickjiejing(View view) {
        if(carBean!=null){
            Intent intent = new Intent(this,Activity_Panorama.class);
            intent.putExtra("la",Double.valueOf(carBean.getLa()));
            intent.putExtra("lo",Double.valueOf(carBean.getLo()));
            startActivity(intent);
        }



    }

    /**
     * The button's String tag records the current map type. "1" means normal, so a tap switches to
     * satellite and stores "0", and the reverse for "0". The tag must be set before the first tap.
     */
    public void onClickWx(View view) {
       ImageView imageView = (ImageView) view;

        String tag = (String) imageView.getTag();
        if (tag.equals("1")) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.map_2dmap_ico));
            if(baiduMap!=null&&mapView!=null){
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
            imageView.setTag("0");
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.map_wxmap_ico));
            if(baiduMap!=null&&mapView!=null){
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            }
            imageView.setTag("1");
        }
    }

    public void onClickFx(View view) {
        carts();
    }

    /**
     * When online, fetches the share-duration options, fills mDaysList and the parallel text list
     * mList, and shows them in a picker. The picked index selects the val sent to addCarfx. The
     * verifier is the MD5 of a random long from SecureRandom, made fresh for each share.
     */
    private void carts() {
        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            Globle_Mode.carts(new NormalDataCallbackListener<List<DaysBean>>() {
                @Override
                public void onSuccess(String message, List<DaysBean> data) {
                    mDaysList.clear();
                    mDaysList.addAll(data);

                    mList.clear();
                    for (DaysBean daysBean : data) {
                        mList.add(daysBean.getText());
                    }

                    runOnUiThread(() -> new MaterialDialog.Builder(Acvitity_VehicleMonitoring.this)
                            .title("选择分享时长")
                            .items(mList)
                            .itemsCallback((dialog, itemView, which, text) -> {
                        String val = mDaysList.get(which).getVal();
                        if (carBean != null && !TextUtils.isEmpty(carBean.getCarID()) && !TextUtils.isEmpty(carBean.getCarNO())) {
                            addCarfx(carBean.getCarID(), carBean.getCarNO(), String.valueOf(val), MD5Utils.encrypt(String.valueOf(new SecureRandom().nextLong())));
                        } else {
                            LtBaseUtils.showErrorPrompt("参数错误");
                        }
                    }).build().show());
                }

                @Override
                public void onError(String code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(code);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Registers the share on the server with the chosen duration and verifier. The returned share
     * id and the same verifier are handed to showFx on the UI thread, and errors show the returned
     * code.
     */
    private void addCarfx(String carId, String carNo, String days, final String verifier) {
        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            Globle_Mode.addCarfx(carId, carNo, days, verifier, new NormalDataCallbackListener<String>() {
                @Override
                public void onSuccess(String message, String data) {
                    final String fxid = data;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFx(fxid, verifier);
                        }
                    });
                }

                @Override
                public void onError(String code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(code);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Opens a share board limited to WEIXIN and SMS, with a link built from the share id and
     * verifier. SMS sends the plate in brackets followed by the link as plain text. The other
     * choice sends a web card with a fixed title, the launcher icon and the plate as description,
     * and prompts on success, failure or cancel.
     */
    private void showFx(String fxid, String verifier) {
        final String title = "实时位置分享";
        final String text = "http://www.location-share.example:81/Wap/wy/gps_map.aspx?fxid=" + fxid + "&verifier=" + verifier;
        final String text2 = carBean.getCarNO();
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(Acvitity_VehicleMonitoring.this)
                                    .withText("[" + text2 + "]" + text)
                                    .setPlatform(share_media).share();
                        } else {
                            UMWeb web = new UMWeb(text);
                            web.setTitle(title);
                            web.setThumb(new UMImage(Acvitity_VehicleMonitoring.this, R.mipmap.ic_launcher));
                            web.setDescription(text2);
                            new ShareAction(Acvitity_VehicleMonitoring.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            LtBaseUtils.showPrompt("分享成功");
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            LtBaseUtils.showErrorPrompt("分享失败");
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            LtBaseUtils.showErrorPrompt("取消分享");
                                        }

                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }
                                    })
                                    .share();
                        }
                    }
                })
                .open();
    }

    /**
     * Plans a route from sLatLng to eLatLng through the navigation SDK and reacts on the main
     * looper: 1003 shows a failure prompt, 8000 opens ExtGpsActivity, and other messages are
     * ignored. A null start shows a toast, and a false return from routePlanToNavi shows a long
     * toast.
     */
    public void startSdkDangHang(LatLng sLatLng, LatLng eLatLng) {
        if (sLatLng == null) {
            LiTianUtil.showToast(getApplication(), getString(R.string.zhengzhaiquedingweizhi), Toast.LENGTH_SHORT);
            return;
        }
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(sLatLng.latitude)
                .longitude(sLatLng.longitude)
                .build();
        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                .latitude(eLatLng.latitude)
                .longitude(eLatLng.longitude)
                .build();

        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);


        boolean sus = BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(
                list,
                1,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1000:
                                break;
                            case 1003:
                                //算路失败
                                LtBaseUtils.showErrorPrompt("导航失败");
                                break;
                            case 8000:
                                Intent intent = new Intent(Acvitity_VehicleMonitoring.this, ExtGpsActivity.class);
                                startActivity(intent);
                                break;

                            default:
                                break;
                        }
                    }
                });
        if (!sus) {
            ToastUtils.showLongToast(getApplicationContext(), getString(R.string.shoujibuzhichidaohang));
        }

    }


    /**
     * Makes sure a LiTianGps folder exists under external storage and returns the storage root
     * itself, which initNavi passes along with LiTianGps as the folder name. Returns null when
     * storage is not mounted or creating the folder throws.
     */
    private String initDirs() {
        String mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            LiTianLog.e(this,"mSDCardPath == null");
            return  mSDCardPath;
        }
        File f = new File(mSDCardPath, "LiTianGps");
        if (!f.exists()) {
            try {
                LiTianLog.e(this,"导航目录不存在 开始创建");
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                LiTianLog.e(this,"创建目录异常");
                return null;
            }
        }
        LiTianLog.e(this,"返回SDK目录正常");
        return mSDCardPath;
    }

    /**
     * Initialises the navigation SDK with the storage root and the LiTianGps folder.
     * Text-to-speech is set up only from initSuccess, using the same root and the values from
     * TTSUtils.
     */
    private void initNavi() {
        String mSDCardPath = initDirs();

        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .sdcardRootPath(mSDCardPath)
                .appFolderName("LiTianGps")
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void initStart() {

                    }

                    @Override
                    public void initSuccess() {

                        BNTTsInitConfig.Builder builder = new BNTTsInitConfig.Builder();
                        builder.context(Acvitity_VehicleMonitoring.this);
                        builder.appId(TTSUtils.getTTSAppID());
                        builder.appKey(TTSUtils.getTTSAppKey());
                        builder.secretKey(TTSUtils.getTTSsecretKey());
                        builder.appFolderName(TTSUtils.getTTSFolderName());
                        builder.sdcardRootPath(mSDCardPath);
                        BaiduNaviManagerFactory.getTTSManager().initTTS(builder.build());
                    }

                    @Override
                    public void initFailed(int status) {

                    }

                    @Override
                    public void onAuthResult(int statusCode, String s) {

                    }
                }).build();
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, config);
    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }


    /**
     * isTzGj is cleared so returning from the details or track screens lets follow mode resume.
     * Each resume restarts location updates and the poll timer; the wake lock is taken only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isTzGj=false;
        mapView.onResume();
        locationClient.start();//定位开始
         ResumeFollowScene();
        activityIsPause = false;//修改活动暂停标志
        acquireWakeLock();//申请电源锁
        startTimerRefresh();//启动刷新车辆数据测量

    }

    /**
     * Switches the location layer to NORMAL so it stops following; onPause calls this.
     */
    public void stopFollowScene(){
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
        if(baiduMap==null||mapView==null){return;}
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
    }
    /**
     * Only in view mode 0: animates the camera to the car marker's position, switches to NORMAL,
     * and 3800 ms later switches to FOLLOWING unless isTzGj was set meanwhile or the mode changed.
     */
    public void ResumeFollowScene(){
        if(wztype==0){

            if(baiduMap!=null&&mapView!=null&&ico_Location!=null){
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ico_Location).build());
                baiduMap.animateMapStatus(msu);
            }
            locationMode = MyLocationConfiguration.LocationMode.NORMAL;//普通态
            if(baiduMap!=null&&mapView!=null){
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
            }
            handler.postDelayed(() -> {
                if(isTzGj){return;}
                locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;//跟随
                if(mapView!=null&&baiduMap!=null){
                    if(wztype==0){
                        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, carnew_location_ico));
                    }
                }

            }, 3800);
        }

    }

    /**
     * Stops the phone location client and follow mode but leaves the poll timer and wake lock
     * running; those stop only in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopFollowScene();
        mapView.onPause();
        locationClient.stop();
        activityIsPause = true;//修改活动暂停标志


    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * mapView is nulled after its onDestroy, so the many mapView == null checks skip map work that
     * arrives afterward from the timer, the handler or the move thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimerRefresh();
        stopMoveLocation();
        locationClient.stop();
        mapView.onDestroy();
        mapView = null;
        releaseWakeLock();
    }


    /**
     * Car marker: created by setMapIco on first use or re-created by setMapIco_v2, and moved step
     * by step by the move thread.
     */
    private Marker mMoveMarkey;//车辆图标

    /**
     * Where the car marker is drawn. It is set from each poll and advanced by the move thread, and
     * it serves as the start of each animated segment and the target of ResumeFollowScene.
     */
    private LatLng ico_Location; //车辆图标位置

    /**
     * Handles phone location updates. The first adds the my-location marker, and later ones move
     * it and, in view mode 2, recentre the map. myLocation is updated before the map check, so
     * onClickImlocation and navigation see the latest position.
     */
    class MyBDLocationListener implements BDLocationListener {
        //接收位置信息
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (myLocationMarkey == null) {
                BitmapDescriptor carpoint = BitmapDescriptorFactory.fromResource(R.drawable.map_ico_mylocation1);
                myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MarkerOptions option1 = new MarkerOptions().icon(carpoint).position(myLocation);
                if(baiduMap==null||mapView==null){return;}
                myLocationMarkey = (Marker) baiduMap.addOverlay(option1);//添加我的位置图标
            } else {
                myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                if(wztype==2){
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(myLocation);
                    if(baiduMap!=null&&mapView!=null){
                        baiduMap.setMapStatus(msu);
                    }
                }
                myLocationMarkey.setPosition(myLocation);//修改位置
            }

        }
    }



}
