/*
 * Lets the user rename one device, received as the Parcelable extra "bean". The edit box starts
 * with the current sbmc value. On submit, isConfirmOk checks the text and xxsb_upd sends the
 * device id and the new name through Globle_Iot. On success the screen sets RESULT_OK and closes,
 * which is what makes XxHomeActivity reload its list.
 */
package org.linphone.activity.xx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.xx.XxsbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.ToastUtils;

/**
 * 设备信息修改
 * */
public class XxDeviceEditActivity extends BaseActivity implements View.OnClickListener {
    private XxsbBean mBean;
    private EditText mEditSbmc;
    private TextView mBtnSubmit;
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before the bean check, so it is applied even when the screen closes
        // right away.
        getToolBar().setTitle("修改信息");
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean == null) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xx_device_edit;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditSbmc = (EditText) findViewById(R.id.activity_xx_device_edit_edit_sbmc);
        mBtnSubmit = (TextView) findViewById(R.id.activity_xx_device_edit_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Prefills the field, so an unchanged submit resends the existing name.
        mEditSbmc.setText(mBean.getSbmc());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_xx_device_edit_btn_submit) {
            if (isConfirmOk()) {
                xxsb_upd(mEditSbmc.getText().toString());
            }
        }
    }

    /**
     * 设备信息修改
     * */
    private void xxsb_upd(String newSbmc) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Iot.xxsb_upd(getApplicationContext(), mBean.getId()+"", newSbmc, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // RESULT_OK is set only here; leaving any other way returns the default
                        // result, and the caller does not reload.
                        setResult(RESULT_OK);       // 设置返回为OK
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    // On error the dialog is dismissed but the screen stays open with the typed
                    // name, so the user can submit again.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 表单检测
     * */
    public boolean isConfirmOk() {
        String sbmc = mEditSbmc.getText().toString();
        if (TextUtils.isEmpty(sbmc)) {
            ToastUtils.showToast(getApplicationContext(), "设备名称为空");
            return false;
        }

        return true;
    }
}
