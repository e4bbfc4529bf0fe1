/*
 * Collects free-text feedback and submits it for the locally stored user. A click on the submit
 * button checks that the text is not empty. yjfk_add then requires a stored user and a network
 * connection before it calls Globle_Mode.yjfk_add. The callback re-enables the button and then
 * either shows the returned message and closes the screen, or shows a red failure popup.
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

public class CallbackActivity extends BaseActivity implements View.OnClickListener {

    //反馈内容
    private EditText mEditContent;
    //提交
    private TextView mBtnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("帮助和反馈");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_callback;
    }

    @Override
    public void initView() {
        mEditContent = findViewById(R.id.activity_callback_edit_content);
        mBtnSubmit = findViewById(R.id.activity_callback_btn_submit);
        // The activity itself is the click listener, and onClick tells the button apart by its
        // view id.
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_callback_btn_submit:
                String textContent = mEditContent.getText().toString();
                // TextUtils.isEmpty is true only for null or zero-length text, so input made only
                // of spaces, such as "  ", passes and is sent.
                if (TextUtils.isEmpty(textContent)) {
                    ToastUtils.showToast(getApplicationContext(), "输入内容不能为空");
                } else {
                    yjfk_add(textContent);
                }

                break;
            default:
                break;
        }
    }

    //意见反馈
    private void yjfk_add(final String content) {

        // With no stored user the method returns silently: there is no toast, and the button stays
        // enabled.
        final UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
        if (user == null) {
            return;
        }

        if (NetUtils.isConnected(getApplicationContext())) {

            // Disabling the button before the request keeps a second tap from sending the same
            // feedback twice; both callbacks turn it back on.
            mBtnSubmit.setEnabled(false);

            Globle_Mode.yjfk_add(getApplicationContext(), user.getUsername(), content, new NormalDataCallbackListener<List<CwBean>>() {
                @Override
                public void onSuccess(final String msg, List<CwBean> list) {
                    // Callback work is posted with runOnUiThread so that the view and toast calls
                    // run on the main thread, whatever thread delivers the result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // Success closes the screen, and the list argument is not read.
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
                            // On failure the screen stays open with the typed text intact, so the
                            // user can submit again after the popup.
                            StatusPopupWindow window = new StatusPopupWindow(CallbackActivity.this);
                            window.setType(StatusPopupWindow.Type.POP_TYPE_FAIL);
                            window.setContentBgRes(R.drawable.trans_red_corner);
                            window.setContentText(msg);
                            window.showPopupWindow();
                        }
                    });
                }
            });


        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


}
