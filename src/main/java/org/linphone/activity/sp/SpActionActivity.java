/*
 * Lets the user confirm workflow steps for one item, given by the "id" extra: general-manager
 * review, finance-manager review, payment, invoicing and sign-off. onCreate validates the id,
 * initView binds the rows and buttons, and initEvent calls sp_detail, which fetches the item and
 * sets row visibility from the current user's permission code and button states from each step's
 * "N" flag. Each button opens a confirmation dialog; confirming calls sp_action with a step label
 * and the user's name, and on success sp_detail runs again to refresh the buttons. A failed detail
 * load closes the screen.
 */
package org.linphone.activity.sp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.sp.SpItemBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Sp;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

public class SpActionActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLayoutZjl;
    private LinearLayout mLayoutCwjl;
    private LinearLayout mLayoutSfgm;
    private LinearLayout mLayoutQs;

    private TextView mTextZjl;
    private TextView mBtnZjl;
    private TextView mTextCwjl;
    private TextView mBtnCwjl;
    private TextView mTextSfgm;
    private TextView mBtnSfgm;
    private TextView mTextKpqk;
    private TextView mBtnKpqk;
    private TextView mTextSfqs;
    private TextView mBtnSfqs;

    /**
     * Taken from the "id" extra; the activity finishes if it is empty, so every later call can
     * pass it to the server.
     */
    private String mId;

    private ProbarDialog mProbarDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("核实");

        mId = getIntent().getStringExtra("id");
        // TextUtils.isEmpty is true for both null and "". The return keeps initView and the detail
        // request from running after finish.
        if (TextUtils.isEmpty(mId)){
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mTextZjl = (TextView) findViewById(R.id.activity_sp_add_text_zjl);
        mBtnZjl = (TextView) findViewById(R.id.activity_sp_add_btn_zjl);
        mBtnZjl.setOnClickListener(this);

        mTextCwjl = (TextView) findViewById(R.id.activity_sp_add_text_cwjl);
        mBtnCwjl = (TextView) findViewById(R.id.activity_sp_add_btn_cwjl);
        mBtnCwjl.setOnClickListener(this);

        mTextSfgm = (TextView) findViewById(R.id.activity_sp_add_text_sfgm);
        mBtnSfgm = (TextView) findViewById(R.id.activity_sp_add_btn_sfgm);
        mBtnSfgm.setOnClickListener(this);

        mTextKpqk = (TextView) findViewById(R.id.activity_sp_add_text_kpqk);
        mBtnKpqk = (TextView) findViewById(R.id.activity_sp_add_btn_kpqk);
        mBtnKpqk.setOnClickListener(this);

        mTextSfqs = (TextView) findViewById(R.id.activity_sp_add_text_sfqs);
        mBtnSfqs = (TextView) findViewById(R.id.activity_sp_add_btn_sfqs);
        mBtnSfqs.setOnClickListener(this);

        mLayoutZjl = (LinearLayout) findViewById(R.id.activity_sp_add_layout_zjl);
        mLayoutCwjl = (LinearLayout) findViewById(R.id.activity_sp_add_layout_cwjl);
        mLayoutSfgm = (LinearLayout) findViewById(R.id.activity_sp_add_layout_sfgm);
        mLayoutQs = (LinearLayout) findViewById(R.id.activity_sp_add_layout_sfqs);
    }

    @Override
    public void initEvent() {
        sp_detail(mId);
    }

    @Override
    public void onClick(View v) {
        // Every case builds the same kind of confirmation dialog. Only the positive button acts,
        // calling sp_action with that step's label; the negative button only closes the dialog.
        switch (v.getId()){
            case R.id.activity_sp_add_btn_zjl://总经理
                new MaterialDialog.Builder(this)
                        .title("核实")
                        .content("确认已核实吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sp_action(mId,"总经理审核");
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_sp_add_btn_cwjl://财务经理
                new MaterialDialog.Builder(this)
                        .title("核实")
                        .content("确认已核实吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sp_action(mId,"财务经理审核");
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_sp_add_btn_sfgm://付款
                new MaterialDialog.Builder(this)
                        .title("付款")
                        .content("确认已付款吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sp_action(mId,"付款");
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_sp_add_btn_kpqk://开票
                new MaterialDialog.Builder(this)
                        .title("开票")
                        .content("确认已开票吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sp_action(mId,"开票");
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            case R.id.activity_sp_add_btn_sfqs://签收
                new MaterialDialog.Builder(this)
                        .title("签收")
                        .content("确认已签收吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sp_action(mId,"签收");
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .show();
                break;
            default:
                break;
        }
    }

    private void sp_detail(String id){
        if (NetworkUtils.isConnected()){
            // The callbacks post their view work to the UI thread through runOnUiThread.
            Globle_Sp.sp_detail(getApplicationContext(),id,new NormalDataCallbackListener<SpItemBean>(){
                @Override
                public void onSuccess(String msg, SpItemBean result) {
                    runOnUiThread(() -> {
                        // The sign-off row appears only for items whose type is 申购 (purchase
                        // request) or 申领 (requisition).
                        if (result.getSpdlx().equals("申购") || result.getSpdlx().equals("申领")){
                            mLayoutQs.setVisibility(View.VISIBLE);
                        }else {
                            mLayoutQs.setVisibility(View.GONE);
                        }
                        // The permission code comes from the 权限 field of the stored user;
                        // Integer.valueOf throws NumberFormatException if that field is not a
                        // decimal integer.
                        int cw_code = Integer.valueOf(Globle_Sp.getCwUser().get权限());
                        // Codes 0 and 1 show the general-manager row, codes 2 and 3 show the
                        // finance-manager row, and any code from 0 to 3 shows the payment row.
                        // Other codes hide all three rows. Example: code 2 shows the
                        // finance-manager and payment rows and hides the general-manager row. The
                        // invoicing row is not toggled here.
                        if (cw_code == 0 || cw_code == 1){
                            mLayoutZjl.setVisibility(View.VISIBLE);
                        }else {
                            mLayoutZjl.setVisibility(View.GONE);
                        }
                        if (cw_code == 2 || cw_code == 3){
                            mLayoutCwjl.setVisibility(View.VISIBLE);
                        }else {
                            mLayoutCwjl.setVisibility(View.GONE);
                        }
                        if (cw_code == 0 || cw_code == 1 || cw_code == 2 || cw_code == 3){
                            mLayoutSfgm.setVisibility(View.VISIBLE);
                        }else {
                            mLayoutSfgm.setVisibility(View.GONE);
                        }

                        mTextZjl.setText(result.getZjl());
                        mTextCwjl.setText(result.getCwjl());
                        mTextSfgm.setText(result.getSfgm());
                        mTextKpqk.setText(result.getKpqk());
                        mTextSfqs.setText(result.getSfqs());

                        // "N" marks a step not yet done. Traced with the finance-manager rule
                        // below: both "N" hides the general-manager button and enables the
                        // finance-manager button. cwjl done with zjl "N" enables the
                        // general-manager button and shows the finance one disabled as 已核实. zjl
                        // done with cwjl "N" hides the finance button. This code never sets a
                        // hidden button back to visible.
                        if (result.getZjl().equals("N")){
                            if (!result.getCwjl().equals("N")){
                                mBtnZjl.setEnabled(true);
                            }else {
                                mBtnZjl.setVisibility(View.GONE);
                            }
                        }else {
                            mBtnZjl.setEnabled(false);
                            mBtnZjl.setText("已核实");
                        }

                        if (result.getCwjl().equals("N")){
                            if (result.getZjl().equals("N")){
                                mBtnCwjl.setEnabled(true);
                            }else {
                                mBtnCwjl.setVisibility(View.GONE);
                            }
                        }else {
                            mBtnCwjl.setEnabled(false);
                            mBtnCwjl.setText("已核实");
                        }

                        // Payment, invoicing and sign-off are independent of each other: each
                        // button stays enabled while its flag is "N"; otherwise it is disabled and
                        // relabelled as done.
                        if (result.getSfgm().equals("N")){
                            mBtnSfgm.setEnabled(true);
                        }else {
                            mBtnSfgm.setEnabled(false);
                            mBtnSfgm.setText("已付款");
                        }

                        if (result.getKpqk().equals("N")){
                            mBtnKpqk.setEnabled(true);
                        }else {
                            mBtnKpqk.setEnabled(false);
                            mBtnKpqk.setText("已开票");
                        }

                        if (result.getSfqs().equals("N")){
                            mBtnSfqs.setEnabled(true);
                        }else {
                            mBtnSfqs.setEnabled(false);
                            mBtnSfqs.setText("已签收");
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // Any failed detail load closes the screen, including the reload that follows
                    // a successful action.
                    runOnUiThread(() -> {
                        LtBaseUtils.showErrorPrompt(msg);
                        finish();
                    });
                }
            });
        }else {
            // Offline: only a prompt is shown, and the rows keep their layout defaults.
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * weizhi is the step label chosen in onClick; the current user's 姓名 is sent with it as the
     * operator.
     */
    private void sp_action(final String id, String weizhi){
        if (NetworkUtils.isConnected()){
            // The progress dialog is dismissed in both callbacks.
            mProbarDialog.show();
            Globle_Sp.sp_action(getApplicationContext(),id, weizhi,Globle_Sp.getCwUser().get姓名(),new NormalDataCallbackListener<Object>(){
                @Override
                public void onSuccess(String msg, Object result) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // Reloads the detail so the rows and buttons reflect the step just
                        // recorded.
                        sp_detail(id);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // On failure, no reload happens and the screen keeps its previous state.
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        }else {
            // Offline: no progress dialog is shown and nothing is sent.
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
