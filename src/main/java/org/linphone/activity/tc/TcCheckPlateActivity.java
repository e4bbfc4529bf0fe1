/*
 * Lets the user correct the plate of one on-site vehicle. It reads the record id and current plate
 * from the intent, preloads the plate into a plate input view driven by a popup keyboard, and
 * enables confirm only once the typed plate is complete. After a warning dialog it sends the id,
 * old plate and typed plate through Globle_Tc.check_cph. On success it sets RESULT_OK and
 * finishes, which makes TcCarActivity reload its list.
 */
package org.linphone.activity.tc;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import org.linphone.utils.LtBaseUtils;

// 校正车牌
public class TcCheckPlateActivity extends BaseActivity implements View.OnClickListener {

    private InputView mInputView;
    private Button mBtnChange;
    private TextView mBtnConfirm;

    private String mId;
    private String mCph;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("校正车牌");

        mId = getIntent().getStringExtra("id");
        // Without an id there is nothing to correct. The return stops initView and initEvent from
        // running on a finishing activity.
        if (TextUtils.isEmpty(mId)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        mCph = getIntent().getStringExtra("cph");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_check_plate;
    }

    @Override
    public void initView() {
        mInputView = findViewById(R.id.activity_tc_check_plate_inputview);
        mBtnChange = findViewById(R.id.activity_tc_check_plate_btn_change);

        mBtnConfirm = findViewById(R.id.activity_tc_check_plate_btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        PopupKeyboard popupKeyboard = new PopupKeyboard(this);
        // 附加选择的车牌输入框
        popupKeyboard.attach(mInputView, this);
        // Debug output, the type-switch button proxy and the input listener are all set up on the
        // same controller chain.
        popupKeyboard.getController()
                .setDebugEnabled(true)
                // 绑定车牌类型切换按钮
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(mBtnChange) {
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        // The button background shows the lock type: green when numberType is
                        // true, blue otherwise. The super call keeps the proxy's default handling.
                        if (numberType) {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcCheckPlateActivity.this, R.drawable.btn_green_selector));
                        } else {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcCheckPlateActivity.this, R.drawable.btn_blue_selector));
                        }
                    }
                })
                // 监听车牌输入内容
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isCompleted) {
                        // Confirm tracks completeness on every change, so an incomplete plate
                        // cannot reach check_cph.
                        mBtnConfirm.setEnabled(isCompleted);
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {
                        // A plate completed by hand closes the keyboard; an auto-completed one
                        // leaves it open.
                        if (!isAutoCompleted) {
                            popupKeyboard.dismiss(TcCheckPlateActivity.this);
                        }
                    }
                });

        popupKeyboard.getKeyboardEngine().setLocalProvinceName("福建省");
        // 优先输入第一个字段
        mInputView.performFirstFieldView();
    }

    @Override
    public void initEvent() {
        // initEvent runs after initView, so the keyboard is already attached when the existing
        // plate is loaded into the view.
        mInputView.updateNumber(mCph);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tc_check_plate_btn_confirm:
                SweetAlertDialog sAlertDialog = new SweetAlertDialog(TcCheckPlateActivity.this, SweetAlertDialog.WARNING_TYPE);
                sAlertDialog.setTitleText("提示");
                sAlertDialog.setContentText("校正功能仅限于车牌识别错修改，系统会记录此操作，请确认");
                sAlertDialog.setCancelText("取消");
                sAlertDialog.setConfirmText("继续");
                sAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        // The old plate from the intent is sent together with the number typed at
                        // the moment of confirmation.
                        check_cph(mId, mCph, mInputView.getNumber());
                    }
                });
                sAlertDialog.show();
                break;
        }
    }

    private void check_cph(String id, String cph, String newCph) {
        if (NetworkUtils.isConnected()) {
            Globle_Tc.check_cph(getApplicationContext(), id, cph, newCph, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        // RESULT_OK is what TcCarActivity waits for before reloading. On error the
                        // screen stays open, so the user can edit and confirm again.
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
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
