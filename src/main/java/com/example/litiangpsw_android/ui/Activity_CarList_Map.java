/*
 * Shows a set of vehicles as labelled markers on a Baidu map, with an info panel for the tapped
 * one. onCreate sets up the views, the map and the listeners, then initData draws the cars passed
 * in the launching Intent. If either Intent list is missing, it falls back to getCarData, which
 * fetches from the server. Each marker carries its ListCarBean in an extra-info Bundle; the
 * marker-click listener reads it back into listCarBean and myMarker, which onChaKanXiangQing and
 * getCarBaiduAddress then use. A refresh clears the map and redraws it from the fetched lists
 * through paddingCarData.
 */
package com.example.litiangpsw_android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;

public class Activity_CarList_Map extends BaseActivity  {
    /**
     * Bundle key under which every marker stores its ListCarBean; the writers in initData and
     * paddingCarData and the readers in the click listener and getCarBaiduAddress must all use
     * this same key.
     */
    private static final String markeInfoKey = "markeCarBean";
    private MapView baidu_MapView;
    private BaiduMap baiduMap;
    private LinearLayout lin_info;
    private TextView txt_cph_info,txt_qdsj_info,txt_gls_info,txt_weizhi_info;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bean of the marker tapped last; it stays null until the first tap, which is why
     * onChaKanXiangQing checks it.
     */
    private ListCarBean listCarBean;

