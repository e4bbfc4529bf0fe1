/*
 * Lets the user move the account named by the "username" extra to a different AP point. At startup
 * kd_user_info looks up the user's current AP id, and kd_dw then fetches that point to show it in
 * the top row. Meanwhile the location client, started in onResume, supplies a position, and the
 * first GPS fix loads points within 100 m through kd_dw_list. A new point can be chosen from the
 * AP picker fed by that list, from a radius picker that re-queries at the chosen distance, or from
 * a map screen whose result arrives in onActivityResult. Each of these routes sets mApid, which
 * submit sends through kd_user_apid, and the screen closes on success.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.KdDetailBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 修改AP
 */

public class KdChangeApActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Configured in initView, started in onResume, and stopped in onPause or after the first GPS
     * fix.
     */
    private LocationClient mLocationClient;
    private BDLocationListenerImpl mListener;

    private LinearLayout mLayoutTop;
    private TextView mTextOldAp;
    private TextView mBtnAp, mBtnJl, mBtnSubmit;
    private ImageView mBtnMap;
    private ProbarDialog mProbarDialog;

    /**
     * Radius choices in metres, added in initEvent; each entry's text is the value sent as the
     * search radius.
     */
    private List<NormalValueBean> mJlList = new ArrayList<>();
    /**
     * Nearby points from the last successful kd_dw_list call; this list backs the AP picker.
     */
    private List<KdPointBean> mApList = new ArrayList<>();

    /**
     * 0.0 means no fix has arrived yet; the radius picker ignores selections until both values are
     * non-zero.
     */
    private double mLa = 0.0, mLo = 0.0;

    private String mUsername;

    /**
     * Request code that matches the map screen's result in onActivityResult.
     */
    private static final int REQUEST_MAP = 12578;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_change_ap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("修改AP");

        mUsername = getIntent().getStringExtra("username");

        // Returning here skips initView, so mLocationClient stays null, which the null checks in
        // onResume and onPause allow for.
        if(TextUtils.isEmpty(mUsername)){
            LtBaseUtils.showErrorPrompt("数据出错");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLayoutTop = (LinearLayout) findViewById(R.id.activity_kd_change_ap_layout_top);
        mTextOldAp = (TextView) findViewById(R.id.activity_kd_change_ap_text_old_ap);
        mTextOldAp.setOnClickListener(this);
        mBtnAp = (TextView) findViewById(R.id.activity_kd_change_ap_btn_ap);
        mBtnAp.setOnClickListener(this);
        mBtnJl = (TextView) findViewById(R.id.activity_kd_change_ap_btn_jl);
        mBtnJl.setOnClickListener(this);
        mBtnMap = (ImageView) findViewById(R.id.activity_kd_change_ap_btn_map);
        mBtnMap.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_change_ap_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        // High-accuracy mode with GPS, bd09ll coordinates and a 5000 ms scan span give repeated
        // fixes every five seconds until the client is stopped.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);

        mListener = new BDLocationListenerImpl();
        mLocationClient.registerLocationListener(mListener);

    }

    @Override
    public void initEvent() {

        mJlList.add(new NormalValueBean("100", "100"));
        mJlList.add(new NormalValueBean("200", "200"));
        mJlList.add(new NormalValueBean("300", "300"));
        mJlList.add(new NormalValueBean("500", "500"));
        mJlList.add(new NormalValueBean("1000", "1000"));
        mJlList.add(new NormalValueBean("2000", "2000"));
        mJlList.add(new NormalValueBean("5000", "5000"));

        // Starts the chain kd_user_info, then kd_dw, which fills the current-AP row.
        kd_user_info(mUsername);

    }

    /**
     * Current AP from the user's details, or -1 when that field is blank.
     */
    private int mOldApid = -1;
    /**
     * New AP chosen by the user; it stays -1 until a picker or the map sets it, and submit refuses
     * -1.
     */
    private int mApid = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_kd_change_ap_text_old_ap:

                Intent intent = new Intent(this,KdSingleMapActivity.class);
                // The single-point map receives the old AP id as a string.
                intent.putExtra("id",""+mOldApid);
                startActivity(intent);

                break;
            case R.id.activity_kd_change_ap_btn_ap:

                // Preselects the picker row whose name matches the button text; if several match,
                // the last one wins, and with no match (for example after a list refresh clears
                // the text) row 0 is used.
                int defaultPosition = 0;
                for (int x = 0;x<mApList.size();x++){

                    if(mApList.get(x).getName().equals(mBtnAp.getText().toString())){
                        defaultPosition = x;
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // Guards against an index outside the list, such as a pick made on an
                        // empty list.
                        if (options1 < 0 || options1 >= mApList.size()) {
                            return;
                        }
                        mApid = mApList.get(options1).getId();
                        mBtnAp.setText(mApList.get(options1).getName());
                        mBtnSubmit.setEnabled(true);
                    }
                })
                        .setSelectOptions(defaultPosition)
                        .setTitleText("AP盒")
                        .build();

                pvOptions.setPicker(mApList);
                pvOptions.show();
                break;
            case R.id.activity_kd_change_ap_btn_jl:

                int defaultPosition1 = 0;
                for (int x = 0;x<mJlList.size();x++){

                    // the button shows the distance as "附近...米"
                    if(("附近" + mJlList.get(x).getText() + "米").equals(mBtnJl.getText().toString())){
                        defaultPosition1 = x;
                    }
                }

                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // After a new radius is chosen, submit stays disabled until a point is
                        // picked again, because the query replaces the list and clears the AP
                        // label.
                        if (mLa != 0.0 && mLo != 0.0) {
                            String jl = mJlList.get(options1).getText();
                            mBtnJl.setText("附近" + jl + "米");
                            mBtnSubmit.setEnabled(false);
                            kd_dw_list(mLa, mLo, jl);
                        }
                    }
                })
                        .setSelectOptions(defaultPosition1)
                        .setTitleText("附近(单位:米)")
                        .build();

                pvOptions1.setPicker(mJlList);

                pvOptions1.show();
                break;
            case R.id.activity_kd_change_ap_btn_map:

                Intent mIntent = new Intent(this, KdLocalMapActivity.class);
                // The map screen is expected to return "apid" and "address" extras.
                startActivityForResult(mIntent, REQUEST_MAP);

                break;
            case R.id.activity_kd_change_ap_btn_submit:

                if(mApid != -1){
                    kd_user_apid(mUsername, mApid);
                }else{

                    LtBaseUtils.showErrorPrompt("请选择AP点");
                }

                break;
        }
    }


    /**
     * 用户详情
     */
    private void kd_user_info(String userName) {

        // If the user's details fail to load, the screen closes, since it cannot go on without
        // them.
        if (NetworkUtils.isConnected()) {

            Globle_Kd.kd_user_info(getApplicationContext(), userName, new NormalDataCallbackListener<KdDetailBean>() {
                @Override
                public void onSuccess(String msg, final KdDetailBean data) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A blank apid maps to -1, and then no point is fetched for the top
                            // row.
                            mOldApid = TextUtils.isEmpty(data.getApid()) ? -1 : Integer.valueOf(data.getApid());

                            if(mOldApid != -1){
                                kd_dw(mOldApid);
                            }

                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(errorMsg);
                            finish();
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 获取定位点
     */
    private void kd_dw(int id) {

        if (NetworkUtils.isConnected()) {

            Globle_Kd.kd_dw(getApplicationContext(), id + "", new KdProjectAddListener() {
                @Override
                public void onSuccess(String msg, List<ImgsBean> kdjz, List<ImgsBean> kdcz, final KdPointBean pointBean, KdPointBean sjPoint, List<KdDwBean> dwList) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutTop.setVisibility(View.VISIBLE);
                            // Shown as "[id]name"; for example, id 15 with name Gate gives
                            // "[15]Gate".
                            mTextOldAp.setText("["+pointBean.getId()+"]"+pointBean.getName());
                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure here only shows a prompt, and the screen stays open.
                            LtBaseUtils.showErrorPrompt(errorMsg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 修改AP
     */
    private void kd_user_apid(String username, int apid) {

        if (NetworkUtils.isConnected()) {

            // The dialog is dismissed in both callbacks, so it never outlives the request.
            mProbarDialog.show();

            Globle_Kd.kd_user_apid(getApplicationContext(), username, "" + apid, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showPrompt(msg);
                            // On success the server's message is shown and the screen closes.
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(errorMsg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Flags for the first fix of each kind. The first GPS fix stops the client and runs the 100 m
     * query once. A network fix only stores coordinates, and only while no fix has been taken.
     */
    boolean isGpsOk = false;
    boolean isLocalOk = false;

    /**
     * 百度地图
     */
    private class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {

                // Only the first GPS fix is used; later GPS fixes are ignored because isGpsOk is
                // already set.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        && !isGpsOk) {

                    mLa = location.getLatitude();
                    mLo = location.getLongitude();
                    isGpsOk = true;
                    mLocationClient.stop();

                    kd_dw_list(mLa, mLo, "100");

                }

                // A network fix fills mLa and mLo so the radius picker can work before GPS
                // arrives; a later GPS fix overwrites them.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation
                        && !isLocalOk
                        && !isGpsOk) {

                    mLa = location.getLatitude();
                    mLo = location.getLongitude();
                    isLocalOk = true;

                }
            }
        }
    }


    /**
     * @param dwjl      定位半径
     */
    private void kd_dw_list(double latitude, double longitude, String dwjl) {

        // Sends the coordinates and radius as strings along with a fixed "22" and empty filters.
        // On success it replaces mApList and clears the AP label; on error it shows a toast and
        // closes the screen.
        if (NetUtils.isConnected(getApplicationContext())) {
            // The list is cleared and refilled on the UI thread, while the picker may be
            // showing it.
            Globle_Kd.kd_dw_list(getApplicationContext(), "22", "" + latitude, "" + longitude, dwjl, "", "", "", new NormalDataCallbackListener<List<KdPointBean>>() {
                @Override
                public void onSuccess(String msg, final List<KdPointBean> data) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mApList.clear();
                            mApList.addAll(data);
                            // Clearing the label keeps the picker's preselect search from matching
                            // a name that belonged to the old list.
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
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mLocationClient != null) {
            // Each resume restarts updates, but once isGpsOk is set, later fixes change nothing.
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mLocationClient != null) {
            mLocationClient.stop();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the map screen that carries data updates the selection.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_MAP:
                    if (data != null) {
                        // A missing "apid" extra gives -1, so submit will prompt for a point.
                        mApid = data.getIntExtra("apid", -1);
                        mBtnAp.setText(data.getStringExtra("address"));
                        mBtnSubmit.setEnabled(true);
                    }
                    break;

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View v = getCurrentFocus();

        if (v == null || !(v instanceof EditText)) {
            return super.dispatchTouchEvent(ev);
        }
        //view的坐标是相对父亲的，getGlobalVisibleRect获得的真实坐标放入Rect的left，top，right，bottom中

        Rect outRect = new Rect();

        v.getGlobalVisibleRect(outRect);
        // Raw screen coordinates are compared with the view's on-screen visible bounds, because
        // both are in screen space.
        if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
