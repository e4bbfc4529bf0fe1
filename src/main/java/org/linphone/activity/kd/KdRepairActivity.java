/*
 * Records the outcome of a repair job identified by the int extra "id". Fault reasons of type "故障"
 * are loaded from the server into a picker. The user chooses a reason, chooses "是"/"否" for whether
 * to attach the location, and types a handling plan. The success and fail buttons both validate
 * the form, then submit through Globle_Kd.kd_pd_wx2 with status "已完成" or "失败". A Baidu
 * LocationClient runs between onResume and onPause, and its listener stores the coordinates that
 * are sent when "是" is chosen.
 */
package org.linphone.activity.kd;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdTsBean;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdRepairActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextReason, mTextLocal;
    private TextView mBtnSuccess, mBtnFail;
    private ProbarDialog mProbarDialog;
    /**
     * The job id from the "id" extra; -1 means the extra was missing, and onCreate then closes the
     * screen.
     */
    private int mId;
    /**
     * The id of the reason picked from mReasonList. It is written only by the reason picker, in
     * step with the reason text.
     */
    private int mTsid ;
    /**
     * The handling-plan text. It is captured from mEditBz inside isSubmitOk, so it is current only
     * after validation has run.
     */
    private String mBz;
    private String mZt;

    private List<KdTsBean> mReasonList = new ArrayList<>();
    private List<NormalValueBean> mLocalList = new ArrayList<>();

    private EditText mEditBz;
    private LocationClient mLocationClient;
    private BDLocationListenerImpl mListener;
    private double mLatitude, mLongitude;
    /**
     * Set once the first GPS fix is stored. After that, network fixes can no longer overwrite the
     * coordinates.
     */
    private boolean isGpsOk = false;
    /**
     * Set once a network fix is stored, so later network fixes are ignored. A GPS fix can still
     * replace it.
     */
    private boolean isLocalOk = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_repair;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditBz = findViewById(R.id.activity_kd_repair_edit_bz);
        mTextReason = findViewById(R.id.activity_kd_repair_text_reason);
        mTextReason.setOnClickListener(this);
        mTextLocal = findViewById(R.id.activity_kd_repair_btn_local);
        mTextLocal.setOnClickListener(this);
        mBtnSuccess = findViewById(R.id.activity_kd_repair_btn_success);
        mBtnSuccess.setOnClickListener(this);
        mBtnFail = findViewById(R.id.activity_kd_repair_btn_fail);
        mBtnFail.setOnClickListener(this);

        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        // Requests a new fix every 5000 ms while the client runs. The listener keeps only the
        // first usable fix of each kind.
        option.setScanSpan(5000);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mListener = new BDLocationListenerImpl();
        mLocationClient.registerLocationListener(mListener);

        // The display text and the value are the same string. The picker matches on the text and
        // writes the value, and "否" is first, so index 0 is the fallback.
        mLocalList.add(new NormalValueBean("否", "否"));
        mLocalList.add(new NormalValueBean("是", "是"));
    }

    @Override
    public void initEvent() {
        kd_ts_lst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_repair_text_reason:
                // The list stays empty until kd_ts_lst succeeds, and also when there was no
                // network, so a tap does nothing in that case.
                if (mReasonList.size() > 0) {
                    int index = 0;
                    // Preselects the entry whose description equals the current label. If several
                    // match, the last one wins; if none match, index 0 is used.
                    for (int i = 0; i < mReasonList.size(); i++) {
                        if (mReasonList.get(i).getMs().equals(mTextReason.getText().toString())) {
                            index = i;
                        }
                    }
                    OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
                        mTextReason.setText(mReasonList.get(options1).getMs());
                        // The reason text and mTsid are updated together, so a shown reason always
                        // has the id sent with it.
                        mTsid = mReasonList.get(options1).getId();
                    }).setSelectOptions(index).setTitleText("故障原因").build();
                    optionsPickerView.setPicker(mReasonList);
                    optionsPickerView.show();
                }
                break;
            case R.id.activity_kd_repair_btn_success:
                if (isSubmitOk()) {
                    String reason = mTextReason.getText().toString();
                    mZt = "已完成";
                    // Coordinates are sent only when "是" is chosen. If no fix has arrived yet,
                    // they are still 0.0, and String.valueOf gives "0.0" for each.
                    if (mTextLocal.getText().toString().equals("是"))
                        kd_pd_wx2(mId, mZt, mTsid, reason, mBz, String.valueOf(mLongitude), String.valueOf(mLatitude));
                    else
                        kd_pd_wx2(mId, mZt, mTsid, reason, mBz, "", "");
                }
                break;
            case R.id.activity_kd_repair_btn_fail:
                if (isSubmitOk()) {
                    String reason = mTextReason.getText().toString();
                    mZt = "失败";
                    if (mTextLocal.getText().toString().equals("是"))
                        kd_pd_wx2(mId, mZt, mTsid, reason, mBz, String.valueOf(mLongitude), String.valueOf(mLatitude));
                    else
                        kd_pd_wx2(mId, mZt, mTsid, reason, mBz, "", "");
                }
                break;
            case R.id.activity_kd_repair_btn_local: {
                // Same preselection rule as the reason picker: the last matching entry is chosen,
                // otherwise index 0.
                int index = 0;
                for (int i = 0; i < mLocalList.size(); i++) {
                    if (mLocalList.get(i).getText().equals(mTextLocal.getText().toString())) {
                        index = i;
                    }
                }
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTextLocal.setText(mLocalList.get(options1).getVal());
                    }
                })
                        .setSelectOptions(index)
                        .setTitleText("更新定位")
                        .build();
                optionsPickerView.setPicker(mLocalList);
                optionsPickerView.show();
                break;
            }
        }
    }

    /**
     * The callers pass the reason text as bz and the plan text as clfa. The ids are sent as
     * strings, and both callbacks move onto the UI thread before touching views.
     */
    private void kd_pd_wx2(int id, String zt, int tsid, String bz, String clfa,String longitude,String latitude) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Kd.kd_pd_wx2(getApplicationContext(), String.valueOf(id), zt, String.valueOf(tsid), bz, clfa, longitude, latitude,new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String message, Object data) {
                    KdRepairActivity.this.runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // The screen closes with RESULT_OK only when the success popup is
                        // dismissed, so the caller learns of success after the user has seen the
                        // message.
                        new StatusPopupWindow(KdRepairActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(message)
                                .setCallback(new StatusPopupWindow.CallBack() {
                                    @Override
                                    public void onDismiss() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                                .showPopupWindow();
                    });

                }

                @Override
                public void onError(final String message) {
                    KdRepairActivity.this.runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // On failure only a popup is shown and the activity stays open, so the
                        // user can submit again.
                        new StatusPopupWindow(KdRepairActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                .setContentText(message)
                                .showPopupWindow();
                    });
                }
            });
        } else {
            // With no connection, nothing is sent and no progress dialog is shown.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void kd_ts_lst() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_ts_lst(getApplicationContext(), "故障", new NormalDataCallbackListener<List<KdTsBean>>() {
                @Override
                public void onSuccess(final String message, List<KdTsBean> data) {
                    // This runs without switching threads. It only replaces list contents that are
                    // read later, when the reason label is tapped.
                    mReasonList.clear();
                    mReasonList.addAll(data);
                }

                @Override
                public void onError(final String message) {
                    KdRepairActivity.this.runOnUiThread(() -> {
                        LtBaseUtils.showErrorPrompt(message);
                        // The screen cannot work without the reason list, so a failed fetch shows
                        // the error and closes it.
                        finish();
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private boolean isSubmitOk() {
        // The reason is checked before the plan, so only the first missing field is reported.
        if (TextUtils.isEmpty(mTextReason.getText().toString())) {
            ToastUtils.showToast(getApplicationContext(), "请选择故障原因");
            return false;
        }

        // Stores the plan in mBz as a side effect, which the submit branches then read.
        mBz = mEditBz.getText().toString();
        if (TextUtils.isEmpty(mBz)) {
            ToastUtils.showToast(getApplicationContext(), "请填写处理方案");
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("维修完单");

        mId = getIntent().getIntExtra("id", -1);
        // Returning before initView leaves mLocationClient null; onResume and onPause check for
        // that case.
        if (mId == -1) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The client runs only while the activity is in the foreground. If a GPS fix stopped it,
        // it is started again here, but isGpsOk keeps the stored fix.
        if (mLocationClient != null)
            mLocationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLocationClient != null)
            mLocationClient.stop();
    }

    private class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // The first GPS fix wins and stops the client, because later fixes would only
                // overwrite the coordinates.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation && !isGpsOk) {
                    mLatitude = bdLocation.getLatitude();
                    mLongitude = bdLocation.getLongitude();
                    isGpsOk = true;
                    mLocationClient.stop();
                }
                // A network fix is kept only as a fallback: it is accepted if no GPS fix and no
                // earlier network fix exist.
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation && !isLocalOk && !isGpsOk) {
                    mLatitude = bdLocation.getLatitude();
                    mLongitude = bdLocation.getLongitude();
                    isLocalOk = true;
                }
            }
        }
    }

    /**
     * Toutch outside input method hiden input method
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch lands outside the focused EditText's on-screen
        // rectangle. The event is still passed to super, so the touched view also receives it.
        View v = getCurrentFocus();// get current focus activity's view
        if (null != v && v instanceof EditText) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null)
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
