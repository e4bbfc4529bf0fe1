/*
 * A manual-entry screen that records a vehicle leaving a lot: it loads the lane list for direction
 * "出" into a spinner, reads a plate from a popup plate keyboard and an amount from a
 * money-filtered field, and sends them to Globle_Tc.cljc_out. onCreate runs initData, which reads
 * qyid and tccid, then initView, which wires the keyboard and the filter, then initEvent, which
 * starts the lane load. If loading the lanes fails, the screen closes. Submitting needs a
 * non-empty amount and a selected lane. On success the activity returns RESULT_OK and finishes; on
 * error it stays open for another try.
 */
package org.linphone.activity.tc;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.example.ltlinphone.R;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.tc.TcZjsbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.filter.MoneyInputFilter;

public class TcAddJcrzActivity extends BaseActivity implements View.OnClickListener {
    /**
     * mTotal is written by isSubmitOk and mCid by onClick, so both hold the values of the latest
     * submit attempt rather than the current screen state.
     */
    private String mQyid,mTccid,mCid,mTotal;
    private Spinner mSpinner;
    private EditText mEditTotal;
    private InputView mInputView;
    private Button mBtnChange;
    private TextView mBtnSubmit;

    /**
     * A LinkedHashMap keeps lane entries in the order the server returned them, so the spinner
     * order matches. A repeated address keeps its first position, but its id is overwritten by the
     * later bean.
     */
    private Map<String,String> mMap = new LinkedHashMap<>();

    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("手动录入");
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mInputView = findViewById(R.id.activity_tc_add_jcrz_inputview);
        mBtnChange = findViewById(R.id.activity_tc_add_jcrz_btn_change);
        mBtnSubmit = findViewById(R.id.activity_tc_add_jcrz_btn_confirm);
        mBtnSubmit.setOnClickListener(this);
        mSpinner = findViewById(R.id.activity_tc_add_jcrz_spinner);
        mEditTotal = findViewById(R.id.activity_tc_add_jcrz_edit_total);
        // The amount field allows at most 100 with two decimal places. The filter only shapes
        // typed input; emptiness is checked separately in isSubmitOk.
        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setMaxValue(100);
        filter.setDecimalLength(2);
        mEditTotal.setFilters(new InputFilter[]{filter});
        PopupKeyboard popupKeyboard = new PopupKeyboard(this);
        popupKeyboard.attach(mInputView, this);
        popupKeyboard.getController().setDebugEnabled(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(mBtnChange){
                    @Override
                    public void onNumberTypeChanged(boolean numberOnly) {
                        super.onNumberTypeChanged(numberOnly);
                        if (numberOnly){
                            mBtnChange.setBackground(ResourceUtils.getDrawable(R.drawable.btn_green_selector));
                        } else {
                            mBtnChange.setBackground(ResourceUtils.getDrawable(R.drawable.btn_blue_selector));
                        }
                    }
                })
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isAutoCompleted) {
                        // Submit is enabled only while the keyboard reports the plate as
                        // auto-completed, and any later edit can disable it again.
                        mBtnSubmit.setEnabled(isAutoCompleted);
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {
                        // The popup is closed only when the user typed the plate to completion.
                        if (!isAutoCompleted){
                            popupKeyboard.dismiss(TcAddJcrzActivity.this);
                        }
                    }
                });
        popupKeyboard.getKeyboardEngine().setLocalProvinceName("福建省");
        mInputView.performFirstFieldView();
    }

    @Override
    public void initEvent() {
        // The lane list is requested once per screen creation; until it arrives, the spinner has
        // no adapter.
        zjsb_lst_20220725(mQyid,mTccid,"出");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.activity_tc_add_jcrz_btn_confirm){
            // The amount is checked first, then the lane, so a missing amount is reported even
            // when no lanes have loaded yet.
            if (isSubmitOk()){
                SpinnerExt selected = (SpinnerExt)mSpinner.getSelectedItem();
                // 通道列表尚未加载或为空
                if (selected == null){
                    return;
                }
                // The selected item's value is the lane id string that was stored in mMap.
                mCid = selected.getValue();
                cljc_out(mQyid,mTccid,mInputView.getNumber(),mTotal,mCid);
            }
        }
    }

    private void zjsb_lst_20220725(String qyid,String tccid,String direction) {
        if(NetworkUtils.isConnected()){
            Globle_Tc.zjsb_lst_20220725(getApplicationContext(), qyid, tccid, direction,new NormalDataCallbackListener<List<TcZjsbBean>>() {
                @Override
                public void onSuccess(String msg, List<TcZjsbBean> beans) {
                    runOnUiThread(()->{
                        // Each lane maps its address to its id turned into a string, for example
                        // id 12 becomes "12". The map is never cleared, which is fine only because
                        // this load runs just once.
                        for (TcZjsbBean bean:beans){
                            mMap.put(bean.getAddres(),bean.getId()+"");
                        }
                        // The adapter is rebuilt from the whole map and replaces any earlier
                        // adapter on the spinner.
                        ArrayAdapter<SpinnerExt> adapter = Globle_Fcw.getSpinnerAdapter(getApplicationContext(), mMap);
                        mSpinner.setAdapter(adapter);
                    });
                }

                @Override
                public void onError(String msg) {
                    // Without a lane list no valid submit is possible, so the error is shown and
                    // the screen closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                            finish();
                        }
                    });
                }
            });
        }else{
            // When offline, only a network prompt appears and the spinner stays empty, so a later
            // submit returns at the null selection check.
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * total carries the amount text exactly as typed and cid the selected lane id.
     */
    private void cljc_out(String qyid,String tccid,String cph,String total,String cid) {
        // The progress dialog covers the request and is dismissed in both callbacks on the UI
        // thread.
        if(NetworkUtils.isConnected()){
            mProbarDialog.show();
            Globle_Tc.cljc_out(getApplicationContext(), qyid, tccid, cph, total, cid,new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        // On error the dialog closes but the entered plate, amount and lane stay
                        // in place for a retry.
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    //检查参数
    private boolean isSubmitOk(){
        // As a side effect, this stores the raw text into mTotal. Only emptiness is checked, so ""
        // fails while "0" passes.
        mTotal = mEditTotal.getText().toString();
        //金额
        if (TextUtils.isEmpty(mTotal)){
            LtBaseUtils.showErrorPrompt("未填写金额");
            return false;
        }
        return true;
    }

    //按空白位置键盘隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            // Raw coordinates are screen positions, the same space as the global rect, so a tap
            // outside the focused amount field clears its focus and hides the system keyboard.
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The touch is always forwarded, so the tapped view still handles it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_add_jcrz;
    }
}
