/*
 * Edits a camera's name. The id, name and sbdqsj come from the device list's menu and fill the
 * form. Submit checks that the name is not empty and sends jk_sb_edit. On success it returns
 * RESULT_OK after the popup, so the caller reloads its list.
 */
package org.linphone.activity.jk2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 设备信息修改
 */
public class Jk2DeviceInfoEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Device key, with -1 meaning the extra was missing.
     */
    private int mId;
    private String mName;
    private String mSbdqsj;

    private TextView mTextSbdqsj;
    private EditText mEditName;
    private TextView mBtnSubmit;

    private ProbarDialog mProbarDiaglog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("设备信息修改");

        mId = getIntent().getIntExtra("id", -1);
        // A missing id closes the screen before any views are bound. The return keeps initView
        // from running.
        if (mId == -1) {
            ToastUtils.showToast(getApplicationContext(), "数据异常");
            finish();
            return;
        }
        mName = getIntent().getStringExtra("name");
        mSbdqsj = getIntent().getStringExtra("sbdqsj");

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk2_device_info_edit;
    }

    @Override
    public void initView() {
        mProbarDiaglog = new ProbarDialog(this);

        mTextSbdqsj = findViewById(R.id.activity_jk2_device_info_text_sbdqsj);
        mEditName = findViewById(R.id.activity_jk2_device_info_edit_edit_name);
        mBtnSubmit = findViewById(R.id.activity_jk2_device_info_edit_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // sbdqsj is only displayed. The name is the one field that is edited and sent.
        mTextSbdqsj.setText(mSbdqsj);
        mEditName.setText(mName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk2_device_info_edit_btn_submit:
                if (!isConfirmOk()) return;
                // 提交修改信息
                jk_sb_edit(mId, mEditName.getText().toString());
                break;
        }
    }

    // 设备信息修改 - jk_sb_edit
    private void jk_sb_edit(int id, String sbmc) {
        // Offline, only a network toast appears. The submit button is never disabled, so repeated
        // taps can send repeated requests.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDiaglog.show();
            Globle_Jk.jk_sb_edit(getApplicationContext(), String.valueOf(id), sbmc, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(()->{
                        mProbarDiaglog.dismiss();
                        new StatusPopupWindow(Jk2DeviceInfoEditActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(msg)
                                .setCallback(()->{
                                    // setResult must come before finish so that Jk2DeviceActivity
                                    // receives RESULT_OK for REQUEST_SB_INFO and calls gbjk_lst
                                    // again.
                                    setResult(RESULT_OK);
                                    finish();
                                })
                                .showPopupWindow();
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(()->{
                        mProbarDiaglog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), error);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 判断是否填写正确
    public boolean isConfirmOk() {
        // Only an empty name is rejected. TextUtils.isEmpty checks length, so a name of just
        // spaces, such as " ", passes.
        if (TextUtils.isEmpty(mEditName.getText().toString())) {
            ToastUtils.showToast(getApplicationContext(), "名称不能为空");
            return false;
        }

        return true;
    }
}
