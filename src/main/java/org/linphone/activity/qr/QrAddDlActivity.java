/*
 * Lets the user create a new entry or edit an existing one, depending on whether a QrDlBean
 * arrived in the intent extra "bean". Without a bean, a location client is set up in initView and
 * is started and stopped by onResume and onPause. Its GPS fix fills mLa, mLo and mAddress, and
 * submit sends those with the typed fields through ewm_add_dl. With a bean, initEvent copies its
 * values into the form, and submit sends ewm_upd_dl with the bean's id and its stored coordinates
 * and address. Both requests close the screen with RESULT_OK on success and keep it open with an
 * error prompt on failure.
 */
package org.linphone.activity.qr;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrDlBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.utils.LtBaseUtils;

public class QrAddDlActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_add_dl;
    }

    private TextView mBtnSubmit;
    private TextView mTextAddress;
    private EditText mEditRealname;
    private EditText mEditUsername;
    private EditText mEditDw;
    private EditText mEditBz;

    private QrDlBean mBean;
    private LocationClient mLocationClient;
    /**
     * Latitude and longitude of the accepted GPS fix. They stay 0 until a fix arrives, and in add
     * mode isSubmitOk reads 0 in either one as not located.
     */
    private double mLa = 0;
    private double mLo = 0;
    private String mAddress = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whether mBean is null sets the mode for the whole activity: the title, whether a
        // location client exists, which fields initEvent fills and which request onClick sends.
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean == null) {
            getToolBar().setTitle("添加分销商");
        } else {
            getToolBar().setTitle("编辑分销商");
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextAddress = (TextView) findViewById(R.id.activity_qr_add_dl_text_address);
        mEditRealname = (EditText) findViewById(R.id.activity_qr_add_dl_edit_realname);
        mEditUsername = (EditText) findViewById(R.id.activity_qr_add_dl_edit_username);
        mEditDw = (EditText) findViewById(R.id.activity_qr_add_dl_edit_dw);
        mEditBz = (EditText) findViewById(R.id.activity_qr_add_dl_edit_bz);
        mBtnSubmit = (TextView) findViewById(R.id.activity_qr_add_dl_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        // Only add mode needs a location. In edit mode mLocationClient stays null, so onResume and
        // onPause skip it.
        if (mBean == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(location -> {
                if (location == null) {
                    return;
                }
                // Only fixes of the GPS type are accepted, and the client keeps requesting after
                // any other type. The first GPS fix stops the client, so later results do not
                // overwrite the form.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    mLocationClient.stop();
                    mLa = location.getLatitude();
                    mLo = location.getLongitude();
                    mAddress = location.getAddress().address;
                    mTextAddress.setText(mAddress);
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // Requests repeat every 2000 ms, so the client keeps polling until the listener gets a
            // GPS fix and stops it.
            option.setScanSpan(2000);
            // Address lookup must be on, because the listener reads location.getAddress() to fill
            // mAddress and the address label.
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            mLocationClient.setLocOption(option);
        }
    }

    @Override
    public void initEvent() {
        if (mBean != null) {
            mEditUsername.setText(mBean.getUsername());
            mEditRealname.setText(mBean.getRealname());
            mTextAddress.setText(mBean.getAddress());
            mEditDw.setText(mBean.getDw());
            mEditBz.setText(mBean.getBz());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_qr_add_dl_btn_submit:
                // isSubmitOk shows its own prompt for the first field that fails, so a false
                // result just drops the click.
                if (isSubmitOk()) {
                    if (mBean == null) {
                        ewm_add_dl(mEditUsername.getText().toString(), mEditRealname.getText().toString(), mLa, mLo, mAddress, mEditDw.getText().toString(), mEditBz.getText().toString());
                    } else {
                        // Edit mode sends mBean's latitude, longitude and address, so editing
                        // never changes the saved location. Only the typed fields and the bean id
                        // come from this screen.
                        ewm_upd_dl(mBean.getId(), mEditUsername.getText().toString(), mEditRealname.getText().toString(), mBean.getLa(), mBean.getLo(), mBean.getAddress(), mEditDw.getText().toString(), mEditBz.getText().toString());
                    }
                }
                break;
        }
    }

    private void ewm_add_dl(String sj, String xm, double la, double lo, String dz, String dw, String bz) {
        if (!NetworkUtils.isConnected()) {
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        // The coordinates are turned into strings by concatenation, so 31.25 becomes "31.25". The
        // callbacks wrap UI work in runOnUiThread, so prompts and finish run on the main thread
        // whatever thread the result arrives on.
        Globle_Ewm.ewm_add_dl(getApplicationContext(), sj, xm, la + "", lo + "", dz, dw, bz, new NormalDataCallbackListener<Object>() {
            @Override
            public void onSuccess(String msg, Object object) {
                runOnUiThread(() -> {
                    LtBaseUtils.showPrompt(msg);
                    // RESULT_OK tells the caller that the list it shows needs
                    // reloading.
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LtBaseUtils.showErrorPrompt(msg);
                    }
                });
            }
        });
    }

    private void ewm_upd_dl(int id, String sj, String xm, double la, double lo, String dz, String dw, String bz) {
        if (!NetworkUtils.isConnected()) {
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        Globle_Ewm.ewm_upd_dl(getApplicationContext(), id + "", sj, xm, la + "", lo + "", dz, dw, bz, new NormalDataCallbackListener<Object>() {
            @Override
            public void onSuccess(String msg, Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LtBaseUtils.showPrompt(msg);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LtBaseUtils.showErrorPrompt(msg);
                    }
                });
            }
        });
    }

    private boolean isSubmitOk() {
        // The order of the checks sets which prompt the user sees first: location (add mode only),
        // then dw, realname and username. A fix counts as missing when either coordinate is
        // exactly 0.
        if ((mLa == 0 || mLo == 0) && mBean == null) {
            LtBaseUtils.showErrorPrompt("未定位");
            return false;
        }
        if (TextUtils.isEmpty(mEditDw.getText().toString())) {
            LtBaseUtils.showErrorPrompt("请输入单位名称");
            return false;
        }
        if (TextUtils.isEmpty(mEditRealname.getText().toString())) {
            LtBaseUtils.showErrorPrompt("请输入姓名");
            return false;
        }
        String sj = mEditUsername.getText().toString();
        if (TextUtils.isEmpty(sj)) {
            LtBaseUtils.showErrorPrompt("请输入手机号码");
            return false;
        }
        // Only a minimum length of 8 characters is checked. "1234567" fails, while longer strings
        // pass whatever characters they hold.
        if (sj.length() < 8) {
            LtBaseUtils.showErrorPrompt("请输入正确手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLocationClient != null) {
            // The client is started on every resume, so coming back to the screen requests a fresh
            // fix even after an earlier one stopped it. The new GPS fix then replaces mLa, mLo and
            // mAddress.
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            // Raw coordinates are measured on the screen, as the global visible rect is, so the
            // test works wherever the field sits. A tap inside the field keeps the focus and the
            // keyboard.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (!r.contains(x, y)) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
}