    /**
     * Vehicles grouped by state; initData adds to them one by one, while getCarData replaces each
     * list wholesale with the server's list.
     */
    private ArrayList<ListCarBean> myTzzList = new ArrayList<>();
    private ArrayList<ListCarBean> myXszList = new ArrayList<>();
    private ArrayList<ListCarBean> myYdqList = new ArrayList<>();
    /**
     * Main-looper handler; every getCarData callback posts its view updates through it.
     */
    private Handler handler;
    /**
     * Bounds of the markers drawn by initData; the map-loaded callback zooms to them only when
     * this is non-null.
     */
    private LatLngBounds latLngBounds;
    /**
     * Marker last tapped with a live account; getCarBaiduAddress compares its bean with the bean
     * whose address arrived, so only the matching result is written to the panel.
     */
    private Marker myMarker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list_map);

        // Order matters: initView sets baidu_MapView before initBaiduMap calls getMap, and
        // baiduMap must exist before initEvent registers listeners and initData adds overlays.
        initView();
        initBaiduMap();
        initEvent();
        initData();
        handler = new Handler(getMainLooper());
    }



    private void initData() {
        LatLngBounds.Builder builder=new LatLngBounds.Builder();
        Intent intent = getIntent();

        ArrayList<ListCarBean> myListCarBean = intent.getParcelableArrayListExtra("carlist_map_zclKey");
        myYdqList = intent.getParcelableArrayListExtra("carlist_map_ydqKey");

        // When either extra is absent, nothing is drawn here and latLngBounds stays null, so the
        // markers come from the network fetch instead.
        if(myListCarBean==null||myYdqList==null){
            getCarData();
            return;
        }
        // Each bean takes exactly one branch: a getXhqd equal to R.string.xhqdqd goes to myXszList
        // with map_ico_qidong; one equal to R.string.wuxinhao goes to myTzzList with
        // map_ico_wuxinhao; any other value goes to myTzzList with map_ico_tingzhi. getXhqd must
        // not be null, or equals throws.
        for(int i=0;i<myListCarBean.size();i++){
            ListCarBean bean = myListCarBean.get(i);
            if(bean.getXhqd().equals(LiTianUtil.getContentString(getApplicationContext(), R.string.xhqdqd))){
                myXszList.add(bean);
                // Coordinates arrive as strings; a value that is not numeric makes parseDouble
                // throw NumberFormatException and stops the whole loop.
                LatLng p = new LatLng(Double.parseDouble(bean.getLa()), Double.parseDouble(bean.getLo()));
                Bundle bundle = new Bundle();
                bundle.putParcelable(markeInfoKey, bean);
                MarkerOptions markerOptions = new MarkerOptions()
                        .perspective(false)
                        .position(p)
                        .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(R.drawable.map_ico_qidong, bean.getCarNO())))
                        .title(bean.getCarNO())
                        .extraInfo(bundle);
                // The bean in extraInfo is what the marker-click listener reads back, and the car
                // number is drawn into the icon itself by drawMarkImage.
                baiduMap.addOverlay(markerOptions);
                builder.include(p);
            }else if(bean.getXhqd().equals(getApplicationContext().getString(R.string.wuxinhao))){
                myTzzList.add(bean);
                LatLng p = new LatLng(Double.parseDouble(bean.getLa()), Double.parseDouble(bean.getLo()));
                Bundle bundle = new Bundle();
                bundle.putParcelable(markeInfoKey, bean);
                MarkerOptions markerOptions = new MarkerOptions()
                        .perspective(false)
                        .position(p)
                        .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(R.drawable.map_ico_wuxinhao, bean.getCarNO())))
                        .title(bean.getCarNO())
                        .extraInfo(bundle);
                baiduMap.addOverlay(markerOptions);
                builder.include(p);
            }else{
                myTzzList.add(bean);
                LatLng p = new LatLng(Double.parseDouble(bean.getLa()), Double.parseDouble(bean.getLo()));
                Bundle bundle = new Bundle();
                bundle.putParcelable(markeInfoKey, bean);
                MarkerOptions markerOptions = new MarkerOptions()
                        .perspective(false)
                        .position(p)
                        .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(R.drawable.map_ico_tingzhi, bean.getCarNO())))
                        .title(bean.getCarNO())
                        .extraInfo(bundle);
                baiduMap.addOverlay(markerOptions);
                builder.include(p);
            }
        }
        // The bounds span every point included in the loop, one per marker.
        latLngBounds = builder.build();
    }


    /**
     * Removes all overlays first, then draws the stopped, moving and no-signal lists, each with
     * its own icon, storing the bean under markeInfoKey just as initData does.
     */
    public void paddingCarData(ArrayList<ListCarBean> myTzzList, ArrayList<ListCarBean> myXszList,ArrayList<ListCarBean> myWxhList, ArrayList<ListCarBean> myYdqList){
        baiduMap.clear();
        LatLngBounds.Builder builder=new LatLngBounds.Builder();
        for(int i=0;i<myTzzList.size();i++){
            ListCarBean bean = myTzzList.get(i);
            LatLng p = new LatLng(Double.parseDouble(bean.getLa()), Double.parseDouble(bean.getLo()));
            Bundle bundle=new Bundle();
            bundle.putParcelable(markeInfoKey,bean);
            bundle.putParcelable(markeInfoKey, bean);
            MarkerOptions markerOptions = new MarkerOptions()
                    .perspective(false)
                    .position(p)
                    .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(R.drawable.map_ico_tingzhi,bean.getCarNO())))
                    .title(bean.getCarNO())
                    .extraInfo(bundle);
             baiduMap.addOverlay(markerOptions);
             builder.include(p);
        }
        for(int i=0;i<myXszList.size();i++){
            ListCarBean bean = myXszList.get(i);
            LatLng p = new LatLng(Double.parseDouble(bean.getLa()), Double.parseDouble(bean.getLo()));
            Bundle bundle=new Bundle();
            bundle.putParcelable(markeInfoKey,bean);
            MarkerOptions markerOptions = new MarkerOptions()
                    .perspective(false)
                    .position(p)
                    .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(R.drawable.map_ico_qidong,bean.getCarNO())))
                    .title(bean.getCarNO())
                    .extraInfo(bundle);
            baiduMap.addOverlay(markerOptions);
            builder.include(p);
        }

        for(int i=0;i<myWxhList.size();i++){
            ListCarBean bean = myWxhList.get(i);
            LatLng p = new LatLng(Double.parseDouble(bean.getLa()), Double.parseDouble(bean.getLo()));
            Bundle bundle=new Bundle();
            bundle.putParcelable(markeInfoKey,bean);
            MarkerOptions markerOptions = new MarkerOptions()
                    .perspective(false)
                    .position(p)
                    .icon(BitmapDescriptorFactory.fromBitmap(drawMarkImage(R.drawable.map_ico_wuxinhao,bean.getCarNO())))
                    .title(bean.getCarNO())
                    .extraInfo(bundle);
            baiduMap.addOverlay(markerOptions);
            builder.include(p);
        }

    }

    /**
     * Composes one bitmap: a white rounded label box of 22dp height holding the text mark,
     * outlined in font_2, with the set0Res icon centred 2dp below it. For example, at density 2
     * with text measuring 60px, the width is 60 + 2*10 = 80 and the height is the icon height + 44
     * + 4.
     */
    public Bitmap drawMarkImage(int set0Res,String mark){
        int fontSize = 14;
        Bitmap testBitmap = BitmapFactory.decodeResource(getResources(), set0Res);
        int width = LiTianUtil.sp2px(this, fontSize);
        Paint paint=new Paint();
        paint.setColor(LiTianUtil.getContentColor(this, R.color.background));
        paint.setTextSize(width);
        //图片高度
        int intintHeight=testBitmap.getHeight();
        int intDiptoHeight= LiTianUtil.dip2px(this,22);
        //边距
        int btw= LiTianUtil.dip2px(this,5);
        //宽度2边
        TextPaint textPaint=new TextPaint(paint);
        // The canvas width follows the measured text plus a btw margin on each side.
        int intPaddingW = (int) textPaint.measureText(mark)+btw*2;

        //头部和图片距离
        int intPaddingDip = LiTianUtil.dip2px(this, 2);

        //文字相对背景高度
        int intPaddingBottom = intDiptoHeight / 2 + width / 2;


        //背景宽度

        int drawWidth = intPaddingW;
        //高度
        int drawheight = intintHeight + intDiptoHeight+intPaddingDip;
        Bitmap newPic = Bitmap.createBitmap(drawWidth, drawheight, Bitmap.Config.ARGB_8888);
        // 新建一个相同大小的新的图片
        Canvas cv = new Canvas(newPic);// 新建一个空白图片
        RectF rectF=new RectF(0, 0, drawWidth, intDiptoHeight);
        paint.setColor(LiTianUtil.getContentColor(this, R.color.white));
        // The same paint is reused, so its colour is set before each draw: white for the fill,
        // then font_2 for both the text and the outline.
        cv.drawRoundRect(rectF, 10f, 10f, paint);
        paint.setColor(LiTianUtil.getContentColor(this, R.color.font_2));
        paint.setTextSize(width);
        cv.drawText(mark, btw, intPaddingBottom, paint);
        RectF rectFs=new RectF(0, 0, drawWidth, intDiptoHeight);
        paint.setStyle(Paint.Style.STROKE);//设置为空心矩形
        // Switching to STROKE after the text is drawn means only this second rect is hollow; the
        // fill and the text above were painted in FILL style.
        cv.drawRoundRect(rectFs, 10f, 10f, paint);
        // The horizontal offset centres the icon under the label; for example, 80/2 - 32/2 = 24
        // for a 32px-wide icon.
        int w=drawWidth/2-testBitmap.getWidth()/2;
        cv.drawBitmap(testBitmap, w, intDiptoHeight+intPaddingDip, paint);// 画标记图标
        cv.save();// 保存
        cv.restore();// 恢复
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), newPic);//这里就是合成位图
        return bitmapDrawable.getBitmap();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy forwarded to it, as here and in
        // onPause and onDestroy.
        baidu_MapView.onResume();
    }

    private void initEvent() {
        // Runs once the map has loaded; it moves the scale and zoom controls and fits the view to
        // the bounds from initData, if any were built.
        baiduMap.setOnMapLoadedCallback(()->{
            baidu_MapView.setScaleControlPosition(new android.graphics.Point(20, 20));
            WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
            baidu_MapView.setZoomControlsPosition(new android.graphics.Point(LiTianUtil.dip2px(getApplicationContext(), 10), 80));
            if(latLngBounds!=null){
                MapStatusUpdate m = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                baiduMap.setMapStatus(m);
            }
        });
        //标记事件
        baiduMap.setOnMarkerClickListener((myMarker)->{

            lin_info.setVisibility(View.VISIBLE);
            // The cast relies on every marker having been given a ListCarBean under markeInfoKey.
            listCarBean = (ListCarBean) myMarker.getExtraInfo().getParcelable(markeInfoKey);
            txt_cph_info.setText(listCarBean.getCarNO());
            //未绑定/已过期
            if(listCarBean.getSfky().equals("0")){
                txt_weizhi_info.setText(R.string.fuwufeiyidaokuanxianqi);
                txt_qdsj_info.setVisibility(View.GONE);
                txt_gls_info.setText(0+"km/h");
                ((TextView)findViewById(R.id.activity_list_map_ckxq)).setText(R.string.xufei);
                return false;
            }
            txt_qdsj_info.setVisibility(View.VISIBLE);
            txt_gls_info.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.activity_list_map_ckxq)).setText(R.string.chakanxiangqing);
            // The start-time line is shown only when gpsdiff is non-empty.
            String gpsDiff = listCarBean.getGpsdiff();
            if(gpsDiff!=null&&!gpsDiff.equals("")){
                txt_qdsj_info.setText(listCarBean.getGpsdiff());
                txt_qdsj_info.setVisibility(View.VISIBLE);
            }else{
                txt_qdsj_info.setVisibility(View.GONE);
            }

            String baiduAddr = listCarBean.getBaiduAddress();
            if(baiduAddr!=null&&!baiduAddr.equals("")){
                txt_weizhi_info.setText(baiduAddr);
            }else if(listCarBean.baiduAddressErrInt<5){
                getCarBaiduAddress(getApplicationContext(), listCarBean);
            }else{
                txt_weizhi_info.setText("-");
            }

            txt_gls_info.setText(listCarBean.getSpeed()+"km/h");
            this.myMarker =myMarker;
            return false;
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param latLng 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latLng) {
              // Tapping empty map hides the panel, but listCarBean keeps the last tapped bean.
              lin_info.setVisibility(View.GONE);
            }
            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

    }


    /**
     * 转接百度地址服务器
     *
     * @param listCarBean
     */
    public void getCarBaiduAddress(Context context, ListCarBean listCarBean) {
        //百度BD判断
        if(TextUtils.isEmpty(listCarBean.baidu)||listCarBean.baidu.equals("0")){
            listCarBean.setBaiduAddress("未知");
            if (myMarker != null) {
                // The comparison is by reference against the bean stored in the tapped marker's
                // Bundle.
                if (listCarBean == myMarker.getExtraInfo().getParcelable(Activity_CarList_Map.markeInfoKey)) {
                    txt_weizhi_info.setText(listCarBean.getBaiduAddress());
                }
            }
            return;
        }
        // On success, it stores the address and records the la/lo it belongs to, then writes to
        // the panel through runOnUiThread only if the tapped marker still holds this bean. On
        // failure, it clears the address and counts the error toward the limit of 5.
        Globle.OnGetAddress onGetAddress = (isOk, baiduAdress, la, lo) -> {
            if(isOk){
                listCarBean.setBaiduAddress(baiduAdress);
                listCarBean.setBaiduAddressLa(listCarBean.getLa());
                listCarBean.setBaiduAddressLo(listCarBean.getLo());
                if (myMarker != null) {
                    if (listCarBean == myMarker.getExtraInfo().getParcelable(Activity_CarList_Map.markeInfoKey)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txt_weizhi_info.setText(listCarBean.getBaiduAddress());
                            }
                        });
                    }
                }
            }else{
                listCarBean.setBaiduAddress("");
                listCarBean.baiduAddressErrInt++;
            }
        };
        if(listCarBean.baidu.equals("1")){
            Globle.jwdJxAddr_bd(context, listCarBean.getLa(), listCarBean.getLo(),onGetAddress);
        }else{
            Globle.jwdJxAddr(context,listCarBean.getLa(),listCarBean.getLo(),listCarBean.getPla(),listCarBean.getPlo(),onGetAddress);
        }

    }

    private void initBaiduMap() {
        baiduMap=baidu_MapView.getMap();
        baidu_MapView.showZoomControls(false);//设置缩放小部件，默认true;
	}




    private void initView() {
        baidu_MapView = (MapView) findViewById(R.id.activity_car_list_baiduMap);
        lin_info= (LinearLayout) findViewById(R.id.activity_car_list_map_info);
        txt_cph_info= (TextView) findViewById(R.id.activity_car_list_map_cph);
        txt_qdsj_info= (TextView) findViewById(R.id.activity_car_list_map_qdsj);
        txt_gls_info= (TextView) findViewById(R.id.activity_car_list_map_gl);
        txt_weizhi_info= (TextView) findViewById(R.id.activity_car_list_map_weizhi);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_car_list_map_swiperefreshlayout);
        // Swipe gestures are disabled; the layout serves only as a spinner driven by onShuaXin and
        // the getCarData callbacks.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(LiTianUtil.getContentColor(this,R.color.zhu),
                LiTianUtil.getContentColor(this,R.color.dianzui),
                LiTianUtil.getContentColor(this,R.color.biaozhunhong),
                LiTianUtil.getContentColor(this,R.color.biaozhunlv));

    }



    public void finshActivity(View view){
        finish();
    }



    public void onShuaXin(View view) {
        swipeRefreshLayout.setRefreshing(true);
        getCarData();
        lin_info.setVisibility(View.GONE);
        // The refresh button stays disabled until one of the three getCarData callbacks enables it
        // again, which stops overlapping fetches from the button.
        findViewById(R.id.activity_car_list_map_refresh).setEnabled(false);
    }

    public void onChaKanXiangQing(View v) {
        // Does nothing until a marker has been tapped.
        if(listCarBean!=null){

            //未绑定/已过期
            if(listCarBean.getSfky().equals("0")){
                Intent xuFei = new Intent(this,Activity_CarXuFei.class);
                xuFei.putExtra(Activity_CarXuFei.CARDATAKEY, listCarBean);
                startActivity(xuFei);
            }else{
                Intent intent = new Intent(this, Acvitity_VehicleMonitoring.class);
                intent.putExtra(Acvitity_VehicleMonitoring.CARDATAKEY,listCarBean);
                startActivity(intent);
            }
        }

    }

    public void getCarData (){
        // Requires Globle.getUser to return a user, since its name and password are read directly.
        UserBean user = Globle.getUser(this);
        Car_Mode.getCarListMap(this, user.getUserName(), user.getPassword(), new Car_Mode.onGetMapCarListListener() {

            @Override
            public void getMapCarList(boolean success, ArrayList<ListCarBean> mytzzList, ArrayList<ListCarBean> myxsList, ArrayList<ListCarBean> wuxinhaolist, ArrayList<ListCarBean> myydqList,String errBack) {
                // All three callbacks post to handler before touching views, stopping the spinner
                // and enabling the refresh button again on every outcome.
                handler.post(()->{
                    if(success){
                        LiTianUtil.showToast(getApplication(),getString(R.string.shuaxinchenggong),Toast.LENGTH_SHORT);
                        swipeRefreshLayout.setRefreshing(false);
                        // The fields take the server lists, while the no-signal list is only
                        // passed on to paddingCarData for drawing.
                        myTzzList = mytzzList;
                        myXszList = myxsList;
                        myYdqList = myydqList;
                        paddingCarData(myTzzList, myXszList,wuxinhaolist, myYdqList);
                        findViewById(R.id.activity_car_list_map_refresh).setEnabled(true);

                    }else{
                        LiTianUtil.showToast(getApplication(),getString(R.string.huoquyonghushujushibai),Toast.LENGTH_SHORT);
                        swipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.activity_car_list_map_refresh).setEnabled(true);
                    }
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(()->{
                    LiTianUtil.showToast(getApplication(),getString(R.string.networderror),Toast.LENGTH_SHORT);
                    swipeRefreshLayout.setRefreshing(false);
                    findViewById(R.id.activity_car_list_map_refresh).setEnabled(true);
                });

            }

            @Override
            public void netConnectTimeOut() {
                handler.post(()->{
                    LiTianUtil.showToast(getApplication(),getString(R.string.conntionout),Toast.LENGTH_SHORT);
                    swipeRefreshLayout.setRefreshing(false);
                    findViewById(R.id.activity_car_list_map_refresh).setEnabled(true);
                });
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        baidu_MapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // activity 销毁时同时销毁地图控件
        baidu_MapView.onDestroy();
    }

}
