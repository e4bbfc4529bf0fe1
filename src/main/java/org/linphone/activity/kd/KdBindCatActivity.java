/*
 * Runs the screen that binds a device serial (mOntsn) to the record id passed in the starting
 * Intent, and submits it with a nearby AP point, one of that point's cable entries, the current
 * position and one photo through Globle_Kd.kd_user_bd_gm2. A Baidu LocationClient supplies the
 * position; the first GPS fix loads AP points within 100 m through kd_dw_list, and the radius
 * picker can reload them with another radius. An AP chosen in the picker or returned from the map
 * screen is accepted only within 50 m of the current position, and then kd_dw loads its cable
 * entries. The serial comes from typing, the barcode scanner or KdSelectCatActivity, and
 * isSubmitOk checks every input before submitting. Each accepted AP clears the cable choice, so
 * mAplx and mFgdk always come from the current AP's list.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.activity.QRScanActivity;
import org.linphone.activity.lpapi.LpapiMainActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.DeviceBean;
import org.linphone.beans.kd.KdBindCatJsonBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdBindCatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to route each returned Intent; they only need to
     * differ from one another.
     */
    private final static int REQUEST_BARCODE = 12576;

    private final static int REQUEST_ONTSN = 12579;

    private final static int REQUEST_MAP = 12832;

    private final static int REQUEST_IMAGE = 13088;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_bind_cat;
    }

    /**
     * Filled by kd_sb_lst, which replaces the whole contents on each successful response.
     */
    private List<DeviceBean > mDeviceList = new ArrayList<>();

    /**
     * Cable entries of the accepted AP. Cleared whenever a new AP is accepted and refilled by
     * kd_dw, so while it is empty the cable button shows a failure popup instead of a picker.
     */
    private List<KdDwBean > mCableList = new ArrayList<>();

    /**
     * Fixed radius choices in metres, added in initView; each text is both the label and the
     * radius string sent to kd_dw_list.
     */
    private List<NormalValueBean > mJlList = new ArrayList<>();

    /**
     * AP points returned by kd_dw_list around the current position, replaced on the UI thread on
     * each success.
     */
    private List<KdPointBean> mApList = new ArrayList<>();

    /**
     * Image paths from the selector; submit needs at least one, and each image result replaces the
     * list.
     */
    private ArrayList<String > mPhotoList = new ArrayList<>();

    private ProbarDialog mProbarDialog;

    private LocationClient mLocationClient;

    private BDLocationListenerImpl mListener;

    private ImageView mBtnScan;

    private EditText mEditOntsn;

    private TextView mBtnCable;

    private TextView mBtnDevice;

    private TextView mBtnSubmit;

    private TextView mBtnAp;

    private TextView mBtnJl;

    private ImageView mBtnMap;

    private ImageView mImgPhoto;

    private TextView mBtnPrint;

    /**
     * Taken from the "id" extra; -1 means it was missing, and onCreate then closes the screen.
     */
    private int mId;

    /**
     * mLxdz and mBq come unchanged from the starting Intent and are only forwarded to
     * LpapiMainActivity by the print button.
     */
    private String mLxdz;

    private String mBq;

    /**
     * Read from the edit field only inside isSubmitOk, so it holds the text as it was at submit
     * time.
     */
    private String mOntsn;

    /**
     * Current position in bd09ll. A value of 0 stands for "no fix yet" in isSubmitOk and isApOk.
     */
    private double mLa = 0;

    private double mLo = 0;

    /**
     * Stays -1 until an AP passes isApOk; the cable button uses it to pick its failure message.
     */
    private int mApid = -1;

    /**
     * Coordinates of the AP being checked. They are written before the distance check, so a
     * rejected AP leaves its own values here.
     */
    private double mApLa = 0;

    private double mApLo = 0;

    /**
     * mFgdk and mAplx are both taken from the same chosen cable row, set to null when the AP
     * changes, and sent on submit.
     */
    private String mFgdk;

    private String mAplx;

    /**
     * Receives fixes every 5000 ms while the client runs. Only the first GPS fix is used: it
     * stores the position, stops the client and loads APs within 100 m. A network fix fills the
     * position only while neither flag is set, so it never overwrites a GPS fix, but it neither
     * stops the client nor loads the AP list.
     */
    private class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // GPS定位结果
                if (location.getLocType() ==
                        BDLocation.TypeGpsLocation && !isGpsOk) {
                    mLa = location.getLatitude();
                    mLo = location.getLongitude();
                    isGpsOk = true;
                    // Stopping here, together with isGpsOk, keeps the position fixed. onResume
                    // restarts the client, but the flag stays true, so later GPS and network fixes
                    // are both ignored.
                    mLocationClient.stop();
                    // The radius is sent as a string, in the same form as the mJlList values.
                    kd_dw_list(mLa,mLo,"100");
                }

                // 网络定位结果
                if (location.getLocType() == BDLocation.TypeNetWorkLocation && !isLocalOk && !isGpsOk) {
                    mLa = location.getLatitude();
                    mLo = location.getLongitude();
                    isLocalOk = true;
                }
            }
        }
    }

    /**
     * gps定位成功标记
     */
    boolean isGpsOk = false;
    /**
     * 网络定位成功标记
     */
    boolean isLocalOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the user works on site and waits for location fixes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getToolBar().setTitle("绑定光猫");
        // The id is checked before any view setup; the return keeps initView and initEvent from
        // running on a screen that is finishing.
        mId = getIntent().getIntExtra("id",-1);
        if(mId == -1){
            ToastUtils.showToast(getApplicationContext(),"数据出错");
            finish();
            return;
        }
        // May be null if the extra is absent; it is passed on as it is.
        mLxdz = getIntent().getStringExtra("lxdz");
        mBq = getIntent().getStringExtra("bq");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Shown only while a submit request is in flight.
        mProbarDialog = new ProbarDialog(this);
        mEditOntsn = (EditText) findViewById(R.id.activity_kd_bind_cat_edit_code);
        mBtnCable = (TextView) findViewById(R.id.activity_kd_bind_cat_btn_cable);
        mBtnCable.setOnClickListener(this);
        mBtnDevice = (TextView) findViewById(R.id.activity_kd_bind_cat_btn_lx);
        mBtnDevice.setOnClickListener(this);
        mBtnScan = (ImageView) findViewById(R.id.activity_kd_bind_cat_btn_scan);
        mBtnScan.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_bind_cat_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnJl = (TextView) findViewById(R.id.activity_kd_bind_cat_btn_jl);
        mBtnJl.setOnClickListener(this);
        mBtnAp = (TextView) findViewById(R.id.activity_kd_bind_cat_btn_ap);
        mBtnAp.setOnClickListener(this);
        mBtnMap = (ImageView) findViewById(R.id.activity_kd_bind_cat_btn_map);
        mBtnMap.setOnClickListener(this);
        mImgPhoto = (ImageView) findViewById(R.id.activity_kd_bind_cat_img_photo);
        mImgPhoto.setOnClickListener(this);
        mBtnPrint = (TextView) findViewById(R.id.activity_kd_bind_cat_btn_print);
        mBtnPrint.setOnClickListener(this);

        // The client is configured and registered here but not started; onResume starts it and
        // onPause stops it.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        // 百度坐标系
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间为5000ms
        option.setScanSpan(5000);
        option.setOpenGps(true);
        // 设置定位参数
        mLocationClient.setLocOption(option);
        mListener = new BDLocationListenerImpl();
        mLocationClient.registerLocationListener(mListener);

        // Radius options in ascending order; the picker preselects the entry whose text matches
        // the button.
        mJlList.add(new NormalValueBean("100","100"));
        mJlList.add(new NormalValueBean("200","200"));
        mJlList.add(new NormalValueBean("300","300"));
        mJlList.add(new NormalValueBean("500","500"));
        mJlList.add(new NormalValueBean("1000","1000"));
        mJlList.add(new NormalValueBean("2000","2000"));
        mJlList.add(new NormalValueBean("5000","5000"));
    }

    @Override
    public void initEvent() {
        // Loads the device list; a failed request shows its message and closes the screen.
        kd_sb_lst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_kd_bind_cat_btn_cable:
                // Preselection keeps the last index whose text matches the button. With no match,
                // for example after an AP change emptied the button, index 0 is preselected.
                if(mCableList.size() != 0) {
                    int selected = 0;
                    for (int i = 0; i < mCableList.size(); i++) {
                        if(mCableList.get(i).getText().equals(mBtnCable.getText().toString())){
                            selected = i;
                        }
                    }
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                            new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    // aplx and fgdk come from the same row, so the submitted pair
                                    // always belongs to one cable entry.
                                    mAplx = mCableList.get(options1).getValue();
                                    mFgdk = mCableList.get(options1).getFgdk();
                                    mBtnCable.setText(mCableList.get(options1).getText());
                                }})
                            .setSelectOptions(selected)
                            .setTitleText("缆芯")
                            .build();
                    pvOptions.setPicker(mCableList);
                    pvOptions.show();
                }else{
                    // An empty list with mApid at -1 means no AP has been accepted. Otherwise
                    // kd_dw returned no entries or has not answered yet, because the list is
                    // cleared before the request.
                    if(mApid == -1){
                        new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                .setContentText("未选择AP盒")
                                .showPopupWindow();
                    }else {
                        new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                .setContentText("该点无缆芯")
                                .showPopupWindow();
                    }
                }

                break;
            case R.id.activity_kd_bind_cat_btn_lx:
                Intent intent_Select_lx = new Intent(KdBindCatActivity.this,
                        KdSelectCatActivity.class);
                // KdSelectCatActivity returns the serial under "ontsn", which is handled in
                // onActivityResult.
                startActivityForResult(intent_Select_lx,REQUEST_ONTSN);
                break;

            case R.id.activity_kd_bind_cat_btn_scan:
                // The scanner opens only when Globle_Mode.hasPermissions returns true for the
                // camera.
                if(!Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.CAMERA})){
                    return;
                }
                Intent intent = new Intent(KdBindCatActivity.this, QRScanActivity.class);
                startActivityForResult(intent,REQUEST_BARCODE);
                break;
            case R.id.activity_kd_bind_cat_btn_submit:
                // isSubmitOk also copies the edit text into mOntsn, so it has to run before the
                // call that sends mOntsn.
                if(isSubmitOk()){
                    kd_user_bd_gm2(mId,mLa,mLo,mApid,mAplx,mOntsn,mFgdk,mPhotoList);
                }
                break;
            case R.id.activity_kd_bind_cat_btn_jl:
                // Choosing a radius reloads AP points around mLa/mLo, which are still 0 if no fix
                // has arrived. A successful reload clears the AP button text, so isSubmitOk asks
                // for an AP again.
                int selected1 = 0;
                for (int i = 0; i < mJlList.size(); i++) {
                    if(mJlList.get(i).getText().equals(mBtnJl.getText().toString())){
                        selected1 = i;
                    }
                }
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String text = mJlList.get(options1).getText();
                                mBtnJl.setText("附近" + text + "米");
                                kd_dw_list(mLa,mLo,text);
                            }})
                        .setSelectOptions(selected1)
                        .setTitleText("附近(单位:米)")
                        .build();
                pvOptions1.setPicker(mJlList);
                pvOptions1.show();
                break;
            case R.id.activity_kd_bind_cat_btn_ap:
                // Preselects the AP whose name matches the button text, or index 0 when none does.
                int selected = 0;
                for (int i = 0; i < mApList.size(); i++) {
                    if(mApList.get(i).getName().equals(mBtnAp.getText().toString())){
                        selected = i;
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // Ignores an index outside the current list, since mApList may
                                // have been replaced while the picker was open.
                                if (options1 < 0 || options1 >= mApList.size()) {
                                    return;
                                }
                                // The AP coordinates go into fields first because isApOk reads
                                // them from there.
                                mApLa = mApList.get(options1).getLa();
                                mApLo = mApList.get(options1).getLo();
                                if(isApOk()){
                                    mApid = mApList.get(options1).getId();
                                    mBtnAp.setText(mApList.get(options1).getName());
                                    // The old cable choice belongs to the previous AP, so it is
                                    // cleared before kd_dw refills the list asynchronously.
                                    mAplx = null;
                                    mFgdk = null;
                                    mBtnCable.setText("");
                                    mCableList.clear();
                                    kd_dw(mApid);
                                }
                            }})
                        .setSelectOptions(selected)
                        .setTitleText("AP盒")
                        .build();
                pvOptions.setPicker(mApList);
                pvOptions.show();
                break;
            case R.id.activity_kd_bind_cat_btn_map:
                // Opens the map only when location permission is reported as held; the map returns
                // la, lo, apid and address.
                if(!Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
                    return;
                }
                Intent intent2 = new Intent(KdBindCatActivity.this,
                        KdLocalMapActivity.class);
                startActivityForResult(intent2,REQUEST_MAP);
                break;
            case R.id.activity_kd_bind_cat_img_photo:
                if(!Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    return;
                }
                // Picks one image with a camera option; the paths come back under "select_result".
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start(KdBindCatActivity.this,REQUEST_IMAGE);
                break;

            case R.id.activity_kd_bind_cat_btn_print:
                // Forwards bq and lxdz unchanged to the print screen.
                Intent intent5 = new Intent(this, LpapiMainActivity.class);
                intent5.putExtra("bq",mBq);
                intent5.putExtra("lxdz",mLxdz);
                startActivity(intent5);
                break;

        }
    }

    /**
     * Converts every number with String.valueOf, for example la 30.25 becomes "30.25". Both
     * callbacks switch to the UI thread. On success the popup sets RESULT_OK and finishes only
     * when it is dismissed, so the caller sees the result after the user closes it. On error the
     * screen stays open for another try.
     */
    private void kd_user_bd_gm2(int id, double la, double lo, int apid, String aplx, String ontsn, String fgdk, ArrayList<String> photos){
        // When offline, only a toast is shown and the progress dialog is not opened.
        if(NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Kd.kd_user_bd_gm2(getApplicationContext(),
                    String.valueOf(id),
                    String.valueOf(la),
                    String.valueOf(lo),
                    String.valueOf(apid),
                    aplx,
                    ontsn,
                    fgdk,
                    photos,
                    new NormalDataCallbackListener<Object>() {

                @Override
                public void onSuccess(final String msg, Object obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            new StatusPopupWindow(KdBindCatActivity.this).setContentText(msg).setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS).setCallback(new StatusPopupWindow.CallBack() {
                                @Override
                                public void onDismiss() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            new StatusPopupWindow(KdBindCatActivity.this).setContentText(msg).setType(StatusPopupWindow.Type.POP_TYPE_FAIL).showPopupWindow();
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Replaces mDeviceList on success; on error it shows the message and closes the screen.
     */
    private void kd_sb_lst(){
        if(NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_sb_lst(getApplicationContext(), new NormalDataCallbackListener<List<DeviceBean>>() {
                @Override
                public void onSuccess(String msg, List<DeviceBean> data) {
                    mDeviceList.clear();
                    mDeviceList.addAll(data);
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            finish();
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Only fgdkList is used from the response, and it replaces mCableList; the image lists and the
     * two point beans are ignored. On error the screen closes.
     */
    private void kd_dw(int apid){
        if(NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_dw(getApplicationContext(), String.valueOf(apid) ,new KdProjectAddListener() {

                @Override
                public void onSuccess(String msg, List<ImgsBean> sysimg, List<ImgsBean> images, KdPointBean apFgx, KdPointBean apBh, List<KdDwBean> fgdkList) {
                    mCableList.clear();
                    mCableList.addAll(fgdkList);
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            finish();
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Sends the fixed "22", the position as strings built by concatenation (0.0 becomes "0.0"),
     * the radius and three empty strings. On success the AP list and the AP button are reset on
     * the UI thread.
     */
    private void kd_dw_list(double la, double lo,String mi){
        if(NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_dw_list(getApplicationContext(),
                    "22",
                    ""+la,
                    ""+lo,
                    mi,
                    "",
                    "",
                    "",
                    new NormalDataCallbackListener<List<KdPointBean>>(){
                        @Override
                        public void onSuccess(String msg, final List<KdPointBean> data) {
                            // The list is replaced on the UI thread, where the picker reads it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mApList.clear();
                                    mApList.addAll(data);
                                    mBtnAp.setText("");
                                }
                            });
                        }

                        @Override
                        public void onError(final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(getApplicationContext(), msg);
                                    finish();
                                }
                            });
                        }
                    });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Builds a JSON object of id, apid, la, lo, aplx and fgdk with Gson, turning the numbers into
     * strings first.
     */
    private String getData(){
        KdBindCatJsonBean bean = new KdBindCatJsonBean();
        bean.setId(String.valueOf(mId));
        bean.setApid(String.valueOf(mApid));
        bean.setLa(String.valueOf(mLa));
        bean.setLo(String.valueOf(mLo));
        bean.setAplx(mAplx);
        bean.setFgdk(mFgdk);
        return new Gson().toJson(bean);
    }

    /**
     * Checks run in this order: position, AP text, cable text, photo, serial. The first failure
     * shows a toast and returns false. The AP and cable are checked through their button texts,
     * not through mApid or mAplx.
     */
    private boolean isSubmitOk(){
        // An exact comparison with 0.0 works because the fields start at 0 and change only when a
        // fix is stored.
        if(mLa == 0.0|| mLo == 0.0){
            ToastUtils.showToast(getApplicationContext(),"定位失败");
            return false;
        }
        if(TextUtils.isEmpty(mBtnAp.getText().toString())){
            ToastUtils.showToast(getApplicationContext(),"请选择AP盒");
            return false;
        }
        if(TextUtils.isEmpty(mBtnCable.getText().toString())){
            ToastUtils.showToast(getApplicationContext(),"请选择缆芯");
            return false;
        }
        if(mPhotoList == null || mPhotoList.size() == 0){
            ToastUtils.showToast(getApplicationContext(),"请拍摄熔接图");
            return false;
        }
        // Side effect: the serial is stored here, and submit sends that field.
        mOntsn = mEditOntsn.getText().toString();
        if(TextUtils.isEmpty(mOntsn)){
            ToastUtils.showToast(getApplicationContext(),"请填写设备号");
            return false;
        }

        return true;
    }

    /**
     * Rejects a zero own or AP position. Otherwise it measures the distance in metres with
     * DistanceUtil and truncates it to int, so 50.9 m becomes 50 and is accepted, while 51.2 m
     * becomes 51 and is rejected, with the distance shown in the popup.
     */
    private boolean isApOk(){
        if(mLa == 0 || mLo == 0){
            new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText("获取当前位置失败")
                    .showPopupWindow();
            return false;
        }

        if(mApLa == 0 || mApLo == 0){
            new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText("获取AP点位置异常")
                    .showPopupWindow();
            return false;
        }

        int distance = (int) DistanceUtil.getDistance(new LatLng(mApLa, mApLo),
                new LatLng(mLa, mLo));
        if(distance > 50){
            new StatusPopupWindow(this).setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setContentText(distance + "米,超出范围")
                    .showPopupWindow();
            return false;
        }

        return true;
    }

    /**
     * Location runs only while the screen is in the foreground; onPause stops it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mLocationClient != null){
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mLocationClient != null){
            mLocationClient.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, while super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MAP:
                    if(data != null) {
                        // 先取所选AP点坐标, 再校验距离
                        mApLa = data.getDoubleExtra("la",0);
                        mApLo = data.getDoubleExtra("lo",0);
                        if(isApOk()){
                            // Defaults to -1 if the map returns no apid.
                            mApid = data.getIntExtra("apid",-1);
                            String address = data.getStringExtra("address");
                            mBtnAp.setText(address);
                            mAplx = null;
                            mFgdk = null;
                            mBtnCable.setText("");
                            mCableList.clear();
                            kd_dw(mApid);
                        }
                    }
                    break;
                case REQUEST_ONTSN:
                    // The selected serial replaces whatever was typed in the field.
                    String code = data.getStringExtra("ontsn");
                    mEditOntsn.setText(code);
                    break;
                case REQUEST_IMAGE:
                    // Get the result list of select image paths
                    mPhotoList = data.getStringArrayListExtra("select_result");
                    if(mPhotoList != null && mPhotoList.size() > 0){
                        Glide.with(this).load(mPhotoList.get(0)).into(mImgPhoto);
                    }
                    break;

                case REQUEST_BARCODE:
                    // The scanner's "barcode" value replaces the field text, the same as a
                    // selected serial does.
                    String barcode = data.getStringExtra("barcode");
                    mEditOntsn.setText(barcode);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When an EditText has focus and the touch's raw screen point lies outside its global visible
     * rect, focus is cleared and the keyboard hidden. The event is still passed to super, so a tap
     * on a button both hides the keyboard and clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //实现点击空白处隐藏键盘
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();
            if (!r.contains(rawX, rawY)) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
