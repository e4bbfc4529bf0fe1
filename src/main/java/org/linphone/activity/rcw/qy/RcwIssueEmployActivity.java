/*
 * A form that publishes a job posting or, when a posting arrives in the "bean" extra, edits or
 * deletes it. initEvent starts up to three independent requests: config_qyxx fills mConfig for the
 * six option pickers, citys builds the three-level region lists, and zpzx_info, in edit mode only,
 * fills the form and the saved codes. Because citys and zpzx_info can answer in either order, both
 * call showQy, which can name the region only once both have arrived. The toolbar button validates
 * the required fields and sends every field to zpzx_add or zpzx_upd; delete goes through a confirm
 * dialog, and all three share FinishListener.
 */
package org.linphone.activity.rcw.qy;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.beans.rcw.ProvinceBean;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.beans.rcw.RcwQyxxConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 发布职位: a new job posting, or, with the posting of the "bean" extra, edits or deletes it. The
 * option lists come from config_qyxx, the work region from citys.
 */
public class RcwIssueEmployActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Free-text fields; their text is sent unchanged on submit.
     */
    private EditText mEditZwmc, mEditYxfw, mEditZprs, mEditGzdz, mEditZwyq, mEditFldy, mEditLxr, mEditLxdh;
    /**
     * Picker results shown as text; except for 区域, the displayed text itself is the value submit
     * sends for each of them.
     */
    private TextView mTextBm, mTextGzxz, mTextXbyq, mTextSxwh, mTextNlyq, mTextGzjy, mTextQy;
    /**
     * Error labels for the four required values, shown or hidden by isSubmitOk.
     */
    private TextView mTextErrorZwmc, mTextErrorYxfw, mTextErrorZprs, mTextErrorQy;
    /**
     * Shown while the config loads and while a save or delete is in progress.
     */
    private ProbarDialog mProbarDialog;

    /**
     * Null until config_qyxx succeeds; until then taps on the option fields are ignored.
     */
    private RcwQyxxConfigBean mConfig;
    /**
     * Parallel lists for the three-level picker: index p is a province, mCityList.get(p) holds its
     * cities and mAreaList.get(p).get(c) holds the areas of city c; all three are filled only by
     * citys.
     */
    private List<ProvinceBean> mProvinceList = new ArrayList<>();
    private List<List<ProvinceBean>> mCityList = new ArrayList<>();
    private List<List<List<ProvinceBean>>> mAreaList = new ArrayList<>();

    // 修改时的职位, null 为发布
    private RcwEmployBean mBean;
    /**
     * Codes submitted next to the displayed text; they start empty and are set by the pickers or
     * by zpzx_info, and an empty mArid is what isSubmitOk reports as a missing region.
     */
    private String mBmbh = "", mProid = "", mCityid = "", mArid = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_issue_employ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null means a new posting; it also sets the title, the button text and whether delete is
        // shown.
        mBean = getIntent().getParcelableExtra("bean");
        getToolBar().setTitle(mBean == null ? "发布职位" : "修改职位");
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView btnSubmit = new TextView(this);
        btnSubmit.setLayoutParams(params);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        btnSubmit.setPadding(padding, padding / 2, padding, padding / 2);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnSubmit.setBackgroundResource(R.drawable.btn_trans_selector);
        btnSubmit.setTextColor(getResources().getColor(R.color.colorA));
        btnSubmit.setText(mBean == null ? "发布" : "保存");
        // Validation runs on every tap, and nothing is sent while any required field is empty.
        btnSubmit.setOnClickListener(v -> {
            if (isSubmitOk()) submit();
        });
        getToolBar().setCustomView(btnSubmit);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditZwmc = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_zwmc);
        mEditYxfw = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_yxfw);
        mEditZprs = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_zprs);
        mEditGzdz = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_gzdz);
        mEditZwyq = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_zwyq);
        mEditFldy = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_fldy);
        mEditLxr = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_lxr);
        mEditLxdh = (EditText) findViewById(R.id.activity_rcw_issue_employ_edit_lxdh);
        mTextBm = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_bm);
        mTextGzxz = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_gzxz);
        mTextXbyq = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_xbyq);
        mTextSxwh = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_sxwh);
        mTextNlyq = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_nlyq);
        mTextGzjy = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_gzjy);
        mTextQy = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_qy);
        mTextErrorZwmc = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_error_zwmc);
        mTextErrorYxfw = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_error_yxfw);
        mTextErrorZprs = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_error_zprs);
        mTextErrorQy = (TextView) findViewById(R.id.activity_rcw_issue_employ_text_error_qy);
        // Every picker-backed field opens on tap; onClick tells them apart by view id.
        for (TextView text : new TextView[]{mTextBm, mTextGzxz, mTextXbyq, mTextSxwh, mTextNlyq, mTextGzjy, mTextQy}) {
            text.setOnClickListener(this);
        }
        TextView btnDel = (TextView) findViewById(R.id.activity_rcw_issue_employ_btn_del);
        btnDel.setVisibility(mBean == null ? View.GONE : View.VISIBLE);
        btnDel.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The requests run concurrently; only config_qyxx shows the progress dialog, and its
        // failure closes the screen because the pickers cannot work without it.
        config_qyxx();
        citys();
        if (mBean != null) {
            zpzx_info();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rcw_issue_employ_text_bm:
                if (mConfig != null) showPicker("部门", mConfig.getBm(), mTextBm);
                break;
            case R.id.activity_rcw_issue_employ_text_gzxz:
                if (mConfig != null) showPicker("工作性质", mConfig.getGzxz(), mTextGzxz);
                break;
            case R.id.activity_rcw_issue_employ_text_xbyq:
                if (mConfig != null) showPicker("性别要求", mConfig.getXbyq(), mTextXbyq);
                break;
            case R.id.activity_rcw_issue_employ_text_sxwh:
                if (mConfig != null) showPicker("学历要求", mConfig.getSxwh(), mTextSxwh);
                break;
            case R.id.activity_rcw_issue_employ_text_nlyq:
                if (mConfig != null) showPicker("年龄要求", mConfig.getNlyq(), mTextNlyq);
                break;
            case R.id.activity_rcw_issue_employ_text_gzjy:
                if (mConfig != null) showPicker("工作经验", mConfig.getGzjy(), mTextGzjy);
                break;
            case R.id.activity_rcw_issue_employ_text_qy:
                // The region picker stays closed until citys has answered.
                if (mProvinceList.isEmpty()) break;
                // The three option indices address the parallel lists, so province p, city c and
                // area a read mAreaList.get(p).get(c).get(a); the ids are kept for submit and the
                // names are shown separated by two spaces.
                OptionsPickerView<ProvinceBean> pvQy = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
                    ProvinceBean province = mProvinceList.get(options1);
                    ProvinceBean city = mCityList.get(options1).get(options2);
                    ProvinceBean area = mAreaList.get(options1).get(options2).get(options3);
                    mProid = province.getId();
                    mCityid = city.getId();
                    mArid = area.getId();
                    mTextQy.setText(province.getName() + "  " + city.getName() + "  " + area.getName());
                }).setTitleText("工作区域").build();
                pvQy.setPicker(mProvinceList, mCityList, mAreaList);
                pvQy.show();
                break;
            case R.id.activity_rcw_issue_employ_btn_del:
                // Deletion happens only after the positive button; this button is visible only in
                // edit mode, so mBean is non-null when zpzx_del runs.
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("确定要删除该职位吗?")
                        .positiveText("删除")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> zpzx_del())
                        .show();
                break;
        }
    }

    private void showPicker(String title, final List<NormalValueBean> list, final TextView text) {
        OptionsPickerView<NormalValueBean> pv = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
            // Guards list.get(options1) when the config gave an empty list.
            if (list.isEmpty()) return;
            text.setText(list.get(options1).getText());
            // 部门 is sent by its code
            if (text == mTextBm) mBmbh = list.get(options1).getVal();
        }).setTitleText(title).build();
        pv.setPicker(list);
        pv.show();
    }

    private boolean isSubmitOk() {
        // Uses &= rather than && so every showError runs and all four labels update in one pass;
        // an empty name together with an empty region shows both errors, not only the first.
        boolean ok = showError(mTextErrorZwmc, mEditZwmc.getText().toString());
        ok &= showError(mTextErrorYxfw, mEditYxfw.getText().toString());
        ok &= showError(mTextErrorZprs, mEditZprs.getText().toString());
        // The region counts as chosen once an area id is set, either by the picker or by the
        // loaded posting.
        ok &= showError(mTextErrorQy, mArid);
        return ok;
    }

    /**
     * Shows the error label when the value is empty; true when it is not.
     */
    private boolean showError(TextView error, String value) {
        // Text of only spaces is not empty to TextUtils.isEmpty, so it passes.
        error.setVisibility(TextUtils.isEmpty(value) ? View.VISIBLE : View.GONE);
        return !TextUtils.isEmpty(value);
    }

    private void submit() {
        // A picker field never touched sends whatever its TextView holds at that moment, which in
        // edit mode is the loaded value.
        Map<String, String> params = new HashMap<>();
        params.put("zwmc", mEditZwmc.getText().toString());
        params.put("bmbh", mBmbh);
        params.put("bm", mTextBm.getText().toString());
        params.put("gzxz", mTextGzxz.getText().toString());
        params.put("xbyq", mTextXbyq.getText().toString());
        params.put("sxwh", mTextSxwh.getText().toString());
        params.put("nlyq", mTextNlyq.getText().toString());
        params.put("gzjy", mTextGzjy.getText().toString());
        params.put("yxfw", mEditYxfw.getText().toString());
        params.put("zprs", mEditZprs.getText().toString());
        params.put("proid", mProid);
        params.put("cityid", mCityid);
        params.put("arid", mArid);
        params.put("gzdz", mEditGzdz.getText().toString());
        params.put("zwyq", mEditZwyq.getText().toString());
        params.put("fldy", mEditFldy.getText().toString());
        params.put("lxr", mEditLxr.getText().toString());
        params.put("lxdh", mEditLxdh.getText().toString());
        // When offline, nothing is sent and the form stays as it is.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            if (mBean == null) {
                Globle_Rcw.zpzx_add(getApplicationContext(), params, new FinishListener());
            } else {
                // An edit sends the same fields plus the posting's id.
                params.put("id", String.valueOf(mBean.getId()));
                Globle_Rcw.zpzx_upd(getApplicationContext(), params, new FinishListener());
            }
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 删除职位
     */
    private void zpzx_del() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // mBean is always set here, because the delete button is hidden for new postings.
            Globle_Rcw.zpzx_del(getApplicationContext(), String.valueOf(mBean.getId()), new FinishListener());
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * After a save or delete: shows the server's message and, on success, closes.
     */
    private class FinishListener implements NormalDataCallbackListener<Object> {
        @Override
        public void onSuccess(final String msg, Object o) {
            // Success closes the screen after showing the server message; an error keeps the form
            // open so the user can retry.
            runOnUiThread(() -> {
                mProbarDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), msg);
                finish();
            });
        }

        @Override
        public void onError(final String msg) {
            runOnUiThread(() -> {
                mProbarDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), msg);
            });
        }
    }

    /**
     * 职位详情, to fill the form
     */
    private void zpzx_info() {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The response overwrites the fields: picker-backed fields get the stored text, while
            // the codes go to mBmbh and the region ids.
            Globle_Rcw.zpzx_info(getApplicationContext(), String.valueOf(mBean.getId()), new NormalDataCallbackListener<RcwEmployBean>() {
                @Override
                public void onSuccess(String msg, final RcwEmployBean bean) {
                    runOnUiThread(() -> {
                        mEditZwmc.setText(bean.getZwmc());
                        mTextBm.setText(bean.getBm());
                        mTextGzxz.setText(bean.getGzxz());
                        mTextXbyq.setText(bean.getXbyq());
                        mTextSxwh.setText(bean.getSxwh());
                        mTextNlyq.setText(bean.getNlyq());
                        mTextGzjy.setText(bean.getGzjy());
                        mEditYxfw.setText(bean.getYxfw());
                        mEditZprs.setText(bean.getZprs());
                        mEditGzdz.setText(bean.getGzdz());
                        mEditZwyq.setText(bean.getZwyq());
                        mEditFldy.setText(bean.getFldy());
                        mEditLxr.setText(bean.getLxr());
                        mEditLxdh.setText(bean.getLxdh());
                        mBmbh = bean.getBmbh();
                        mProid = bean.getProid();
                        mCityid = bean.getCityid();
                        mArid = bean.getArid();
                        // Names the region now if citys has already answered; otherwise the showQy
                        // call in citys does it.
                        showQy();
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(() -> {
                        ToastUtils.showToast(getApplicationContext(), msg);
                        // A posting that cannot be loaded closes the screen rather than leaving an
                        // empty edit form.
                        finish();
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Names the saved region once both the posting and the region lists are loaded.
     */
    private void showQy() {
        // Scans every province, city and area for the exact id triple; for a new posting the ids
        // are empty, nothing matches and the label stays unchanged.
        for (ProvinceBean province : mProvinceList) {
            for (ProvinceBean city : province.getList()) {
                for (ProvinceBean area : city.getList()) {
                    if (province.getId().equals(mProid) && city.getId().equals(mCityid) && area.getId().equals(mArid)) {
                        mTextQy.setText(province.getName() + "  " + city.getName() + "  " + area.getName());
                    }
                }
            }
        }
    }

    /**
     * 配置: the option lists of the pickers
     */
    private void config_qyxx() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.config_qyxx(getApplicationContext(), new NormalDataCallbackListener<RcwQyxxConfigBean>() {
                @Override
                public void onSuccess(String msg, final RcwQyxxConfigBean bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // Only stored; the pickers read it when tapped.
                        mConfig = bean;
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                        finish();
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 区域: provinces, their cities and the cities' areas for the region picker
     */
    private void citys() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Rcw.citys(getApplicationContext(), new NormalDataCallbackListener<List<ProvinceBean>>() {
                @Override
                public void onSuccess(String msg, final List<ProvinceBean> list) {
                    runOnUiThread(() -> {
                        // Each city's area list is added by reference, so mAreaList.get(p).get(c)
                        // is the same list as the getList() of city c of province p.
                        for (ProvinceBean province : list) {
                            List<List<ProvinceBean>> areas = new ArrayList<>();
                            for (ProvinceBean city : province.getList()) {
                                areas.add(city.getList());
                            }
                            mProvinceList.add(province);
                            mCityList.add(province.getList());
                            mAreaList.add(areas);
                        }
                        // Covers the case where zpzx_info answered first.
                        showQy();
                    });
                }

                @Override
                public void onError(final String msg) {
                    // On failure the lists stay empty and the region picker never opens, so a new
                    // posting cannot pass validation.
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), msg));
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
