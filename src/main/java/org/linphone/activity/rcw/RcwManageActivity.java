/*
 * Shows a management screen with one button for personal management and one that leads either to
 * company management or to company registration, depending on a server check. On creation, check()
 * shows a progress dialog and asks Globle_Rcw.check for an RcwCheckBean. On success it makes the
 * root layout visible and sets the company button label; on error it shows a toast and closes the
 * screen. The result is kept in mBean, which the click handler reads, so the company button has no
 * effect until a check has returned data. When the registration screen returns RESULT_OK, check()
 * runs again so the label and the button's target refresh.
 */
package org.linphone.activity.rcw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.activity.rcw.gr.RcwGrManageActivity;
import org.linphone.activity.rcw.qy.RcwQyInfoActivity;
import org.linphone.activity.rcw.qy.RcwQyManageActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwCheckBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

// 人才网-管理
public class RcwManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnCV;
    private TextView mBtnQyAdd;
    private LinearLayout mLayoutRoot;

    private ProbarDialog mProbarDialog;

    /**
     * Written only by the check callback and read by onClick; it stays null until a check returns
     * data, and a later null response sets it back to null.
     */
    private RcwCheckBean mBean;       // 人才网-检查是否拥有权限

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("管理");
        initView();
        initEvent();
    }

    /**
     *  init control
     */
    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        // The dialog is shown during check() and dismissed in every callback path; a touch outside
        // also dismisses it early.
        mProbarDialog.setCanceledOnTouchOutside(true);

        // Made visible only in the success path of check(), after a non-null bean arrives.
        mLayoutRoot = (LinearLayout) findViewById(R.id.activity_rcw_manage_layout_root);

        mBtnCV = (TextView) findViewById(R.id.activity_rcw_manage_btn_gr);
        mBtnCV.setOnClickListener(this);

        mBtnQyAdd = (TextView) findViewById(R.id.activity_rcw_manage_btn_qy_add);
        mBtnQyAdd.setOnClickListener(this);
    }

    /**
     * load data
     */
    @Override
    public void initEvent() {
        // check
        check();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 个人管理
            case R.id.activity_rcw_manage_btn_gr:
                startActivity(new Intent(this,RcwGrManageActivity.class));
                break;
            // 企业管理
            case R.id.activity_rcw_manage_btn_qy_add:
                // 列表
                if (mBean == null) {
                    break;
                }
                // If isQyxx is true, the company list opens directly. If it is false,
                // RcwQyInfoActivity opens with isQy=false and is started for a result under
                // REQUEST_QY_ADD, which onActivityResult uses to run the check again.
                if (mBean.isQyxx()) {
                    startActivity(new Intent(this, RcwQyManageActivity.class));
                } else {
                    Intent intent = new Intent(this,RcwQyInfoActivity.class);
                    intent.putExtra("isQy",false);
                    startActivityForResult(intent,REQUEST_QY_ADD);
                }
                break;
        }
    }

    /**
     * 检查管理权限
     */
    private void check() {
        // With no connection, only the network toast appears: no dialog is shown, mBean keeps its
        // previous value and the screen stays open.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // Both callbacks move their view work into runOnUiThread, so dialog and view calls run
            // on the main thread whatever thread delivers the result.
            Globle_Rcw.check(getApplicationContext(), new NormalDataCallbackListener<RcwCheckBean>() {
                @Override
                public void onSuccess(String code, RcwCheckBean data) {
                    // Assigned before the null test, so a null response also clears any bean from
                    // an earlier check and disables the company button again.
                    mBean = data;
                    if (mBean == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                            }
                        });
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mLayoutRoot.setVisibility(View.VISIBLE);

                            // 显示简历按钮的文字
                            showQzView(mBean.isQzz());
                            // 显示企业按钮的文字
                            showQyAddView(mBean.isQyxx());
                        }
                    });
                }

                // Any error closes the whole screen after the toast, including a failed recheck
                // after a company was added.
                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();

                            // toast
                            ToastUtils.showToast(getApplicationContext(),msg);
                            // back
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void showQzView(boolean isQzz) {
        if (isQzz) {                        // 更新简历
            mBtnCV.setText("个人管理");
        } else {                            // 新建简历
            mBtnCV.setText("个人管理");
        }
    }

    /**
     * 显示添加企业的界面
     * @param isQyxx true:有权限  false:没有权限
     */
    private void showQyAddView(boolean isQyxx) {
        if (isQyxx) {
            mBtnQyAdd.setText("企业管理");
        } else {
            mBtnQyAdd.setText("注册企业");
        }
    }



    /**
     * Request code matched in onActivityResult for the company registration screen; it must differ
     * from any other request code this activity uses.
     */
    private static final int REQUEST_QY_ADD = 273;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 成功添加企业
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_QY_ADD) {
            check();        // 再次检查，能否管理企业
        }
    }
}
