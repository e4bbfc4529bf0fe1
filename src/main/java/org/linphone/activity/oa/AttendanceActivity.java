/*
 * Drives an attendance screen with two sign actions, "上班" and "下班", each sent to the server
 * together with the current location. Once the location permission is held, startup creates the
 * location client and the optional "管理" menu, then asks the server for the "上班" state, whose
 * success callback chains the "下班" request. Each response fills mSbBean or mXbBean, which decide
 * whether a button or a status text is shown. The location listener keeps latitude and longitude
 * current; sendSign will not run until they are non-zero. After a successful sign, the two-step
 * state fetch runs again, and isStop stops late callbacks once the activity is destroyed.
 */
package org.linphone.activity.oa;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.activity.WebActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.MenuItem;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.beans.oa.AttendanceBean;
import org.linphone.beans.oa.KqAddressBean;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.MenuPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 考勤信息
 */

public class AttendanceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Null until initView runs, which is skipped when the permission is missing, so the lifecycle
     * methods null-check it.
     */
    private LocationClient mLocationClient;
    /**
     * One listener instance, registered in initView and fed a new fix about every 1000 ms while
     * the client is started.
     */
    private BDLocationListener mListener = new BDLocationListenerImpl();

    private TextView mBtnSb;
    private TextView mBtnXb;
    private TextView mTextSb;
    private TextView mTextXb;
    private TextView mTextLocation;
    private ProgressBar mProbarSb;
    private ProgressBar mProbarXb;

    //上下班判断
    private AttendanceBean mSbBean;
    /**
     * Filled by the two getKqsjsz_check responses and read by the buttons and the location
     * listener. Null until the matching response arrives, so showXbDialog does nothing before
     * then.
     */
    private AttendanceBean mXbBean;

    /**
     * 0.0 for either coordinate means no fix has arrived yet; sendSign refuses to send in that
     * case.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Stays null when the "sub" extra is missing or empty, so no menu exists and the "管理" view is
     * never added.
     */
    private MenuPopupWindow mPopupWindow;

    /**
     * Menu entries taken from the launching intent. Their order defines the popup positions used
     * in onItemClick.
     */
    private List<AllAppBean.MenuBean.ItemBean.SubBean> listAllSub;

    private MaterialDialog mDialog;
    /**
     * Set by the first GPS fix and never cleared, so later network fixes can no longer replace the
     * coordinates.
     */
    boolean isGpsOk = false;
    /**
     * Set in onDestroy; every server callback checks it first, so a response that arrives after
     * the activity is gone touches no views.
     */
    private boolean isStop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("考勤");

        listAllSub = getIntent().getParcelableArrayListExtra("sub");

        // Without the permission the screen stays uninitialised: no views are bound, no location
        // client exists and no request is made. onActivityResult repeats these three calls for
        // request code 1024 once the permission is granted.
        if (!Globle_Mode.hasPermissions(AttendanceActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
            return;
        }

        // Order matters: initView binds the buttons used by the server callbacks and builds the
        // popup that the "管理" view shows, and initEvent creates mDialog before any sign can be
        // sent.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        // Uses the same empty check as initPopupWindow, so the "管理" view appears exactly when a
        // popup will be built.
        if (listAllSub == null || listAllSub.size() <=0){
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView view = new TextView(this);
        view.setLayoutParams(layoutParams);

        // The horizontal padding is 8 dp and the vertical padding is half of that, 4 dp, after
        // conversion to pixels.
        int padding = DimenUtils.dp2px(this, 8);
        view.setPadding(padding, padding/2, padding, padding/2);
        view.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        view.setText("管理");
        view.setBackgroundResource(R.drawable.btn_trans_selector);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否注册公司
                if (Globle_Mode.IS_REGIST_COMPANY){
                    if (mPopupWindow != null){
                        mPopupWindow.show(v);
                    }
                }else {
                    ToastUtils.showLongToast(getApplicationContext(),R.string.company_no_regist);
                }
            }
        });

        getToolBar().setCustomView(view);
    }

    @Override
    public void initView() {
        mBtnSb = (TextView) findViewById(R.id.activity_attendance_btn_sb);
        mBtnXb = (TextView) findViewById(R.id.activity_attendance_btn_xb);
        mTextSb = (TextView) findViewById(R.id.activity_attendance_text_sb);
        mTextXb = (TextView) findViewById(R.id.activity_attendance_text_xb);
        mTextLocation = (TextView) findViewById(R.id.activity_attendance_text_location);
        mProbarSb = (ProgressBar) findViewById(R.id.activity_attendance_probar_sb);
        mProbarXb = (ProgressBar) findViewById(R.id.activity_attendance_probar_xb);

        //set event
        mBtnSb.setOnClickListener(this);
        mBtnXb.setOnClickListener(this);

        //init location
        mLocationClient = new LocationClient(getApplicationContext());

        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        locationClientOption.setIsNeedAddress(true);//显示地址
        locationClientOption.setIsNeedLocationDescribe(true);//显示位置描述
        locationClientOption.setCoorType("bd09ll");
        // Asks for a new fix every 1000 ms, so onReceiveLocation also refreshes the buttons and
        // address text about once a second.
        locationClientOption.setScanSpan(1000);//间隔
        locationClientOption.setOpenGps(true);
        mLocationClient.setLocOption(locationClientOption);
        // The listener is registered here, but fixes only flow between onResume's start and
        // onPause's stop.
        mLocationClient.registerLocationListener(mListener);
        initPopupWindow();
    }

    @Override
    public void initEvent() {
        // Built once and reused by every sendSign call. The same instance is shown and dismissed
        // for each attempt.
        mDialog = new MaterialDialog.Builder(this)
                .title("签到中")
                .content("请稍候...")
                .progress(true,0)
                .canceledOnTouchOutside(false)
                .build();
        // Only the "上班" check is started here; its success callback starts the "下班" check, so the
        // two requests never run at once.
        getSbKqsjsz_check();
    }

    private void initPopupWindow() {
        if (listAllSub == null || listAllSub.size() <=0){
            return;
        }

        //init popup window
        mPopupWindow = new MenuPopupWindow(this);
        // Items are added one per entry, in list order, so popup position n always maps to
        // listAllSub.get(n) in the click handler. Only the icon differs between the cases.
        for (AllAppBean.MenuBean.ItemBean.SubBean s : listAllSub){
            switch (s.getText()){
                case "地点设置":
                    mPopupWindow.addItem(new MenuItem(R.drawable.ic_location_white, "地点设置"));
                    break;
                case "排班设置":
                    mPopupWindow.addItem(new MenuItem(R.drawable.ic_apps_white, s.getText()));
                    break;
                case "考勤统计":
                    mPopupWindow.addItem(new MenuItem(R.drawable.ic_tongji_white, "考勤统计"));
                    break;
                default:
                    mPopupWindow.addItem(new MenuItem(R.drawable.ic_apps_white, s.getText()));
                    break;
            }
        }


        mPopupWindow.setOnItemClickListener(new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches on the entry text, not the position. Any text not listed opens its
                // own URL in WebActivity, inside a Bundle stored under "url_data".
                switch (listAllSub.get(position).getText()){
                    case "地点设置":
                        Intent intent_location = new Intent(AttendanceActivity.this, OutworkLocationSettingActivity.class);
                        startActivity(intent_location);
                        break;
                    case "排班设置":
                        // Entry "排班设置" first checks, through handlePaiban, that an attendance
                        // address exists before opening its URL.
                        handlePaiban(listAllSub.get(position).getUrl());
                        break;
                    case "考勤统计":
                        Intent intent_statistics = new Intent(AttendanceActivity.this, StatisticsActivity.class);
                        startActivity(intent_statistics);
                        break;
                    default:
                        Intent intent = new Intent(AttendanceActivity.this, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", listAllSub.get(position).getUrl());
                        intent.putExtra("url_data",bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Must run after every item has been added.
        mPopupWindow.builde();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_attendance_btn_sb:
                //是否注册公司
                if (Globle_Mode.IS_REGIST_COMPANY){
                    // "上班" is sent at once; "下班" first goes through showXbDialog, which may ask
                    // for confirmation.
                    sendSign("上班");
                }else {
                    ToastUtils.showLongToast(getApplicationContext(),R.string.company_no_regist);
                }
                break;
            case R.id.activity_attendance_btn_xb:
                //是否注册公司
                if (Globle_Mode.IS_REGIST_COMPANY){
                    showXbDialog();
                }else {
                    ToastUtils.showLongToast(getApplicationContext(),R.string.company_no_regist);
                }
                break;
        }
    }

    private void showXbDialog() {
        if (!NetUtils.isConnected(getApplicationContext())){
            ToastUtils.showToast(AttendanceActivity.this, "网络断开，请连接后重试");
            return;
        }

        // Nothing happens until the "下班" check has returned, because the end time comes from that
        // bean.
        if (mXbBean == null){
            return;
        }

        //获取当前时间戳
        long currentTimeMillis = System.currentTimeMillis();
        //防止空指针
        long timeMills = 0L;
        //格式化签退文字,并获取时间戳
        String xiabanTime = mXbBean.getEnd();
        // getEnd must match "yyyy/MM/dd HH:mm:ss". If it does not parse, timeMills stays 0, which
        // is never later than now, so the sign is sent without a confirmation.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = format.parse(xiabanTime);
            timeMills = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //判断时间
        if (timeMills > currentTimeMillis) {
            new MaterialDialog.Builder(AttendanceActivity.this)
                    .title("提示")
                    .content("下班时间未到，确定签退？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            sendSign("下班");
                        }
                    }).show();
        } else {
            sendSign("下班");
        }
    }

    //获取考勤时间是否设置
    public void getSbKqsjsz_check(){
        if (!NetUtils.isConnected(getApplicationContext())){
            ToastUtils.showToast(AttendanceActivity.this, "网络断开，请连接后重试");
            return;
        }

        // "上班" selects which state the server returns. The same call with "下班" is made in
        // getXbKqsjsz_check.
        Globle_Mode.getKqsjsz_check(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), "上班",
            new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean success, String msg) {
                    // On failure or a network error nothing changes: the progress bar keeps
                    // spinning and the "下班" check is never started.
                    if (isStop)return;
                    if (success){
                        // Started before parsing, so the second request goes out even if this
                        // response holds no usable bean.
                        getXbKqsjsz_check();

                        Gson gson = new Gson();
                        mSbBean = gson.fromJson(msg, AttendanceBean.class);

                        // Views are changed only through runOnUiThread, so the updates run on the
                        // main thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarSb.setVisibility(View.GONE);

                                if (mSbBean != null){
                                    String sbkq = mSbBean.getSbkq();
                                    if (TextUtils.isEmpty(sbkq)){
                                        return;
                                    }

                                    // A value other than 1 replaces the button with a status text.
                                    // For 1 this callback leaves the button alone;
                                    // onReceiveLocation makes it visible once a fix arrives.
                                    if (Integer.valueOf(sbkq) != 1){
                                        mBtnSb.setVisibility(View.GONE);
                                        mTextSb.setVisibility(View.VISIBLE);
                                        mTextSb.setText("考勤状态：\n" + mSbBean.getSbsj());
                                    }
                                }


                            }
                        });
                    }
                }

                @Override
                public void networkError() {}

                @Override
                public void networkConttionTimeOut() {}
            }
        );
    }

    public void getXbKqsjsz_check() {
        if (!NetUtils.isConnected(getApplicationContext())){
            ToastUtils.showToast(AttendanceActivity.this, "网络断开，请连接后重试");
            return;
        }
        Globle_Mode.getKqsjsz_check(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), "下班",
                new BaseDataCallbackListener() {
                    @Override
                    public void callBack(boolean success, String msg) {
                        if (isStop)return;
                        if (success){
                            Gson gson = new Gson();
                            mXbBean = gson.fromJson(msg, AttendanceBean.class);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarXb.setVisibility(View.GONE);

                                    if (mXbBean != null){
                                        // Same rule as for "上班": an empty sbkq leaves the view as
                                        // it is; 1 waits for the location listener to show the
                                        // button.
                                        if (!TextUtils.isEmpty(mXbBean.getSbkq()) && Integer.valueOf(mXbBean.getSbkq()) != 1){
                                            mBtnXb.setVisibility(View.GONE);
                                            mTextXb.setVisibility(View.VISIBLE);
                                            mTextXb.setText("考勤状态：\n" + mXbBean.getSbsj());
                                        }
                                    }


                                }
                            });
                        }
                    }

                    @Override
                    public void networkError() {}

                    @Override
                    public void networkConttionTimeOut() {}
                }
        );


    }

    //签到
    public void sendSign(final String scbs){
        // Checks run in order: location provider on, a fix received, network up. Each failure only
        // shows a toast, so no dialog appears and the buttons stay enabled.
        if (!LocationUtils.isGpsEnabled(getApplicationContext())){
            ToastUtils.showLocationBreakToast(getApplicationContext());
            return;
        }

        if (latitude == 0.0 || longitude == 0.0){
            ToastUtils.showToast(getApplicationContext(), "定位中...");
            return;
        }

        // 是否连接网络
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(AttendanceActivity.this);
            return;
        }

        //显示dialog
        mBtnSb.setClickable(false);
        mBtnXb.setClickable(false);
        mDialog.show();
        // The coordinates go as strings in latitude, longitude order. huYouDw below takes
        // longitude first.
        Globle_Mode.sendSign(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), scbs,
                String.valueOf(latitude), String.valueOf(longitude), new BaseDataCallbackListener() {
                    @Override
                    public void callBack(boolean success, String msg) {
                        // After destruction the dialog is left as it is and the buttons stay
                        // disabled; the activity is gone anyway.
                        if (isStop)return;
                        // 隐藏dialog
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDialog.isShowing()){
                                    mDialog.dismiss();
                                }
                                mBtnSb.setClickable(true);
                                mBtnXb.setClickable(true);
                            }
                        });

                        if (success){
                            // 按钮可点
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSb.setClickable(true);
                                    mBtnXb.setClickable(true);
                                }
                            });

                            // 动态获取考勤信息
                            getSbKqsjsz_check();

                            // 获取签到时间
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            Long timeMillis = System.currentTimeMillis();
                            String timeStr = format.format(timeMillis);

                            //调用呼游添加云端最新位置
                            Globle_Mode.huYouDw(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(),
                                    String.valueOf(longitude), String.valueOf(latitude), timeStr, "cmd");

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(AttendanceActivity.this, "签到出错");
                                }
                            });
                        }

                    }

                    // A network failure or a timeout ends the same way as a rejected sign: the
                    // dialog is dismissed, the buttons are enabled again and the same toast
                    // appears.
                    @Override
                    public void networkError() {
                        //隐藏dialog
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDialog.isShowing()){
                                    mDialog.dismiss();
                                }

                                mBtnSb.setClickable(true);
                                mBtnXb.setClickable(true);
                                ToastUtils.showToast(AttendanceActivity.this, "签到出错");
                            }
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        //隐藏dialog
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDialog.isShowing()){
                                    mDialog.dismiss();
                                }

                                mBtnSb.setClickable(true);
                                mBtnXb.setClickable(true);
                                ToastUtils.showToast(AttendanceActivity.this, "签到出错");
                            }
                        });
                    }
                });
    }

    /**
     * Stores each usable fix in the fields that sendSign reads and in the static Globle.la and
     * Globle.lo, then refreshes the buttons and the address text.
     */
    private class BDLocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // GPS fixes always overwrite the coordinates. Network fixes only count until the first
            // GPS fix; other fix types change no coordinates but still refresh the views.
            if (bdLocation == null)return;
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation){
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();

                Globle.la = String.valueOf(latitude);
                Globle.lo = String.valueOf(longitude);

                isGpsOk = true;
            }
            if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation && !isGpsOk){
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();

                Globle.la = String.valueOf(latitude);
                Globle.lo = String.valueOf(bdLocation.getLongitude());
            }


            // Runs on every callback, even one with no usable fix, so the address text is
            // refreshed about once a second.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A button becomes visible only when its bean exists and sbkq is 1. A null
                    // bean means the check has not returned yet, so its progress bar keeps
                    // showing.
                    if (mSbBean != null){
                        mProbarSb.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mSbBean.getSbkq()) && Integer.valueOf(mSbBean.getSbkq()) == 1 ){
                            mBtnSb.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mXbBean != null){
                        mProbarXb.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mXbBean.getSbkq()) && Integer.valueOf(mXbBean.getSbkq()) == 1 ){
                            mBtnXb.setVisibility(View.VISIBLE);
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("位置描述：\n");
                    // Address and description are joined without a separator; a null part adds an
                    // empty string.
                    sb.append(bdLocation.getAddrStr()==null?"":bdLocation.getAddrStr());
                    sb.append(bdLocation.getLocationDescribe()==null?"":bdLocation.getLocationDescribe());

                    mTextLocation.setText(sb.toString());

                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so a client created there after a late
        // permission grant is started here.
        if (mLocationClient != null){
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null){
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any callback that finishes later returns at its isStop
        // check. The location client is stopped in onPause, not here.
        isStop = true;

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Repeats the startup skipped in onCreate, but only if the permission is now held;
        // otherwise the screen stays empty.
        if (requestCode == 1024){
            if(XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                initBar();
                initView();
                initEvent();
            }
        }
    }
    /**
     * Opens the given URL only when the server lists at least one attendance address; with none,
     * it shows a toast and opens the address settings instead.
     */
    private void handlePaiban(final String url) {
        if(!NetUtils.isConnected(getApplicationContext())){
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        // Success with an empty list leads to the settings screen; failure, a timeout or a network
        // error does nothing.
        Globle_Mode.kqdz_List(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean success, final String msg) {
                if (isStop)return;
                if (success){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The response is parsed as a JSON array of addresses on the main
                            // thread, inside the posted Runnable.
                            List<KqAddressBean> models = gson.fromJson(msg, new TypeToken<List<KqAddressBean>>(){}.getType());
                            if (models.size() > 0){
                                Intent intent = new Intent(AttendanceActivity.this, WebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                intent.putExtra("url_data",bundle);
                                startActivity(intent);
                            }else {
                                ToastUtils.showLongToast(getApplicationContext(), "考勤地点未设置，请先设置");
                                Intent intent_location = new Intent(AttendanceActivity.this, OutworkLocationSettingActivity.class);
                                startActivity(intent_location);
                            }
                        }
                    });
                }
            }

            @Override
            public void networkConttionTimeOut() {}

            @Override
            public void networkError() {}
        });
    }
}
