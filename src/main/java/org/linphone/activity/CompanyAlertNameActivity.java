/*
 * Lets the user enter a new company name and sends it to the server for the locally stored user.
 * The button click rejects empty input. qyinfo_upd then requires a stored user and a connection
 * before it calls Globle_Mode.qyinfo_upd. The result re-enables the button, then either toasts the
 * server message and closes the screen, or shows a red failure popup and keeps the screen open.
 */
package org.linphone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.UserBean;
import org.linphone.beans.kd.CwBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 公司修改名字
 */

public class CompanyAlertNameActivity extends BaseActivity implements View.OnClickListener {

    //输入名称
    private EditText mEditName;
    //确定按钮
    private TextView mBtnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("修改名称");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_alert_name;
    }

    @Override
    public void initView() {
        mEditName = findViewById(R.id.activity_company_alert_name_edit);
        mBtnSubmit = findViewById(R.id.activity_company_alert_name_btn);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_company_alert_name_btn:
                String textName = mEditName.getText().toString();
                // Only null or zero-length text is rejected, so a name made only of spaces, such
                // as " ", is sent as it is.
                if (TextUtils.isEmpty(textName)) {
                    ToastUtils.showToast(getApplicationContext(), "输入不能为空");
                } else {
                    qyinfo_upd(textName);
                }
                break;
            default:
                break;
        }
    }

    //修改公司名字
    private void qyinfo_upd(final String name) {
        // A missing local user ends the method with no feedback, and the button is left untouched.
        final UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
        if (user == null) {
            return;
        }
        if (NetUtils.isConnected(getApplicationContext())) {

            // The button stays disabled while the update is in flight, which blocks duplicate
            // submissions; each callback re-enables it before doing anything else.
            mBtnSubmit.setEnabled(false);

            Globle_Mode.qyinfo_upd(getApplicationContext(), user.getUsername(), name, new NormalDataCallbackListener<List<CwBean>>() {
                @Override
                public void onSuccess(final String msg, List<CwBean> list) {
                    // Results are posted to the main thread because the callback may arrive on
                    // another thread, and the views must be changed from the main one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // The list argument of the success callback is ignored; only the
                            // message is shown before the screen closes.
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            StatusPopupWindow window = new StatusPopupWindow(CompanyAlertNameActivity.this);
                            window.setType(StatusPopupWindow.Type.POP_TYPE_FAIL);
                            window.setContentBgRes(R.drawable.trans_red_corner);
                            window.setContentText(msg);
                            window.showPopupWindow();
                        }
                    });
                }
            });
        } else {
            // When offline, no request is attempted and the button is never disabled.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
