/*
 * Takes an account name and asks the server to share the device from the "devid" extra with that
 * account. An empty field shows a failure popup and sends nothing; otherwise gxsb_add sends the
 * request. On success a popup shows the server's message, and only when it is dismissed does the
 * screen set RESULT_OK and close. On error the user stays on the form and sees a toast.
 */
package org.linphone.activity.iot;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 填写共享用户的页面
 *
 */

public class IotShareAddActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEditUsername;
    private TextView mBtnAdd;

    private ProbarDialog mProbarDialog;

    private String mUsername;

    /**
     * Device id from the "devid" extra; the check in onCreate keeps it nonzero for gxsb_add.
     */
    private int mDevid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("添加分享");

        // A missing extra also reads as zero, so the screen closes, and returning here skips
        // initView.
        mDevid = getIntent().getIntExtra("devid",0);
        if (mDevid == 0){
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {

        mProbarDialog = new ProbarDialog(this);
        mEditUsername = (EditText) findViewById(R.id.activity_iot_share_add_edit_username);
        mBtnAdd = (TextView) findViewById(R.id.activity_iot_share_add_btn_add);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_share_add;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.activity_iot_share_add_btn_add:

                // The text is read at click time; TextUtils.isEmpty only rejects an empty string,
                // so a name made only of spaces is sent as typed.
                mUsername = mEditUsername.getText().toString();
                if (TextUtils.isEmpty(mUsername)){

                    StatusPopupWindow statusPopupWindow = new StatusPopupWindow(this);
                    statusPopupWindow
                            .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                            .setContentText("账号不能为空")
                            .showPopupWindow();
                }
                else {

                    // The stored field and the id go to gxsb_add, which sends the id as a string.
                    gxsb_add(mDevid,mUsername);
                }

                break;
            default:
                break;
        }
    }



    /**
     * 添加共享对象接口
     * @param devid 设备ID
     * @param username 账号
     */
    private void gxsb_add(int devid,String username){
        // When offline, only a toast is shown and no progress dialog appears.
        if (NetUtils.isConnected(getApplicationContext())) {

            mProbarDialog.show();

            Globle_Iot.gxsb_add(getApplicationContext(),String.valueOf(devid),username, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String successMsg, Object json) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();

                            // Closing is deferred to the popup's onDismiss, so the success message
                            // stays visible before the screen finishes.
                            StatusPopupWindow statusPopupWindow = new StatusPopupWindow(IotShareAddActivity.this);
                            statusPopupWindow
                                    .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setContentText(successMsg)
                                    .setCallback(new StatusPopupWindow.CallBack() {
                                        @Override
                                        public void onDismiss() {

                                            // RESULT_OK is set only on this success path; leaving
                                            // the screen any other way returns the default result.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbarDialog.dismiss();
                            // On failure the typed name stays in the field, so the user can tap
                            // add again.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        }
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
