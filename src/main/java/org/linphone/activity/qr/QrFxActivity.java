/*
 * Lets the user submit either a single number or a start and end range, together with the "chren"
 * extra, through Globle_Ewm.ewm_gh_2. onCreate closes the screen at once if that extra is empty;
 * otherwise initView wires a radio group that switches between a single-number field and a range
 * layout. A submit click first runs isSubmitOk, which copies the visible fields into mBh, mBh1 and
 * mBh2 and checks them, and then ewm_gh_2 sends those fields. A touch outside the focused text
 * field also clears its focus and hides the keyboard.
 */
package org.linphone.activity.qr;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

public class QrFxActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "chren" extra and sent unchanged with every submission; it is non-empty once
     * onCreate gets past its check.
     */
    private String mChren;
    private TextView mBtnSubmit;
    private RadioButton mRb1, mRb2;
    private LinearLayout mLayoutMulti;
    private EditText mEditDz;
    private EditText mEditStart;
    private EditText mEditEnd;
    private RadioGroup mRg;
    private ProbarDialog mProbarDialog;
    /**
     * Written by isSubmitOk just before each submission: the mode that is not selected is reset to
     * "", so a request carries either the single value or the range values. They start as "" so
     * they are never null.
     */
    private String mBh = "";
    private String mBh1 = "";
    private String mBh2 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("分销转出");

        // 获取序列号
        mChren = getIntent().getStringExtra("chren");
        // 判断序列号是否为空
        if (TextUtils.isEmpty(mChren)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            // finish() only schedules the close, so the return is what keeps onCreate from going
            // on to initView and initEvent.
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_fx;
    }

    @Override
    public void initView() {
        // Shown while a submission is in flight and dismissed by both the success and the error
        // callback.
        mProbarDialog = new ProbarDialog(this);
        mEditDz = (EditText) findViewById(R.id.activity_qr_fx_edit_dz);
        mEditStart = (EditText) findViewById(R.id.activity_qr_fx_edit_start);
        mEditEnd = (EditText) findViewById(R.id.activity_qr_fx_edit_end);
        mLayoutMulti = (LinearLayout) findViewById(R.id.activity_qr_fx_layout_multi);
        mBtnSubmit = (TextView) findViewById(R.id.activity_qr_fx_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mRg = (RadioGroup) findViewById(R.id.activity_qr_fx_rg);
        mRb1 = (RadioButton) findViewById(R.id.activity_qr_fx_rb_1);
        mRb2 = (RadioButton) findViewById(R.id.activity_qr_fx_rb_2);

        // Mode switch: rb_1 shows the single field and clears the range fields, and rb_2 shows the
        // range layout and clears the single field, so text in the hidden mode does not stay
        // behind.
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.activity_qr_fx_rb_1:
                    mEditDz.setVisibility(View.VISIBLE);
                    mLayoutMulti.setVisibility(View.GONE);
                    mEditStart.setText("");
                    mEditEnd.setText("");
                    break;
                case R.id.activity_qr_fx_rb_2:
                    mEditDz.setVisibility(View.GONE);
                    mLayoutMulti.setVisibility(View.VISIBLE);
                    mEditDz.setText("");
                    break;
            }
        });
        // The listener is registered first, so this check fires it and the screen starts in
        // single-number mode with the range layout hidden.
        mRb1.setChecked(true);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_fx_btn_submit:
                // 判断提交信息是否有误
                if (isSubmitOk()) {
                    // isSubmitOk must run first because it refreshes the three fields passed here
                    // from the edit texts.
                    ewm_gh_2(mChren, mBh, mBh1, mBh2);
                }
                break;
        }
    }

    /**
     * 分销转出
     *
     * @param chren 序列号
     * @param bh    单一编号
     * @param bh1   批量起始
     * @param bh2   批量结束
     */
    private void ewm_gh_2(String chren, String bh, String bh1, String bh2) {
        // When offline, only a prompt is shown: no dialog appears and nothing is sent.
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            // Callbacks are moved onto the UI thread before touching views. Success dismisses the
            // dialog, shows the returned message and closes the screen; error shows the message
            // and keeps the screen open for another try.
            Globle_Ewm.ewm_gh_2(getApplicationContext(), chren, bh, bh1, bh2, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object object) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(message);
                        finish();
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 判断提交信息是否有误
     */
    private boolean isSubmitOk() {

        // 判断选择的类型
        if (mRb1.isChecked()) {
            // Single mode: the range values are cleared before the single value is read.
            mBh1 = "";
            mBh2 = "";

            mBh = mEditDz.getText().toString();
            // TextUtils.isEmpty checks only for null or zero length, so a value of one space
            // passes.
            if (TextUtils.isEmpty(mBh)) {
                LtBaseUtils.showErrorPrompt("请输入编号");
                return false;
            }
        }
        // Range mode checks only that both ends are non-empty. The start and end are sent as text
        // and are never compared with each other.
        if (mRb2.isChecked()) {
            mBh = "";

            mBh1 = mEditStart.getText().toString();
            if (TextUtils.isEmpty(mBh1)) {
                LtBaseUtils.showErrorPrompt("请输入起始编号");
                return false;
            }

            mBh2 = mEditEnd.getText().toString();
            if (TextUtils.isEmpty(mBh2)) {
                LtBaseUtils.showErrorPrompt("请输入截止编号");
                return false;
            }
        }


        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the touch reaches any child view. The event is always passed on to super
        // afterwards, so the tapped view still receives it.
        View v = getCurrentFocus();
        if (isShouldHideInput(v, ev)) {
            v.clearFocus();
            hideSoftInput(v.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            // Returns true when the touch falls outside the field's visible rectangle. For
            // example, with a rectangle of left 0, top 100, right 1080, bottom 200, a touch at
            // (540, 500) is outside, so the keyboard is hidden.
            return !r.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is returned, nothing is done; flags 0 hides the keyboard with
        // no extra conditions.
        if (im != null) {
            im.hideSoftInputFromWindow(token, 0);
        }
    }
}
