/*
 * A screen that adds a vehicle plate plus a free-text note to a blacklist through
 * Globle_Tc.hmd_add, using the qyid and tccid passed in the launching Intent. onCreate runs
 * initData, initView and initEvent in that order, so the Intent extras are read before initEvent
 * puts mMc into the label. The plate comes from a popup plate keyboard attached to mInputView, and
 * each input change sets the confirm button's enabled state from the keyboard's auto-completion
 * flag. Pressing confirm opens a warning dialog, and only its confirm action sends the request. On
 * success the activity returns RESULT_OK and closes; on error it stays open so the user can try
 * again.
 */
package org.linphone.activity.tc;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

public class TcAddHmdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are filled from Intent extras in initData and may be null if an extra is missing; mMc
     * is only displayed, while mQyid and mTccid are forwarded unchanged to hmd_add.
     */
    private String mQyid,mTccid,mMc;
    private TextView mTextMc;
    private InputView mInputView;
    private Button mBtnChange;
    private EditText mEditBz;
    private TextView mBtnConfirm;

    /**
     * Shown when the request starts and dismissed in both the success and error callbacks, so it
     * never outlives the request.
     */
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加黑名单");
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        mMc = getIntent().getStringExtra("mc");
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextMc = findViewById(R.id.activity_tc_add_hmd_text_mc);
        mInputView = findViewById(R.id.activity_tc_add_hmd_inputview);
        mBtnChange = findViewById(R.id.activity_tc_add_hmd_btn_change);
        mEditBz = findViewById(R.id.activity_tc_add_hmd_edit_bz);
        mBtnConfirm = findViewById(R.id.activity_tc_add_hmd_btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // The keyboard is a local variable; the anonymous listeners below capture it, which keeps
        // it reachable for dismissal after initView returns.
        PopupKeyboard popupKeyboard = new PopupKeyboard(this);
        popupKeyboard.attach(mInputView, this);
        popupKeyboard.getController().setDebugEnabled(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(mBtnChange){
                    @Override
                    public void onNumberTypeChanged(boolean numberOnly) {
                        super.onNumberTypeChanged(numberOnly);
                        if (numberOnly){
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcAddHmdActivity.this,R.drawable.btn_green_selector));
                        } else {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcAddHmdActivity.this,R.drawable.btn_blue_selector));
                        }
                    }
                })
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isAutoCompleted) {
                        // Any edit that leaves the plate not auto-completed disables confirm
                        // again, so a half-typed plate cannot be submitted.
                        mBtnConfirm.setEnabled(isAutoCompleted);
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {
                        // The popup is closed only for a completion the user typed; an
                        // auto-completed plate leaves the keyboard open.
                        if (!isAutoCompleted){
                            popupKeyboard.dismiss(TcAddHmdActivity.this);
                        }
                    }
                });
        // The keyboard engine is given a local province name.
        popupKeyboard.getKeyboardEngine().setLocalProvinceName("福建省");
        // The first plate field is activated as soon as the view is built.
        mInputView.performFirstFieldView();
    }

    @Override
    public void initEvent() {
        mTextMc.setText(mMc);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.activity_tc_add_hmd_btn_confirm){
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog
                    .setTitleText("提示")
                    .setContentText("车辆加入黑名单后，将不能驶入该停车场，请确认")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setConfirmClickListener(sweetAlertDialog1 -> {
                        // The dialog is closed first, and the plate and note are read at this
                        // moment, so edits made while the dialog was open are included.
                        sweetAlertDialog1.dismiss();
                        hmd_add(mQyid,mTccid,mInputView.getNumber(),mEditBz.getText().toString());
                    })
                    .show();
        }
    }

    private void hmd_add(String qyid,String tccid,String cph,String bz) {
        // When offline, only a network prompt appears; the progress dialog is never shown and no
        // request is made.
        if(NetworkUtils.isConnected()){
            mProbarDialog.show();
            Globle_Tc.hmd_add(getApplicationContext(), qyid, tccid, cph, bz,new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Both callbacks switch to the UI thread because they touch the dialog and
                    // views and finish the activity.
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        LtBaseUtils.showPrompt(msg);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    //按空白位置键盘隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            // The raw coordinates are screen coordinates, which matches the global rect of the
            // focused field.
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_add_hmd;
    }
}
