/*
 * Lets the user enter an ontsn value for the username passed in the launching intent and submit it
 * with Globle_Kd.kd_user_ghgm2. The value can be typed in, filled from the "barcode" result of
 * QRScanActivity, or filled from the "ontsn" result of KdSelectCatActivity, and all three end up
 * in the same edit field. A submit shows a progress dialog and then a success or fail popup. The
 * activity returns RESULT_OK and finishes only from the success popup's callback. Touches outside
 * a focused EditText clear its focus and hide the keyboard.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.activity.QRScanActivity;
import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdChangeCatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes let onActivityResult tell which launched activity is returning, so they
     * must stay distinct for the barcode and ontsn results to reach the right branch.
     */
    private static final int REQUEST_BARCODE = 12576;
    private static final int REQUEST_ONTSN = 12579;

    private EditText mEditOntsn;
    private ImageView mBtnScan;
    private TextView mBtnDevice;
    private TextView mBtnSubmit;

    /**
     * Set once in onCreate from the "username" extra and sent with every submit.
     */
    private String mUsername;
    private ProbarDialog mProbarDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("更换光猫");

        mUsername = getIntent().getStringExtra("username");
        // Without a username there is nothing to submit for, so the activity finishes at once; the
        // return also skips initView, so the view fields stay null.
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_change_cat;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditOntsn = findViewById(R.id.activity_kd_change_cat_edit_code);
        mBtnScan = findViewById(R.id.activity_kd_change_cat_btn_scan);
        mBtnScan.setOnClickListener(this);
        mBtnDevice = findViewById(R.id.activity_kd_change_cat_btn_device);
        mBtnDevice.setOnClickListener(this);
        mBtnSubmit = findViewById(R.id.activity_kd_change_cat_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_change_cat_btn_scan:
                // The scanner is started only when hasPermissions reports CAMERA as granted;
                // otherwise this tap starts nothing.
                if (Globle_Mode.hasPermissions(this, new String[] {Manifest.permission.CAMERA})){
                    //已获取相机权限
                    startActivityForResult(new Intent(KdChangeCatActivity.this, QRScanActivity.class), REQUEST_BARCODE);
                }
                break;
            case R.id.activity_kd_change_cat_btn_device:
                startActivityForResult(new Intent(KdChangeCatActivity.this, KdSelectCatActivity.class), REQUEST_ONTSN);
                break;
            case R.id.activity_kd_change_cat_btn_submit:
                String ontsn = mEditOntsn.getText().toString();
                // TextUtils.isEmpty rejects only a zero-length string, so input made only of
                // spaces is still submitted as it is.
                if (!TextUtils.isEmpty(ontsn))
                    kd_user_ghgm2(mUsername, ontsn);
                else
                    LtBaseUtils.showErrorPrompt("请填写设备号");
                break;
        }
    }


    /**
     * Checks connectivity first: when offline it shows a toast and sends no request. When online
     * it shows the progress dialog, and both callbacks dismiss it before showing their popup.
     */
    private void kd_user_ghgm2(String username, String ontsn) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Kd.kd_user_ghgm2(getApplicationContext(), username, ontsn, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String successStr, Object o) {
                    // The callbacks touch views and popups, so each one posts its work through
                    // runOnUiThread.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        new StatusPopupWindow(KdChangeCatActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(successStr)
                                .setCallback(() -> {
                                    // The caller gets RESULT_OK only through the success popup's
                                    // callback, not as soon as the request succeeds.
                                    setResult(RESULT_OK);
                                    finish();
                                })
                                .showPopupWindow();
                    });
                }

                @Override
                public void onError(String msg) {
                    // On failure the activity stays open, so the user can correct the value and
                    // submit again.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        new StatusPopupWindow(KdChangeCatActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                .setContentText(msg)
                                .showPopupWindow();
                    });
                }
            });
        } else
            ToastUtils.showNetBreakToast(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, and the field keeps whatever text it already had.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BARCODE:
                    // The scan result overwrites the field completely, the same way a selected
                    // device does below.
                    String barcode = data.getStringExtra("barcode");
                    mEditOntsn.setText(barcode);
                    break;

                case REQUEST_ONTSN:
                    String ontsn = data.getStringExtra("ontsn");
                    mEditOntsn.setText(ontsn);
                    break;
            }
        }

        // Passed on to the base class after handling, whatever the request code was.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Touching outside the focused input field clears focus and hides the keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            Rect leftTop = new Rect();
            // getGlobalVisibleRect gives screen coordinates, the same space as getRawX/getRawY.
            // For example, a field spanning y 200..320 does not contain a touch at y 500, so that
            // touch clears the focus.
            v.getGlobalVisibleRect(leftTop);
            if (!leftTop.contains((int) event.getRawX(), (int) event.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still gets its click after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }
}
