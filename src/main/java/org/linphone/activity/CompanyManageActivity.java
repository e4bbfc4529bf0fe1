/*
 * Company management screen that loads the company name and id for the stored user and offers
 * back, rename, home and deregistration actions. initEvent starts the Globle_Mode.qyinfo_info
 * request, and its JSON reply fills the two text views. Rename opens CompanyAlertNameActivity, and
 * home shows a text popup. Deregistration asks for the password in a dialog and compares it with
 * the stored user's password.
 */
package org.linphone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.UserBean;
import org.linphone.beans.kd.CwBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 公司管理
 */

public class CompanyManageActivity extends BaseActivity2 implements View.OnClickListener {

    //返回
    private ImageView mBtnBack;
    //公司名称
    private TextView mTextName;
    // 公司id
    private TextView mTextId;
    //修改名称
    private TextView mBtnAlert;
    //公司主页
    private TextView mBtnHome;
    //公司注销
    private TextView mBtnCancel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // initView must run before initEvent, because the info request's success handler writes
        // into mTextName and mTextId.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_manage;
    }

    @Override
    public void initView() {

        mTextName = findViewById(R.id.activity_company_manage_text_name);
        mTextId = findViewById(R.id.activity_company_manage_text_id);

        mBtnBack = findViewById(R.id.activity_company_manage_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnAlert = findViewById(R.id.activity_company_manage_btn_alert);
        mBtnAlert.setOnClickListener(this);

        mBtnHome = findViewById(R.id.activity_company_manage_btn_home);
        mBtnHome.setOnClickListener(this);

        mBtnCancel = findViewById(R.id.activity_company_manage_btn_cancel);
        mBtnCancel.setOnClickListener(this);


    }

    @Override
    public void initEvent() {

        qyinfo_info();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_company_manage_btn_back:
                finish();
                break;
            case R.id.activity_company_manage_btn_alert:
                startActivity(new Intent(CompanyManageActivity.this, CompanyAlertNameActivity.class));
                break;
            case R.id.activity_company_manage_btn_home:
                // The home button shows only a text popup; no screen is opened.
                StatusPopupWindow window = new StatusPopupWindow(this);
                window.setContentText("敬请期待");
                window.showPopupWindow();
                break;
            case R.id.activity_company_manage_btn_cancel:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    //公司信息
    private void qyinfo_info() {
        // With no stored user there is no request and no message, so the name and id views keep
        // their layout text.
        UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
        if (user == null) {
            return;
        }
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.qyinfo_info(getApplicationContext(), user.getUsername(), new NormalDataCallbackListener<List<CwBean>>() {
                @Override
                public void onSuccess(final String data, List<CwBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws JSONException when a key is missing. A reply
                                // without qyid therefore leaves both views unchanged, because the
                                // exception skips both setText calls; the error is only printed.
                                JSONObject object = new JSONObject(data);
                                String qymc = object.getString("qymc");
                                String qyid = object.getString("qyid");

                                mTextName.setText(qymc);
                                mTextId.setText("ID:" + qyid);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failures appear as a plain toast with the server message.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });


        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //注销
    private void showCancelDialog() {
        // Builds a confirmation dialog with a password field. Passing false for allowEmptyInput
        // keeps the dialog's positive action disabled until something is typed.
        new MaterialDialog.Builder(this)
                .title("注销")
                .content("确认要注销该公司?一旦注销，数据将全部清空，无法恢复。")
                .input("请输入密码", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        String password = input.toString();
                        // Like the other handlers this returns early when no local user is
                        // stored.
                        UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
                        if (user == null) {
                            return;
                        }
                        // The typed text is compared exactly and case-sensitively with the
                        // password stored in the local user. A null stored password never matches,
                        // and a mismatch shows 密码不正确.
                        if (!password.equals(user.getPassword())) {
                            ToastUtils.showToast(getApplicationContext(), "密码不正确");
                        }


                    }
                })
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .negativeText("取消")
                .build()
                .show();
    }
}
