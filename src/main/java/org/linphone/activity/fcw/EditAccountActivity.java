/*
 * Lets the user edit the contact name and company of their account. initEvent calls fcwlogin,
 * which disables submit while the request runs, re-enables it on success, and closes the page on
 * error. On success it also shows or hides the company field according to isPersonal. Submitting
 * checks the fields and sends them through fcwxxxg, which disables the button during the request
 * and finishes the activity on success.
 */
package org.linphone.activity.fcw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.FcwUserBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 编辑联系人信息
 */
public class EditAccountActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditName, mEditCorpor;
    private Button mBtnSubmit;
    /**
     * Decides whether the company field is visible and required; while it is false, company must
     * be filled in.
     */
    private boolean isPersonal = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("会员资料");
        initView();
        initEvent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_account;
    }

    @Override
    public void initView() {
        mEditName = findViewById(R.id.activity_edit_account_edit_name);
        mEditCorpor = findViewById(R.id.activity_edit_account_edit_corporation);
        mBtnSubmit = findViewById(R.id.activity_edit_account_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
       fcwlogin();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.activity_edit_account_btn_submit){
            String name = mEditName.getText().toString();
            String corporation = mEditCorpor.getText().toString();
            // The name is required in every case; the company is checked only when isPersonal is
            // false.
            if (TextUtils.isEmpty(name)){
                ToastUtils.showToast(getApplicationContext(), "联系人姓名不能为空");
                return;
            }
            if (!isPersonal&&TextUtils.isEmpty(corporation)){
                ToastUtils.showToast(getApplicationContext(), "单位名称不能为空");
                return;
            }
            fcwxxxg(name, corporation);
        }
    }


    private void fcwlogin(){
        if (NetUtils.isConnected(getApplicationContext())) {
            // The button is disabled only when a request is actually sent; offline, only a toast
            // appears and the button stays usable.
            mBtnSubmit.setEnabled(false);
            Globle_Fcw.fcwlogin(getApplicationContext(), new NormalDataCallbackListener<FcwUserBean>() {
                @Override
                public void onSuccess(String statusMsg, FcwUserBean data) {
                    EditAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            if (isPersonal) {
                                // INVISIBLE keeps the company row's space in the layout, unlike
                                // GONE.
                                findViewById(R.id.activity_edit_account_layout_corporation).setVisibility(View.INVISIBLE);
                            } else {
                                findViewById(R.id.activity_edit_account_layout_corporation).setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }

                @Override
                public void onError(String errorMsg) {
                    EditAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                            // A failed fetch closes the page, so nothing can be submitted without
                            // it.
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /** 会员信息修改
     * @param name 联系人
     * @param company 单位
     */
    private void fcwxxxg(String name,String company){
        if (NetUtils.isConnected(getApplicationContext())) {
            mBtnSubmit.setEnabled(false);
            // Only name and company carry values; the five empty strings fill the remaining
            // parameters.
            Globle_Fcw.fcwxxxg(getApplicationContext(), name, company,"","","","","",new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String statusMsg, Object data) {
                    EditAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), statusMsg);
                            // The server's status message is shown before the page closes.
                            finish();
                        }
                    });

                }

                @Override
                public void onError(String errorMsg) {
                    EditAccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-enabled on error so the user can correct the input and retry.
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
