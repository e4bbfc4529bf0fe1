/*
 * Shows a company-profile form that either edits an existing profile or registers a new one,
 * chosen by the boolean "isQy" intent extra. On start it always requests the option lists for
 * company nature, size and category, and in edit mode it also requests the stored profile and
 * fills the fields from it. Three pickers read from those option lists. Submit checks five
 * required fields before posting all seven through qyxx_add. Network callbacks touch views only
 * through runOnUiThread, and a failed load closes the screen.
 */
package org.linphone.activity.rcw.qy;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.rcw.RcwQyInfoBean;
import org.linphone.beans.rcw.RcwQyxxBean;
import org.linphone.beans.rcw.RcwQyxxConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwQyInfoActivity extends BaseActivity implements View.OnClickListener {

    /***
     *           企业信息修改或注册
     *
     */
    private EditText mEditQymc;             // 企业名称
    private TextView mTextErrorQymc;
    private EditText mEditTxdz;             // 通讯地址
    private TextView mTextErrorTxdz;
    private EditText mEditLxdh;             // 联系电话
    private EditText mEditDzyj;             // 电子邮件
    private TextView mTextGsxz;             // 公司性质
    private TextView mTextErrorGsxz;
    private RelativeLayout mLayoutGsxz;
    private TextView mTextGsgm;             // 公司规模
    private TextView mTextErrorGsgm;
    private RelativeLayout mLayoutGsgm;
    private TextView mTextQylx;             // 企业类型
    private TextView mTextErrorQylx;
    private RelativeLayout mLayoutQylx;
    private LinearLayout mLayoutTop;
    private TextView mBtnSubmit;

    private ProbarDialog mProbarDialog;

    /**
     * Option lists filled by config_qyxx; they stay empty until it succeeds, and each picker shows
     * whatever its list holds at the moment it is opened.
     */
    private List<NormalValueBean> mGsxzList = new ArrayList<>();
    private List<NormalValueBean> mGsgmList = new ArrayList<>();
    private List<NormalValueBean> mQylxList = new ArrayList<>();
    /**
     * True when editing an existing profile, false for registration; set from the intent in
     * initEvent.
     */
    private boolean isQy = false;

    /**
     * Holds the value (getVal) of the chosen company size, not its display text. Only the size
     * picker and a loaded profile set it, so an unchanged size is submitted as stored.
     */
    private String mGsgm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_qy_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLayoutTop = (LinearLayout) findViewById(R.id.activity_rcw_qy_info_top);
        mEditQymc = (EditText) findViewById(R.id.activity_rcw_qy_info_edit_qymc);
        mTextErrorQymc = (TextView) findViewById(R.id.activity_rcw_qy_info_text_error_qymc);
        mEditTxdz = (EditText) findViewById(R.id.activity_rcw_qy_info_edit_txdz);
        mTextErrorTxdz = (TextView) findViewById(R.id.activity_rcw_qy_info_text_error_txdz);
        mEditLxdh = (EditText) findViewById(R.id.activity_rcw_qy_info_edit_lxdh);
        mEditDzyj = (EditText) findViewById(R.id.activity_rcw_qy_info_edit_dzyj);
        mTextGsxz = (TextView) findViewById(R.id.activity_rcw_qy_info_text_gsxz);
        mTextErrorGsxz = (TextView) findViewById(R.id.activity_rcw_qy_info_text_error_gsxz);
        mLayoutGsxz = (RelativeLayout) findViewById(R.id.activity_rcw_qy_info_layout_gsxz);
        mLayoutGsxz.setOnClickListener(this);
        mTextGsgm = (TextView) findViewById(R.id.activity_rcw_qy_info_text_gsgm);
        mTextErrorGsgm = (TextView) findViewById(R.id.activity_rcw_qy_info_text_error_gsgm);
        mLayoutGsgm = (RelativeLayout) findViewById(R.id.activity_rcw_qy_info_layout_gsgm);
        mLayoutGsgm.setOnClickListener(this);
        mTextQylx = (TextView) findViewById(R.id.activity_rcw_qy_info_text_qylx);
        mTextErrorQylx = (TextView) findViewById(R.id.activity_rcw_qy_info_text_error_qylx);
        mLayoutQylx = (RelativeLayout) findViewById(R.id.activity_rcw_qy_info_layout_qylx);
        mLayoutQylx.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_rcw_qy_info_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // A missing extra defaults to true, so a caller that passes nothing, such as the
        // management screen, opens the edit form.
        isQy = getIntent().getBooleanExtra("isQy", true);
        if(isQy) {
            getToolBar().setTitle("企业信息修改");
            // The top section is shown only during registration.
            mLayoutTop.setVisibility(View.GONE);
            qyxx_info();
        }
        else {
            getToolBar().setTitle("企业注册");
            mLayoutTop.setVisibility(View.VISIBLE);
        }
        // Runs in both modes, after the profile request in edit mode, because every picker depends
        // on these lists.
        config_qyxx();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_rcw_qy_info_btn_submit:
                if(isSubmitOk()) {
                    Map<String, String> params = new HashMap<>();
                    // Nature and category are sent as their display text while size is sent as
                    // mGsgm's value; phone and email are sent even when empty because isSubmitOk
                    // does not check them.
                    params.put("qymc", mEditQymc.getText().toString());
                    params.put("txdz", mEditTxdz.getText().toString());
                    params.put("gsxz", mTextGsxz.getText().toString());
                    params.put("gsgm", mGsgm);
                    params.put("qylx", mTextQylx.getText().toString());
                    params.put("lxdh", mEditLxdh.getText().toString());
                    params.put("dzyj", mEditDzyj.getText().toString());
                    qyxx_add(params);
                }
                break;
            case R.id.activity_rcw_qy_info_layout_qylx:
                // Preselect the entry whose display text equals the current label. With duplicates
                // the last match wins, and with no match, such as an empty label, the picker opens
                // at index 0. For example, texts [A, B, C] with label B give index 1.
                int index1 = 0;
                for(int i=0; i<mQylxList.size(); i++) {
                    if(mQylxList.get(i).getText().equals(mTextQylx.getText().toString()))
                        index1 = i;
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Returns early when the list is empty, as when config_qyxx has not yet
                        // succeeded, so get(options1) cannot run on an empty list.
                        if(mQylxList.isEmpty()) return;
                        mTextQylx.setText(mQylxList.get(options1).getText());
                    }
                }).setSelectOptions(index1).setTitleText("所属行业").build();
                pvOptions.setPicker(mQylxList);
                pvOptions.show();
                break;
            case R.id.activity_rcw_qy_info_layout_gsgm:
                int index = 0;
                for(int i=0; i<mGsgmList.size(); i++) {
                    if(mGsgmList.get(i).getText().equals(mTextGsgm.getText().toString()))
                        index = i;
                }
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if(mGsgmList.isEmpty()) return;
                        // Size is the only picker that also stores the option's value, and submit
                        // sends that value instead of the label.
                        mGsgm = mGsgmList.get(options1).getVal();
                        mTextGsgm.setText(mGsgmList.get(options1).getText());
                    }
                }).setSelectOptions(index).setTitleText("公司规模").build();
                pvOptions1.setPicker(mGsgmList);
                pvOptions1.show();
                break;
            case R.id.activity_rcw_qy_info_layout_gsxz:
                int index2 = 0;
                for(int i=0; i<mGsxzList.size(); i++) {
                    if(mGsxzList.get(i).getText().equals(mTextGsxz.getText().toString()))
                        index2 = i;
                }
                OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if(mGsxzList.isEmpty()) return;
                        mTextGsxz.setText(mGsxzList.get(options1).getText());
                    }
                }).setSelectOptions(index2).setTitleText("公司类型").build();
                pvOptions2.setPicker(mGsxzList);
                pvOptions2.show();
                break;
        }
    }

    /**
     * 获取 企业信息
     */
    private void qyxx_info() {
        if(NetUtils.isConnected(getApplicationContext())) {
            Globle_Rcw.qyxx_info(getApplicationContext(), new NormalDataCallbackListener<RcwQyInfoBean>() {
                @Override
                public void onSuccess(String msg, final RcwQyInfoBean bean) {
                    // A null bean ends the load silently and leaves the form blank.
                    if(bean == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RcwQyxxBean info = bean.getQyxx();
                            mEditQymc.setText(info.getQymc());
                            mEditTxdz.setText(info.getTxdz());
                            mEditLxdh.setText(info.getLxdh());
                            mEditDzyj.setText(info.getDzyj());
                            mTextGsxz.setText(info.getGsxz());
                            // The stored size is the value the picker submitted; keep it for submit.
                            mGsgm = info.getGsgm();
                            mTextGsgm.setText(info.getGsgm());
                            mTextQylx.setText(info.getQylx());
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // A failed profile load closes the screen instead of leaving an empty
                            // edit form.
                            finish();
                        }
                    });
                }
            });
        }
        else {
            // Offline, only a toast is shown, and the form stays open without the stored values.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 配置 企业信息
     */
    private void config_qyxx() {
        if(NetUtils.isConnected(getApplicationContext())) {
            // Shown while the option lists load; both callbacks dismiss it.
            mProbarDialog.show();
            Globle_Rcw.config_qyxx(getApplicationContext(), new NormalDataCallbackListener<RcwQyxxConfigBean>() {
                @Override
                public void onSuccess(String msg, RcwQyxxConfigBean bean) {
                    // Clearing before adding keeps a list from collecting duplicates if this runs
                    // more than once.
                    mGsxzList.clear();
                    mGsxzList.addAll(bean.getGsxz());
                    mGsgmList.clear();
                    mGsgmList.addAll(bean.getGsgm());
                    mQylxList.clear();
                    mQylxList.addAll(bean.getQylb());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // Without option lists the pickers have nothing to offer, so an error
                            // closes the screen.
                            finish();
                        }
                    });
                }
            });
        }
        else {
            // Offline, the lists stay empty and each picker opens with nothing to choose.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 提交企业信息
     */
    private void qyxx_add(Map<String, String> params) {
        if(NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.qyxx_add(getApplicationContext(), params, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // Success reports RESULT_OK to a caller that started this screen for a
                            // result, then closes it.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // On failure the form stays open with its input, so the user can
                            // submit again.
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

    /**
     * 检查信息是否完整
     */
    private boolean isSubmitOk() {
        // Every check runs with no early return, so all missing-field labels are shown or hidden
        // in one pass. Whitespace-only text counts as filled because it is not trimmed.
        boolean ok = true;
        if(TextUtils.isEmpty(mEditQymc.getText().toString())) {
            ok = false;
            mTextErrorQymc.setVisibility(View.VISIBLE);
        }
        else {
            mTextErrorQymc.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mEditTxdz.getText().toString())) {
            ok = false;
            mTextErrorTxdz.setVisibility(View.VISIBLE);
        }
        else {
            mTextErrorTxdz.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mTextGsxz.getText().toString())) {
            ok = false;
            mTextErrorGsxz.setVisibility(View.VISIBLE);
        }else {
            mTextErrorGsxz.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mTextGsgm.getText().toString())) {
            ok = false;
            mTextErrorGsgm.setVisibility(View.VISIBLE);
        }
        else {
            mTextErrorGsgm.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mTextQylx.getText().toString())) {
            ok = false;
            mTextErrorQylx.setVisibility(View.VISIBLE);
        }
        else {
            mTextErrorQylx.setVisibility(View.GONE);
        }
        return ok;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused text field clears its focus and hides the soft keyboard.
        View v = getCurrentFocus();
        if (v != null) {
            if (v instanceof EditText) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                // The raw coordinates of the touch are tested against the field's global visible
                // rectangle.
                if (!rect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(ev);
    }
}
