/*
 * Shows a job seeker's résumé to a company. onCreate checks the "id" extra; if it is missing, the
 * screen closes with an error toast, otherwise it binds the views and loads the résumé. The
 * work-history and education sections are adapters over two lists owned by the activity, and the
 * load clears and refills those lists in place. The collect button saves the résumé, and the
 * invite button opens RcwInviteActivity for the same seeker. Each network call shows the progress
 * dialog and dismisses it on both success and error.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.linphone.activity.rcw.qy.RcwInviteActivity;
import org.linphone.adapter.rcw.RcwGzjyAdapter;
import org.linphone.adapter.rcw.RcwJyjlAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.beans.rcw.RcwGzjyBean;
import org.linphone.beans.rcw.RcwJyjlBean;
import org.linphone.beans.rcw.RcwQzzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DateUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 简历预览: the résumé of the job seeker of the "id" extra, as a company sees it, with buttons to
 * save it and to invite the seeker to an interview. "ypid" is the application it was opened from,
 * if any.
 */
public class RcwCVPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by both requests. Each callback dismisses it on the UI thread.
     */
    private ProbarDialog mProbarDialog;
    private TextView mTextName, mTextSex, mTextNl, mTextGzjy, mTextCity, mTextPhone, mTextEmail;
    private TextView mTextZwpj, mTextQzgw, mTextQwxz, mTextQwgzqy, mTextGzlx, mTextHylb;
    private RcwGzjyAdapter mAdapterGzjy;
    private RcwJyjlAdapter mAdapterJyjl;
    /**
     * The adapters hold these list instances, so a reload clears and refills them rather than
     * replacing them, then calls notifyDataSetChanged.
     */
    private List<RcwGzjyBean> mGzjyList = new ArrayList<>();
    private List<RcwJyjlBean> mJyjlList = new ArrayList<>();

    /**
     * Seeker id from the "id" extra; -1 means the extra was missing.
     */
    private int mId;
    /**
     * Id of the application the preview was opened from, or -1 when absent.
     */
    private int mYpid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_cv_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("简历预览");
        mId = getIntent().getIntExtra("id", -1);
        mYpid = getIntent().getIntExtra("ypid", -1);
        // The return keeps initView and initEvent from running on a screen that is already
        // finishing.
        if (mId == -1) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextName = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_name);
        mTextSex = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_sex);
        mTextNl = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_nl);
        mTextGzjy = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_gzjy);
        mTextCity = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_city);
        mTextPhone = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_phone);
        mTextEmail = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_email);
        mTextZwpj = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_zwpj);
        mTextQzgw = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_qzgw);
        mTextQwxz = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_qwxz);
        mTextQwgzqy = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_qwgzqy);
        mTextGzlx = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_gzlx);
        mTextHylb = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_hylb);
        findViewById(R.id.activity_rcw_cv_preview_btn_collect).setOnClickListener(this);
        findViewById(R.id.activity_rcw_cv_preview_btn_invite).setOnClickListener(this);

        RecyclerView rvGzjy = (RecyclerView) findViewById(R.id.activity_rcw_cv_preview_recycler_gzjy);
        rvGzjy.setLayoutManager(new LinearLayoutManager(this));
        mAdapterGzjy = new RcwGzjyAdapter(mGzjyList, false);
        rvGzjy.setAdapter(mAdapterGzjy);
        RecyclerView rvJyjl = (RecyclerView) findViewById(R.id.activity_rcw_cv_preview_recycler_jyjl);
        rvJyjl.setLayoutManager(new LinearLayoutManager(this));
        mAdapterJyjl = new RcwJyjlAdapter(mJyjlList, false);
        rvJyjl.setAdapter(mAdapterJyjl);
    }

    @Override
    public void initEvent() {
        qzz_ck();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rcw_cv_preview_btn_collect:
                ypsc_qy_zwsc();
                break;
            case R.id.activity_rcw_cv_preview_btn_invite:
                // No position is given, so the invite screen asks for one.
                Intent intent = new Intent(this, RcwInviteActivity.class);
                // The seeker id is sent under the key "qzbh".
                intent.putExtra("qzbh", mId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 查看简历
     */
    private void qzz_ck() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The application id is sent as text or as an empty string; for example, mYpid 42
            // sends "42" and -1 sends "".
            Globle_Rcw.qzz_ck(getApplicationContext(), String.valueOf(mId), mYpid == -1 ? "" : String.valueOf(mYpid),
                    new NormalDataCallbackListener<RcwQzzBean>() {
                @Override
                public void onSuccess(String msg, final RcwQzzBean bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // The seeker's fields come from the nested qzz object. The two lists come
                        // from the outer bean.
                        RcwFindBean qzz = bean.getQzz();
                        mTextName.setText(qzz.getXm());
                        // Gender becomes a form of address. "男" shows 先生, any other non-empty
                        // value shows 女士, and an empty or null value shows nothing.
                        mTextSex.setText(TextUtils.isEmpty(qzz.getXb()) ? "" : qzz.getXb().equals("男") ? "先生" : "女士");
                        try {
                            // A birth month such as "1990-05" is parsed with yyyy-MM and turned
                            // into an age. A null or malformed value throws, and the age is left
                            // blank.
                            mTextNl.setText(DateUtils.getAge(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(qzz.getCsny())) + "岁");
                        } catch (Exception e) {
                            mTextNl.setText("");
                        }
                        // Empty experience shows nothing; "3" shows 工作3年.
                        mTextGzjy.setText(TextUtils.isEmpty(qzz.getGzjy()) ? "" : "工作" + qzz.getGzjy() + "年");
                        mTextCity.setText("籍贯:" + qzz.getJg());
                        mTextPhone.setText(qzz.getLxdh());
                        mTextEmail.setText(qzz.getDzyj());
                        mTextQzgw.setText(qzz.getQzgw());
                        // The salary bounds are joined as they are; for example, 3000 and 5000
                        // give 3000-5000元/月.
                        mTextQwxz.setText(qzz.getQwxz1() + "-" + qzz.getQwxz2() + "元/月");
                        mTextQwgzqy.setText(qzz.getQwgzqy());
                        mTextGzlx.setText(qzz.getGzlx());
                        mTextHylb.setText(qzz.getHylb());
                        mTextZwpj.setText(qzz.getZwpj());
                        mGzjyList.clear();
                        // A null list from the server leaves that section empty instead of
                        // throwing.
                        if (bean.getGzjy() != null) mGzjyList.addAll(bean.getGzjy());
                        mJyjlList.clear();
                        if (bean.getJyjl() != null) mJyjlList.addAll(bean.getJyjl());
                        mAdapterGzjy.notifyDataSetChanged();
                        mAdapterJyjl.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                        // A failed load closes the preview rather than showing an empty résumé.
                        finish();
                    });
                }
            });
        } else {
            // Offline, the screen stays open with empty fields, and nothing triggers a retry.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 收藏简历
     */
    private void ypsc_qy_zwsc() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // Only the seeker id is sent; the other two arguments are empty strings.
            Globle_Rcw.ypsc_qy_zwsc(getApplicationContext(), String.valueOf(mId), "", "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object o) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // The server's message is shown on success, just as it is on error.
                        ToastUtils.showToast(getApplicationContext(), msg);
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
