/*
 * Binds either a set-top box or a device, chosen by the "flag" intent extra, to an identifier
 * picked from a server-loaded spinner or typed or scanned into a text field. onCreate runs
 * initBar, initView and initEvent in that order: flag must be read before initView so location is
 * set up only in device mode, and initEvent then loads the matching list. In device mode a Baidu
 * location client keeps latitude and longitude updated, and isConformLimit refuses to submit while
 * either is zero. Submit prefers the spinner's value over the text field, and a successful bind
 * returns RESULT_OK and closes the screen.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.QRScanActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.kd.DeviceBean;
import org.linphone.beans.kd.StbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 设备绑定
 */
public class KdEquipmentBindingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "flag" extra; any other value leaves the title unset, loads no list and makes
     * submit do nothing, since neither switch has a default branch.
     */
    public static final int FLAG_STB = 818;//机顶盒绑定
    public static final int FLAG_DEVICE = 819;//设备绑定

    private EditText mEditCode;//设备编码
    private ImageView mBtnScan;//扫描
    private TextView mBtnSubmit;//确认
    private Spinner mSpinner;
    private ProbarDialog mProbarDialog;
    private int flag;
    /**
     * Display texts and submitted values for the spinner, kept index-aligned; after a load, index
     * 0 is the placeholder with an empty value, which is how getSelectedValue reports that nothing
     * was chosen.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private ArrayList<String> valList = new ArrayList<>();
    private ArrayAdapter<SpinnerExt> mAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_equipment_binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without fine location permission, setup stops here; onActivityResult reruns the same
        // three steps when request code 1024 comes back and the permission is now held.
        if (!Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
            return;
        }
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        // A missing extra falls back to device binding.
        flag = getIntent().getIntExtra("flag",FLAG_DEVICE);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditCode = (EditText) findViewById(R.id.activity_kd_equipment_binding_edit_code);
        mBtnScan = (ImageView) findViewById(R.id.activity_kd_equipment_binding_btn_scan);
        mBtnScan.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_equipment_binding_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mSpinner = (Spinner)findViewById(R.id.activity_kd_equipment_binding_spinner);
        // initBdLocation reads flag, so this only picks the right mode because initBar already
        // ran.
        initBdLocation();
    }

    @Override
    public void initEvent() {
        switch (flag){
            case FLAG_STB:
                getToolBar().setTitle("机顶盒绑定");
                tv_sb_lst();
                break;
            case FLAG_DEVICE:
                getToolBar().setTitle("设备绑定");
                kd_sb_lst();
                break;
        }
    }
    /**
     * Created only in device mode and stays null otherwise, which onResume and onPause check
     * before using it.
     */
    private LocationClient mLocationClient;
    private BDLocationListener mListener;
    private void initBdLocation(){
        if(flag==FLAG_DEVICE) {
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setIsNeedAddress(true);//判断是否需要其他信息，反地理位置，如果需要其他信息，则必需设置
            option.setIsNeedLocationDescribe(true);
            option.setCoorType("bd09ll");

            // Asks for a fix every 1000 ms while the client is started; onResume starts it and
            // onPause stops it, so updates only arrive while the screen is in front.
            option.setScanSpan(1000);
            option.setOpenGps(true);//启用 GPS

            mLocationClient.setLocOption(option);
            mListener = new BDLocationListenerImpl();
            mLocationClient.registerLocationListener(mListener); // 注册监听函数
        }
    }
    /**
     * Zero means no fix yet; device binding is blocked while either coordinate is exactly 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Latches true on the first GPS fix; after that, network fixes no longer overwrite the
     * coordinates.
     */
    boolean isGpsOk = false;
    private class BDLocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // A GPS fix always replaces the coordinates. Example: a network fix sets them
                // first, a GPS fix then replaces them, and any later network fix is ignored.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果，GPS定位成功会走这里
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    isGpsOk = true;
                }
                // Network fixes are only a fallback until GPS has succeeded once.
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if(!isGpsOk) {
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //扫描二维码
            case R.id.activity_kd_equipment_binding_btn_scan:
                startActivityForResult(new Intent(this,QRScanActivity.class),REQUEST_BARCODE);
                break;
            //绑定设备
            case R.id.activity_kd_equipment_binding_btn_submit:
                switch (flag){
                    case FLAG_STB:
                        // Set-top box mode binds to the "azg" extra; if it is missing or empty,
                        // submit does nothing and shows no message, because isConformLimit is
                        // never reached.
                        String sn = getIntent().getStringExtra("azg");
                        if(!TextUtils.isEmpty(sn) && isConformLimit()){
                            // A real spinner choice wins over the text field; the placeholder's
                            // empty value falls through to the typed or scanned code.
                            if(!TextUtils.isEmpty(getSelectedValue().trim())){
                                kd_tv_bind(sn,((SpinnerExt) mSpinner.getSelectedItem()).getValue());
                            }else{
                                kd_tv_bind(sn,mEditCode.getText().toString());
                            }
                        }
                        break;
                    case FLAG_DEVICE:
                        // An id of 0, including a missing extra, silently blocks submit the same
                        // way.
                        int siid = getIntent().getIntExtra("id",0);
                        if(siid!=0 && isConformLimit()){
                            if(!TextUtils.isEmpty(getSelectedValue().trim())){
                                // Coordinates go out as String.valueOf text, so 30.5 is sent as
                                // "30.5".
                                kd_user_bind(siid,((SpinnerExt) mSpinner.getSelectedItem()).getValue(),String.valueOf(latitude),String.valueOf(longitude));
                            }else{
                                kd_user_bind(siid,mEditCode.getText().toString(),String.valueOf(latitude),String.valueOf(longitude));
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Request code for the QR scan, matched in onActivityResult.
     */
    private static final int REQUEST_BARCODE = 12576;

    //设备获取
    private void kd_sb_lst(){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.kd_sb_lst(getApplicationContext(), new NormalDataCallbackListener<List<DeviceBean>>() {
                @Override
                public void onSuccess(String s, List<DeviceBean> list) {
                    // Both lists are cleared first so a reload does not append duplicates.
                    // Example: a response of devices A and B gives dataList ["请选择","A","B"] and
                    // valList ["","A","B"].
                    dataList.clear();
                    valList.clear();
                    dataList.add("请选择");
                    valList.add("");
                    for(DeviceBean bean:list){
                        dataList.add(bean.getOntsn1());
                        valList.add(bean.getOntsn1());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is built and set on the UI thread because the spinner
                            // view may only be touched there.
                            mAdapter = Globle_Fcw.getSpinnerAdapter(KdEquipmentBindingActivity.this, dataList, valList);
                            mSpinner.setAdapter(mAdapter);
                        }
                    });
                }

                @Override
                public void onError(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),s);
                            // A failed device list load closes the screen, whereas a failed
                            // set-top box list load only shows the error.
                            KdEquipmentBindingActivity.this.finish();
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 机顶盒获取
     */
    private void tv_sb_lst(){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.tv_sb_lst(getApplicationContext(), new NormalDataCallbackListener<List<StbBean>>() {
                @Override
                public void onSuccess(String s, List<StbBean> list) {
                    dataList.clear();
                    valList.clear();
                    dataList.add("请选择");
                    valList.add("");
                    for(StbBean stbBean:list){
                        dataList.add(stbBean.getMac());
                        valList.add(stbBean.getMac());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter = Globle_Fcw.getSpinnerAdapter(KdEquipmentBindingActivity.this, dataList, valList);
                            mSpinner.setAdapter(mAdapter);
                        }
                    });
                }

                @Override
                public void onError(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),s);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //绑定用户设备
    private void kd_user_bind(int siid,String ontsn1,String lat,String lng){
        if(NetUtils.isConnected(getApplicationContext())){
            // The button is disabled and the dialog shown before the request, so it can't be
            // tapped again while the request runs; only the error path re-enables it, since
            // success finishes the screen.
            mBtnSubmit.setEnabled(false);
            mProbarDialog.show();
            Globle_Kd.kd_user_bind(getApplicationContext(),String.valueOf(siid),ontsn1,lat,lng,new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String s, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),"绑定成功");
                            // RESULT_OK tells the launching screen that a binding went through.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(),s);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //绑定机顶盒
    private void kd_tv_bind(String azg,String mac){
        if(NetUtils.isConnected(getApplicationContext())){
            // Same guard against repeated taps as kd_user_bind, with the dialog shown first.
            mProbarDialog.show();
            mBtnSubmit.setEnabled(false);
            Globle_Kd.kd_tv_bind(getApplicationContext(),azg,mac, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String s, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),"绑定成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(),s);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private String getSelectedValue() {
        Object item = mSpinner.getSelectedItem();
        // A null selection, for example before any adapter is set, becomes "" so callers can trim
        // without a null check.
        return item == null ? "" : ((SpinnerExt) item).getValue();
    }

    /**
     * Collects every failed check as its own line and shows them together in one long toast,
     * returning false if any check failed.
     */
    private boolean isConformLimit() {
        StringBuilder msg = new StringBuilder();
        boolean isOk = true;

        // Passes when either a non-placeholder spinner value is chosen or the text field holds
        // non-blank text.
        if (TextUtils.isEmpty(getSelectedValue())
                && TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
            msg.append("未选择设备");
            msg.append("\n");
            isOk = false;
        }

        // The location check applies only in device mode; set-top box binding sends no
        // coordinates.
        if(flag==FLAG_DEVICE&&(latitude==0||longitude==0)){
            msg.append("未定位");
            msg.append("\n");
            isOk = false;
        }
        if(!isOk)
            ToastUtils.showLongToast(getApplicationContext(),msg.toString().substring(0,msg.length()-1));
        return isOk;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null in set-top box mode, or when setup was skipped for lack of permission.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mLocationClient!=null)
            mLocationClient.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned code goes into the text field. It is only used if
        // the spinner is left on the placeholder.
        if(resultCode==RESULT_OK &&requestCode==REQUEST_BARCODE){
            // The scanned code only fills the text field; the spinner selection is left as it is.
            String barcode = data.getStringExtra("barcode");
            mEditCode.setText(barcode);
        }else if (requestCode == 1024) {
            // Re-checks the permission so setup runs only once it is actually held.
            if (XXPermissions.hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
                initBar();
                initView();
                initEvent();
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        /* 下面是隐藏输入法的操作 */
        View currentFocus = getCurrentFocus();
        // Only a focused EditText is handled; its on-screen bounds are compared with the raw touch
        // point, both in screen coordinates.
        if (currentFocus != null && currentFocus instanceof EditText) {
            Rect outRect = new Rect();
            currentFocus.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                currentFocus.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        // The touch is still dispatched as normal, so the tapped view receives it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }
}
