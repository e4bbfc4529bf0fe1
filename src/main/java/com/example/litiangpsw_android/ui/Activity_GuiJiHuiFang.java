/*
 * Replays a recorded vehicle track on a Baidu map. Once the map reports loaded, it reads the track
 * points and the car from the intent. It then draws the route, the start and end markers, labelled
 * point markers and a rotating car marker. A SeekBar jumps the car to any point. Play starts one
 * background thread that walks the car along each segment in small latitude steps and posts every
 * map and text update to a main-looper Handler. The UI and that thread coordinate only through the
 * shared flags and `playIndex`; delayed timers switch the location layer between FOLLOWING and
 * NORMAL around user touches.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.GuiJiDianBean;
import com.example.litianlibray.LiTianLog;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_GuiJiHuiFang  extends BaseActivity {


    /**
     * Intent extra keys. The caller puts a GuiJiDianBean parcelable under GUIJIDATAEY and a
     * BaseCarBean under CARDATAKEY, and initData reads both back. The class-name prefix keeps them
     * apart from other extras.
     */
    public static final String GUIJIDATAEY=Activity_GuiJiHuiFang.class.getName()+"guijiData";
    public static final String CARDATAKEY=Activity_GuiJiHuiFang.class.getName()+"carBean";


    private MapView mapView;
    private BaiduMap baiduMap;

    /**
     * Track points in recorded order. Their indexes match `polylines` and the points of
     * `mVirtureRoad`, so one index (`playIndex` or SeekBar progress) selects the same point in all
     * three.
     */
    private List<GuiJiDianBean.JsonBean> guijiData;
    public BaseCarBean carBean;

    /**
     * Box around every track point, built in initData and applied when the map has loaded so the
     * whole route is visible.
     */
    private LatLngBounds latLngBounds;
    /**
     * Route overlay; its getPoints() is the point list that seeking, playback and the angle
     * helpers index into.
     */
    private Polyline mVirtureRoad;
    List<LatLng> polylines;
    private SeekBar mSeekBar;
    /**
     * Car marker: flat, centre-anchored, moved and rotated on every step.
     */
    private Marker mMoveMarkey;
    private InfoWindow infoWindow;
    private View infoWindowView;
    private TextView infoWindowText;

    private TextView txt_hctime,txt_cph,txt_speed;

    /**
     * Icon passed to every MyLocationConfiguration. The location data is moved in step with the
     * car so FOLLOWING mode keeps the camera on it.
     */
    BitmapDescriptor  carLocation_ico;
    /**
     * Bound to the main looper; the move thread posts all view and map updates through it.
     */
    private Handler handler;
    /**
     * Car icon bitmap; its height is also the default info-window offset for markers that carry no
     * "yoff".
     */
    private Bitmap icoBimap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView finds mapView, initBaidu needs it to get baiduMap, and initEvent
        // registers listeners on baiduMap and posts to `handler`, which must already exist. Track
        // data loads later, in the map-loaded callback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gui_ji_hui_fang);
        handler=new Handler(getMainLooper());
        initView();
        initBaidu();
        initEvent();
    }

    private void initEvent() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Records whether playback was running when the thumb was grabbed, so that releasing
            // it can resume.
            private boolean isPlayToStop=false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags are handled; the move thread's own setProgress calls arrive with
                // fromUser false and are ignored. Progress never exceeds max = size-1, but the
                // bound is checked because the listener can fire before initData ran.
                if(fromUser && progress<mVirtureRoad.getPoints().size()){
                    GuiJiDianBean.JsonBean gaoGuanJiLuBean=guijiData.get(progress);
                    LatLng latlang=mVirtureRoad.getPoints().get(progress);
                    LatLng latlang2;
                    // The last point has no successor, so the same point is used twice. getSlope
                    // then returns MAX_VALUE and getAngle returns 180 because the latitudes are
                    // equal.
                    if(progress==mVirtureRoad.getPoints().size()-1){
                        latlang=mVirtureRoad.getPoints().get(progress);
                        latlang2=mVirtureRoad.getPoints().get(progress);
                    }else {
                        latlang=mVirtureRoad.getPoints().get(progress);
                        latlang2=mVirtureRoad.getPoints().get(progress+1);
                    }
                    if(mapView==null || baiduMap==null){
                        return;
                    }
                    // Speed is turned into text and parsed as an int, so a non-integer value
                    // throws NumberFormatException. Three colour bands: below 60, 60 to 89, and 90
                    // or more; for example 75 selects dianzui.
                    int speed=Integer.parseInt(gaoGuanJiLuBean.getSpeed()+"");
                    if(speed>=60 && speed<90){
                        txt_speed.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.dianzui));
                    }else if(speed>=90){
                        txt_speed.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.shenhong));
                    }else {
                        txt_speed.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.biaozhunlv));
                    }
                    MyLocationData mylocation=new MyLocationData.Builder().latitude(latlang.latitude).longitude(latlang.longitude).build();
                    baiduMap.setMyLocationData(mylocation);
                    mMoveMarkey.setRotate((float)getAngle(latlang, latlang2));
                    mMoveMarkey.setPosition(latlang);
                    LiTianLog.e(getApplicationContext(),"拖动更改位置");
                    txt_speed.setText(speed+"KM");
                    txt_hctime.setText(gaoGuanJiLuBean.getGpsTime());
                    MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLng(latlang);
                    baiduMap.setMapStatus(mapStatusUpdate);
                    // Playback resumes from the dragged point because the move thread reads
                    // `playIndex`.
                    playIndex=progress;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LiTianLog.e(getApplicationContext(),seekBar.getProgress()+"onStartTrackingTouch");
                //播放的话
                if(isStartMove){
                    // Only a running playback is resumed on release; a paused one stays paused.
                    isPlayToStop=true;
                }
                stopMoveLooper();
                // Makes the move thread leave its current segment without advancing `playIndex`,
                // so it restarts at the dragged point.
                isBreakMove=true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LiTianLog.e(getApplicationContext(),seekBar.getProgress()+"onStopTrackingTouch");
                if(isPlayToStop){
                    //开启播放
                    startMoveLooper();
                    isPlayToStop=false;
                    // One second after resuming, yanshiLoadMap switches to NORMAL and back to
                    // FOLLOWING two seconds later, which re-centres the camera if nobody is
                    // touching the map.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            yanshiLoadMap(2000);
                        }
                    },1000);

                }
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Only markers whose extras hold "p" show an info window: the labelled track
                // points and the start and end markers. The car marker has no extras and is
                // ignored.
                final Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    return false;
                }
                final String title = bundle.getString("p");
                if (title == null) {
                    return false;
                }
                int yoff = bundle.getInt("yoff", 0);
                // Start and end markers store their icon height as "yoff"; labelled points fall
                // back to the car bitmap height. 8 px is added and the value is negated so the
                // window sits above the icon. Example: yoff 0 with a 48 px bitmap gives -56.
                if (icoBimap != null && yoff == 0) {
                    yoff = icoBimap.getHeight();
                }
                yoff+=8;
                showWindowTitle(title, marker.getPosition(), -yoff);
                // Returning false leaves the map's default marker handling in place.
                return false;
            }
        });

        baiduMap.setOnPolylineClickListener(new BaiduMap.OnPolylineClickListener() {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
                // Each tap lets the user look around in NORMAL mode and schedules one restore.
                // `touchSouNum` counts the pending restores, and only the one that brings it back
                // to 0 re-enables FOLLOWING. Example: taps at 0 s and 1 s leave the count at 1 at
                // 3.8 s and reach 0 at 4.8 s, so FOLLOWING returns then.
                touchSouNum++;
                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,carLocation_ico));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchSouNum--;
                        if(isStartMove){
                            // FOLLOWING is restored only if playback is still running and no
                            // finger is down (`touchSou`).
                            if(touchSou && touchSouNum==0){
                                if(baiduMap!=null&&mapView!=null){
                                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,true,carLocation_ico));
                                }
                            }
                        }
                    }
                },3800);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });



        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if(isStartMove){
                    // Touches matter only while playing. DOWN stops following so the user can pan;
                    // UP starts the same 3.8 s counted restore as a map tap.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            touchSou=true;
                            touchSouNum++;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    touchSouNum--;
                                    if(isStartMove){
                                        if(touchSou && touchSouNum==0){
                                            if(baiduMap!=null&&mapView!=null){
                                                baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,true,carLocation_ico));
                                            }
                                        }
                                    }
                                }
                            },3800);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            touchSou=false;
                            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,carLocation_ico));
                            break;
                    }
                }
            }
        });
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Overlays and the SeekBar range are built only after the map reports loaded; then
                // the camera fits the whole track.
                initData();
                mapView.setScaleControlPosition(new Point(20,50));
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                mapView.setZoomControlsPosition(new Point(LiTianUtil.dip2px(getApplicationContext(),10), 150));
                // `mVirtureRoad` stays null when initData finished early on empty data, so fitting
                // is skipped.
                if(mVirtureRoad!=null){
                    if(latLngBounds!=null){
                        MapStatusUpdate mMapStatusUpdate = com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                        baiduMap.setMapStatus(mMapStatusUpdate);
                    }
                }
                isStartMove=false;
            }
        });
    }

    /**
     * Builds every overlay from the intent data, with polyline, bounds and SeekBar sharing one
     * index space. On empty or missing data it shows a toast and finishes before adding anything.
     */
    private void initData() {
        Intent intent=getIntent();
        LatLngBounds.Builder b=new LatLngBounds.Builder();
        GuiJiDianBean guiJiDianBean=intent.getParcelableExtra(GUIJIDATAEY);
        guijiData= guiJiDianBean.getJson();
        carBean=intent.getParcelableExtra(CARDATAKEY);

        txt_cph.setText(carBean.getCarNO());
        // The plate number is set before this check, so it is filled even when the screen closes
        // for lack of points.
        if(guijiData==null || guijiData.size()<1){
            LiTianUtil.showToast(getApplication(),getString(R.string.queryfailed),Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // Filled in the same order as `guijiData` so each index refers to the same fix.
        polylines=new ArrayList<LatLng>();
        LatLng l;
        BitmapDescriptor ico=BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.guiji_p_ico));
        for (int i=0;i<guijiData.size();i++){

            GuiJiDianBean.JsonBean jsonBean=guijiData.get(i);
            String p=jsonBean.getP();
            // LatLng takes latitude first, so `la` is the latitude and `lo` the longitude.
            l=new LatLng(Double.parseDouble(jsonBean.getLa()+""),Double.parseDouble(jsonBean.getLo()+""));
            // Only points with a non-empty "p" text get a pin. The pin is anchored at
            // bottom-centre so its tip marks the point, and it stores no "yoff".
            if(p!=null && !p.equals("")){
                Bundle bundle = new Bundle();
                bundle.putString("p", p);
                MarkerOptions markeropts=new MarkerOptions().icon(ico).position(l).extraInfo(bundle);
                Marker marker=(Marker)baiduMap.addOverlay(markeropts);
                marker.setPerspective(false);
                marker.setAnchor(0.5f,1f);
            }
            // Every point goes into both the bounds and the route, labelled or not.
            b.include(l);
            polylines.add(l);
        }
        // The time display starts at the first fix.
        txt_hctime.setText(guijiData.get(0).getGpsTime());
        //起点
        // 添加起终点图标
        Bitmap starBd = BitmapFactory.decodeResource(getResources(), R.drawable.qidian_ico);

        // Start pin label: GPS time, the localized speed label and the speed with "KM", shown by
        // the marker click listener. With a single point, start and end pins share one position.
        GuiJiDianBean.JsonBean qiDangBean=guijiData.get(0);
        Bundle bundle1 = new Bundle();
        bundle1.putString("p", qiDangBean.getGpsTime()+" "+LiTianUtil.getContentString(getApplicationContext(),R.string.shisu)+":"+qiDangBean.getSpeed()+"KM");
        bundle1.putInt("yoff",starBd.getHeight());
        // 起点覆盖物
        MarkerOptions endMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(starBd))
                .position(polylines.get(0))
                .extraInfo(bundle1);
        // Start and end markers are kept in fields but not otherwise used here.
        mMoveMarker_Start=(Marker)baiduMap.addOverlay(endMarker);

        //终点
        qiDangBean=guijiData.get(guijiData.size()-1);
        // End pin gets the same label format for the last fix.
        Bundle bundle2 = new Bundle();
        bundle2.putString("p", qiDangBean.getGpsTime()+" "+LiTianUtil.getContentString(getApplicationContext(),R.string.shisu)+":"+qiDangBean.getSpeed()+"KM");
        bundle2.putInt("yoff",starBd.getHeight());
        // 终点覆盖物
        endMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.zhongdian_ico))
                .position(polylines.get(polylines.size()-1))
                .extraInfo(bundle2);
        mMoveMarker_End=(Marker)baiduMap.addOverlay(endMarker);


        // Route drawn 10 px wide; it must be added before the car marker because getAngle(0) reads
        // its points.
        PolylineOptions mpolyline=new PolylineOptions().points(polylines).width(10).color(LiTianUtil.getContentColor(this, R.color.zhu));
        mVirtureRoad=(Polyline)baiduMap.addOverlay(mpolyline);

        // The car marker is flat so it turns with the map. The initial heading comes from the
        // first segment only when one exists, because getAngle(int) throws when index+1 is out of
        // range.
        icoBimap=BitmapFactory.decodeResource(getResources(),R.drawable.new_xsz_location_ico);
        BitmapDescriptor bmpdic = BitmapDescriptorFactory.fromBitmap(icoBimap);
        MarkerOptions markerOptions = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(bmpdic)
                .position(polylines.get(0))
                .rotate(polylines.size()>1?(float)getAngle(0):0f);
        mMoveMarkey = (Marker) baiduMap.addOverlay(markerOptions);

        // 定位到起点
        MyLocationData mylocation=new MyLocationData.Builder().latitude(polylines.get(0).latitude).longitude(polylines.get(0).longitude).build();
        // Places the location layer on the start so FOLLOWING mode centres there.
        baiduMap.setMyLocationData(mylocation);
        latLngBounds=b.build();
        // Max of size-1 makes every progress value a valid point index; for 10 points the range is
        // 0 to 9.
        mSeekBar.setMax(polylines.size()-1);
        mSeekBar.setProgress(playIndex);

    }

    public void showWindowTitle(final String s,final LatLng latlng,final int yoff){
        if (s== null) {
            return;
        }
        // A single inflated view is reused for every info window; only its text changes. A
        // negative yoff raises the window above the point.
        infoWindowText.setText(s);
        infoWindow=new InfoWindow(infoWindowView,latlng,yoff);
        baiduMap.showInfoWindow(infoWindow);
    }
    private Marker mMoveMarker_Start,mMoveMarker_End;
    /**
     * Enables the location layer in NORMAL mode and hides the built-in zoom controls; the layer is
     * switched to FOLLOWING only while playing.
     */
    private  void initBaidu(){
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        carLocation_ico=BitmapDescriptorFactory.fromResource(R.drawable.kongbaidian);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,carLocation_ico));
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * Besides binding views, resets the static step settings to 1x: 26 ms per step and 0.000032
     * degrees per step. They are statics, so their values otherwise outlive the activity.
     */
    private void initView() {
        mapView=findViewById(R.id.activity_gui_ji_hui_fang_mapview);
        txt_cph=findViewById(R.id.activity_gui_ji_hui_fang_cph);
        txt_hctime=findViewById(R.id.activity_gui_ji_hui_fang_time);
        txt_speed=findViewById(R.id.activity_gui_ji_hui_fang_speed);
        infoWindowView= LayoutInflater.from(this).inflate(R.layout.guiji_infowindowview,null);
        infoWindowText=infoWindowView.findViewById(R.id.guiji_infowindowview_txt);
        mSeekBar=(SeekBar)findViewById(R.id.activity_gui_ji_hui_fang_seekBar);
        TIME_INTERVAL=26;
        DISTANCE = 0.000032;
        playSpeed=1;
    }
    public void finshActivity(View v){
        finish();
    }
    public void onPlay(View v){
        // Toggles between pause and play.
        if(isStartMove){
            stopMoveLooper();
        }else {
            // On the first play only, the camera zooms to level 15 at the current point unless the
            // map is already zoomed in past 15.
            if(isNo1Play){
                isNo1Play=false;
                List<LatLng> points=mVirtureRoad.getPoints();
                if(points!=null && points.size()>=1){
                    if(baiduMap.getMapStatus().zoom>15){
                        return;
                    }
                    MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLngZoom(mVirtureRoad.getPoints().get(playIndex),15);
                    baiduMap.animateMapStatus(mapStatusUpdate);
                }
            }
            startMoveLooper();
        }
    }
    public void onRebroadcast(View v){
       // Restart from the first point. `isBreakMove` makes a running thread abandon its segment
       // without incrementing, so its next pass reads index 0.
       playIndex=0;
       isBreakMove=true;
       if(polylines!=null && polylines.size()>1){
           LatLng l1=polylines.get(0);
           mMoveMarkey.setPosition(l1);
           MyLocationData mylocation=new MyLocationData.Builder().latitude(l1.latitude).longitude(l1.longitude).build();
           baiduMap.setMyLocationData(mylocation);
           MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLng(l1);
           baiduMap.setMapStatus(mapStatusUpdate);
       }
       // Starts playback only if it is not already running; a running thread simply continues from
       // 0.
       if(!isStartMove){
           startMoveLooper();
       }
    }
    private boolean isNo1Play=true;
    //开始自动播放
    public void startMoveLooper(){
        // Flags are set first so a running thread resumes at once. After 500 ms moveLooper is
        // called, which returns immediately while a thread is running (`isPlay`), and the location
        // layer is switched to FOLLOWING.
        final ImageView imageView=findViewById(R.id.activity_gui_ji_hui_fang_playico);
        final TextView textView=findViewById(R.id.activity_gui_ji_hui_fang_playtxt);
        isStartMove=true;
        isStopMove=false;
        imageView.setImageResource(R.drawable.stop_ico);
        textView.setText(getString(R.string.playstop));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(baiduMap!=null&&mapView!=null){
                    moveLooper();
                    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,true,carLocation_ico));
                }
            }
        },500);

    }
    // 暂停自动播放
    public void stopMoveLooper(){
        // Pauses without ending the thread. `isStartMove` false stops the outer loop from taking
        // new segments, and `isStopMove` true freezes the stepping loop mid-segment. `isPlay`
        // stays true, so the next start reuses the same thread.
        final ImageView imageView=findViewById(R.id.activity_gui_ji_hui_fang_playico);
        final TextView textView=findViewById(R.id.activity_gui_ji_hui_fang_playtxt);
        isStartMove=false;
        isStopMove=true;
        imageView.setImageResource(R.drawable.pay_ico);
        textView.setText(getString(R.string.play));
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,carLocation_ico));
    }
    private int playSpeed=1;
    /**
     * Cycles 1x, 2x, 3x, 1x. Each speed sets a shorter sleep per step and a longer step: 12 ms and
     * 0.000038 degrees at 2x, 10 ms and 0.000041 degrees at 3x. playSpeed also sets how many
     * segments pass between camera re-centres in moveLooper.
     */
    public void onPlaySeppd(View v){
        ImageView imageView=findViewById(R.id.activity_gui_ji_hui_fang_playspeedico);
        switch (playSpeed){
            case 1:
                TIME_INTERVAL=12;
                DISTANCE=0.000038;
                playSpeed=2;
                imageView.setImageResource(R.drawable.play_speed_2x_ico);
                break;
            case 2:
                TIME_INTERVAL=10;
                DISTANCE=0.000041;
                playSpeed=3;
                imageView.setImageResource(R.drawable.play_speed_3x_ico);
                break;
            case 3:
                TIME_INTERVAL=23;
                DISTANCE=0.000032;
                playSpeed=1;
                imageView.setImageResource(R.drawable.play_speed_1x_ico);
                break;
        }
    }

    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(int startIndex) {
        // Heading of the route segment from startIndex to startIndex+1; throws unless a next point
        // exists.
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }
    /**
     * Converts a segment into marker rotation in degrees. Same longitude gives 0 going north,
     * otherwise 180. Otherwise the result is atan(slope) in degrees minus 90, plus 180 when the
     * latitude change and the slope have opposite signs. Due east (slope 0) gives -90. South-west
     * with slope 1 gives 45+180-90 = 135.
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {// 向正北
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {// 第三、四象限，north为180度
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        return 180 * (radio / Math.PI) + deltAngle - 90;
    }
    /**
     * 根据点和斜率算出截距。
     * 计算公式：y=kx+b ==> b=y-kx
     */
    private double getInterception(double slope, LatLng point) {
        // Intercept b of lat = k*lon + b, with latitude as y and longitude as x. moveLooper uses
        // it to recover longitude from each stepped latitude.
        return point.latitude - slope * point.longitude;
    }
    /**
     * 获取图标的下一个位置的斜率
     */
    private double getSlope(int startIndex) {
        // Same bounds rule as getAngle(int).
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        return getSlope(startPoint, endPoint);
    }/**
     * 计算斜率。
     */
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return ((endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude));
    }
    // 每一步沿路线移动的距离
    private static double DISTANCE = 0.000013;
    // 每一步之间的间隔（毫秒）
    private static int TIME_INTERVAL = 60;
    /**
     * 计算每一步纬度的增量：沿斜率为 slope 的直线移动 DISTANCE 时纬度的变化量
     */
    private double getXMoveDistance(double slope) {
        // Latitude change for one step of DISTANCE along a line of slope k, that is
        // DISTANCE*|k|/sqrt(1+k²). Vertical lines move the full DISTANCE. Example: k=1 at DISTANCE
        // 0.000032 gives about 0.0000226. A slope of 0 gives 0, which is why the stepping loop
        // excludes flat segments.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }
    /**
     * Shared by the UI and the move thread. `isBreakMove`: skip advancing once after an
     * interruption. `isStartMove`: playing. `isStopMove`: paused. `touchSou`: no finger on the
     * map. `playIndex`: current point. `touchSouNum`: pending follow-restore timers.
     */
    private boolean isBreakMove=false;
    private boolean isStartMove=false;
    private boolean isStopMove=false;
    private boolean touchSou=true;
    private int playIndex=0;
    private int touchSouNum=0;
    /**
     * 扔一个线程进去，取出经纬度值，等待移动
     */
    public void moveLooper(){
        // Starts the background playback thread. It returns when `isPlay` shows one is already
        // running. The thread loops while `isPlay` is true and does work only while `isStartMove`
        // is set.
        synchronized (this){
            if(isPlay){
                return;
            }
            Thread moveThread=new Thread(){
                @Override
                public void run() {
                    isPlay=true;
                    while (isPlay){
                        if(isStartMove){
                            // Once `playIndex` passes the last point, the else branch ends
                            // playback.
                            if(playIndex<mVirtureRoad.getPoints().size()){
                                final GuiJiDianBean.JsonBean bean=guijiData.get(playIndex);
                                final LatLng startPoint=mVirtureRoad.getPoints().get(playIndex);
                                final LatLng endPoint;
                                // The last point pairs with itself, so its segment has zero
                                // length.
                                if(playIndex==mVirtureRoad.getPoints().size()-1){
                                    endPoint=mVirtureRoad.getPoints().get(playIndex);
                                }else {
                                    endPoint=mVirtureRoad.getPoints().get(playIndex+1);
                                }
                                // Each segment first snaps the car to its start and posts the
                                // speed, time, heading and SeekBar update for that point.
                                mMoveMarkey.setPosition(startPoint);
                                final LatLng finalEndPoint = endPoint;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(mapView!=null && baiduMap!=null){
                                            int speed=Integer.parseInt(bean.getSpeed()+"");
                                            if(speed>=60 && speed<90){
                                                txt_speed.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.dianzui));
                                            }else if(speed>=90){
                                                txt_speed.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.shenhong));
                                            }else {
                                                txt_speed.setTextColor(LiTianUtil.getContentColor(getApplicationContext(),R.color.biaozhunlv));
                                            }
                                            mMoveMarkey.setRotate((float) getAngle(startPoint, finalEndPoint));
                                            mMoveMarkey.setPosition(startPoint);
                                            baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(startPoint.latitude).longitude(startPoint.longitude).build());
                                            txt_speed.setText(speed+"KM");
                                            txt_hctime.setText(bean.getGpsTime());
                                            // This setProgress fires the SeekBar listener with
                                            // fromUser false, so it does not feed back into
                                            // seeking.
                                            mSeekBar.setProgress(playIndex);
                                            LiTianLog.e(getApplicationContext(),"播放更改位置0");
                                        }
                                    }
                                });
                                // 两点相距过远时直接跳到下一个点
                                if(DistanceUtil.getDistance(startPoint, endPoint)>5000){
                                    // Segments longer than 5000 m (DistanceUtil returns metres)
                                    // are not animated; the car jumps straight to the end point.
                                    if(isBreakMove){
                                        isBreakMove=false;
                                    }else {
                                        playIndex++;
                                    }
                                    mMoveMarkey.setPosition(endPoint);
                                    baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(endPoint.latitude).longitude(endPoint.longitude).build());
                                    continue;
                                }
                                // Stepping runs along latitude: each step moves j by xMoveDistance
                                // and derives longitude from the line through both points.
                                double slope =getSlope(startPoint, endPoint);
                                // Southbound segments make xMoveDistance positive, so j = j - x
                                // decreases; northbound ones make it negative, so j increases.
                                boolean isNegativeIndex=(startPoint.latitude> endPoint.latitude?true:false);
                                double intecept=getInterception(slope, startPoint);
                                final double xMoveDistance=isNegativeIndex ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                                // Every durVal+1 segments, that is every 9th at 1x and every 7th
                                // otherwise, yanshiLoadMap re-centres the camera.
                                final int durVal=(playSpeed==1?8:(playSpeed==2?6:6));
                                if(loadMapCounter>=durVal){
                                    yanshiLoadMap(2000);
                                    loadMapCounter=0;
                                }else {
                                    loadMapCounter++;
                                }
                                //第一个for循环开始
                                for (double j = startPoint.latitude; slope!=0 && !((j> endPoint.latitude?true:false)^isNegativeIndex) ; ) {
                                    // The loop runs while j has not passed the end latitude in the
                                    // travel direction; flat segments (slope 0) skip it. Example:
                                    // northbound and vertical from lat 10.0 to 10.0001 with step
                                    // 0.000032 gives about four steps. A zero-length last segment
                                    // gets one step.
                                    final LatLng sliding;
                                    if(slope!=Double.MAX_VALUE){
                                        double latValue=j;
                                        // Longitude from the line equation: lon = (lat - b) / k.
                                        double lonValue=(j-intecept)/slope;
                                        sliding=new LatLng(latValue, lonValue);
                                    }else {
                                        sliding=new LatLng(j, startPoint.longitude);
                                    }

                                    // 如果移动被打断，则跳出移动循环
                                    if(isBreakMove){
                                        // Checked before posting, so an interrupted segment stops
                                        // without drawing another step.
                                        LiTianLog.e(getApplicationContext(),"跳出移动循环");
                                        break;
                                    }else {
                                        LiTianLog.e(getApplicationContext(),"玄幻中");
                                    }
                                    // Map objects must be updated on the main thread, so each step
                                    // is posted there.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mapView!=null){
                                                if(baiduMap!=null || isStartMove){
                                                    mMoveMarkey.setPosition(sliding);
                                                    LiTianLog.e(getApplicationContext(),"播放更改位置");
                                                    baiduMap.setMyLocationData(new MyLocationData.Builder().latitude(sliding.latitude).longitude(sliding.longitude).build());

                                                }
                                            }
                                        }
                                    });
                                    try {
                                        Thread.sleep(TIME_INTERVAL);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // While paused, j is not advanced and an extra 500 ms is
                                    // slept, so resuming continues mid-segment.
                                    if(!isStopMove){
                                        j = j - xMoveDistance;
                                    }else {
                                        try {
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                LiTianLog.e(getApplicationContext(),"移动循环结束");
                                //第一个for循环结束
                                if(isBreakMove){
                                    // An interrupted segment does not advance, so seeking or
                                    // restarting picks the index it set.
                                    isBreakMove=false;
                                }else {
                                    playIndex++;
                                }
                            }else {
                                // End of track: clearing `isPlay` ends the thread, the index
                                // rewinds to 0, and the play button and location mode are reset on
                                // the main thread.
                                isPlay=false;
                                playIndex=0;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(baiduMap!=null&&mapView!=null){
                                            LiTianUtil.showToast(getApplication(),getString(R.string.playend),Toast.LENGTH_SHORT);
                                            isStartMove=false;
                                            final ImageView imageView=findViewById(R.id.activity_gui_ji_hui_fang_playico);
                                            final TextView textView=findViewById(R.id.activity_gui_ji_hui_fang_playtxt);
                                            imageView.setImageResource(R.drawable.pay_ico);
                                            textView.setText(getString(R.string.play));
                                            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,carLocation_ico));

                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            };
            moveThread.start();
        }
    }

    /**
     * Starts above every durVal, so the first animated segment triggers a re-centre immediately.
     */
    private int loadMapCounter=15;
    private boolean isPlay=false;
    public boolean isEven(int n) {
        if(n==0){
            return false;
        }
        int w=n/2;
        //当w为0时,表示这个数小于2,所以是奇数
        if(w==0){
            return false;
        }
        return (n-(2*w))==0;// 偶数是 返回 true
    }
    public void yanshiLoadMap(final int mss){
        // Acts only when no finger is down and no touch restore is pending. It drops to NORMAL,
        // then returns to FOLLOWING after `mss` ms if playback is still running and the map still
        // exists.
        if( touchSou && baiduMap!=null && mapView!=null && touchSouNum==0){
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,carLocation_ico));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(baiduMap!=null&&mapView!=null && touchSou){
                        if(isStartMove) {
                             baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, carLocation_ico));
                        }
                    }
                }
            },mss);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView follows the activity lifecycle through these forwarded calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Leaving the screen pauses playback; the thread stays alive but idle.
        stopMoveLooper();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After the map is cleared, the fields are nulled; posted runnables check them for null
        // before touching the map.
        baiduMap.clear();
        baiduMap=null;
        mapView=null;
        // Ends the thread's outer loop, and `isBreakMove` cuts short any segment still being
        // stepped.
        isPlay=false;
        isBreakMove=true;
    }
}
