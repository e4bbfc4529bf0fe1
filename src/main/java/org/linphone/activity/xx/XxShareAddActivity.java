/*
 * Adds a share of one device with another account. The device id arrives as the int extra "sbid",
 * and a value of 0 closes the screen. On a tap, onClick validates the typed account and passes it
 * to xxgxsb_add, which calls Globle_Iot while a progress dialog is shown. Success is reported in a
 * status popup whose callback sets RESULT_OK and finishes, which is what makes XxShareActivity
 * reload its list.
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
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;

/**
 * 添加监控设备分享
 * */
public class XxShareAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditUsername;
    private TextView mBtnAdd;

    /** 监控设备ID */
    private int mSbid;
    /** 输入框的账号字符串 */
    private String mUsername;

    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加分享");
        mSbid = getIntent().getIntExtra("sbid", 0);
        if (mSbid == 0) {
            // 传值进来必须有设备ID
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xx_share_add;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditUsername = (EditText) findViewById(R.id.activity_xx_share_add_edit_username);
        mBtnAdd = (TextView) findViewById(R.id.activity_xx_share_add_btn_add);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_xx_share_add_btn_add) {
            // Two local checks run in order before any request: first an empty field, then the
            // signed-in user's own name as returned by getUsername. Either one shows a failure
            // popup and stops.
            mUsername = mEditUsername.getText().toString();
            if (TextUtils.isEmpty(mUsername)) {
                new StatusPopupWindow(this)
                        .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                        .setContentText("账号不能为空")
                        .showPopupWindow();
                return;
            }
            // The comparison is exact and case-sensitive, so the user's own name typed with other
            // casing or extra spaces is passed on to xxgxsb_add.
            if (mUsername.equals(getUsername())) {
                new StatusPopupWindow(this)
                        .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                        .setContentText("不能添加自己")
                        .showPopupWindow();
                return;
            }
            xxgxsb_add(mSbid, mUsername);
        }
    }

    /**
     * 监控设备共享添加方法
     * @param sbid 监控设备ID
     * @param username 要添加的目标账号
     * */
    private void xxgxsb_add(int sbid, String username) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Iot.xxgxsb_add(getApplicationContext(), String.valueOf(sbid), username, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // The result is set and the screen closed only from the popup callback, so
                        // the user sees the server message before returning to the list.
                        new StatusPopupWindow(XxShareAddActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(msg)
                                .setCallback(() -> {
                                    setResult(RESULT_OK);       // 设置返回为OK
                                    finish();
                                })
                                .showPopupWindow();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // On failure the typed account stays in the field and the screen stays
                        // open for another try.
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            // When offline, no dialog is shown and no request is made.
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
