/*
 * Shows the pending settlement list for the "chren" extra and lets the user settle one row or
 * settle everything. onCreate needs both the "chren" and "sj" extras. initView sets up
 * pull-to-refresh and a RecyclerView whose QrLstAdapter is built over mList, and initEvent makes
 * the first load through ewm_wjs_lst. The per-row settle and the settle-all button each ask for
 * confirmation in a SweetAlertDialog, call Globle_Ewm, and on success call ewm_wjs_lst again. That
 * call refills mList, the count and amount texts, and the settle-all button's visibility. mList is
 * changed only inside runOnUiThread blocks.
 */
package org.linphone.activity.qr;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.qr.QrLstAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrInfoBean;
import org.linphone.beans.qr.QrWsjBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

public class QrJsActivity extends BaseActivity implements View.OnClickListener {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private RelativeLayout mLayoutTop;
    private TextView mTextSl;
    private TextView mTextJe;
    private TextView mBtnYjjs;
    /**
     * Read from the "chren" extra; used for loading the list and for settle-all.
     */
    private String mChren;
    /**
     * Read from the "sj" extra; compared with getUsername() to decide whether the settle-all
     * button is shown.
     */
    private String mSj;
    /**
     * Cleared and refilled in place, never reassigned, followed by notifyDataSetChanged. Row
     * clicks index into it by adapter position.
     */
    private List<QrInfoBean> mList = new ArrayList<>();
    private QrLstAdapter mAdapter;
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("结算");

        // 获取序列号
        mChren = getIntent().getStringExtra("chren");
        mSj = getIntent().getStringExtra("sj");
        // 判断序列号是否为空
        if (TextUtils.isEmpty(mChren) || TextUtils.isEmpty(mSj)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_js;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLayoutTop = (RelativeLayout) findViewById(R.id.activity_qr_js_layout_top);
        mTextSl = (TextView) findViewById(R.id.activity_qr_js_text_count);
        mTextJe = (TextView) findViewById(R.id.activity_qr_js_text_je);
        mBtnYjjs = (TextView) findViewById(R.id.activity_qr_js_btn_yjjs);
        mBtnYjjs.setOnClickListener(this);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_qr_js_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80f);
        // A pull reloads the list. ewm_wjs_lst calls finishRefresh on success, on error and when
        // offline, so the spinner stops in each case.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ewm_wjs_lst(mChren);
        });
        mRv = (RecyclerView) findViewById(R.id.activity_qr_js_rv);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new QrLstAdapter(mList);
        // The adapter receives the value of getUsername(), while the settle-all button compares
        // that same value against mSj.
        mAdapter.setSj(getUsername());
        mRv.setAdapter(mAdapter);
        // Only the row's settle button is handled. The position is captured at click time, and the
        // row's id is read from mList only when the user confirms.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.qr_lst_item_btn_js:
                    SweetAlertDialog dialog = new SweetAlertDialog(QrJsActivity.this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("提示");
                    dialog.setContentText("确定要结算吗？");
                    dialog.setCancelText("取消");
                    dialog.setConfirmText("确定");
                    dialog.setConfirmClickListener(sweetAlertDialog -> {
                        // 单个结算
                        dialog.dismiss();
                        // The id is turned into text by string concatenation; for example, an id
                        // of 42 is sent as "42".
                        ewm_ejjs(mList.get(position).getId() + "");
                    });
                    dialog.show();
                    break;
            }
        });
    }

    @Override
    public void initEvent() {
        // The first load runs without a pull gesture, so finishRefresh is then called on a layout
        // that was not refreshing.
        ewm_wjs_lst(mChren);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_js_btn_yjjs:
                // 一键结算
                SweetAlertDialog dialog = new SweetAlertDialog(QrJsActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("提示");
                dialog.setContentText("确定要全部结算吗？");
                dialog.setCancelText("取消");
                dialog.setConfirmText("确定");
                dialog.setConfirmClickListener(sweetAlertDialog -> {
                    dialog.dismiss();
                    // Confirmed settle-all passes mChren, the same value the list was loaded with.
                    ewm_yjjs(mChren);
                });
                dialog.show();
                break;
        }
    }

    /**
     * 获取待结算列表(二维码)
     *
     * @param chren 用户序列号
     */
    private void ewm_wjs_lst(String chren) {
        // When offline, the list is left as it was, a prompt is shown and the refresh spinner is
        // stopped.
        if (NetworkUtils.isConnected()) {
            Globle_Ewm.ewm_wjs_lst(getApplicationContext(), chren, new NormalDataCallbackListener<QrWsjBean>() {
                @Override
                public void onSuccess(String message, QrWsjBean qrWsjBean) {
                    // The list is replaced on the UI thread before the adapter is notified. That
                    // order makes the adapter see the new contents when it is notified.
                    runOnUiThread(() -> {
                        mList.clear();
                        mList.addAll(qrWsjBean.getLst());
                        mRefreshLayout.finishRefresh();
                        mLayoutTop.setVisibility(View.VISIBLE);
                        // The settle-all button is visible only when mSj equals getUsername() and
                        // the count text is not "0". For example, a count of "3" with a matching
                        // name shows it, and a count of "0" hides it. The comparison is on text,
                        // so "00" would count as non-zero.
                        mBtnYjjs.setVisibility(mSj.equals(getUsername()) && !qrWsjBean.getSl().equals("0") ? View.VISIBLE : View.GONE);
                        mTextSl.setText(qrWsjBean.getSl());
                        mTextJe.setText(qrWsjBean.getJe());
                        mAdapter.notifyDataSetChanged();
                        // The empty view is set only when the refilled list has no rows.
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(message);
                        // Any load error closes the screen, whether it came from the first load, a
                        // pull, or a reload after settling.
                        finish();
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 二维码单个结算
     *
     * @param id 二维码id
     */
    private void ewm_ejjs(String id) {
        if (NetworkUtils.isConnected()) {
            // The progress dialog covers the single-row request. Success dismisses it, shows the
            // message and reloads the list; error dismisses it and shows the message, leaving the
            // list unchanged.
            mProbarDialog.show();
            Globle_Ewm.ewm_ejjs(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object qrWsjBean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(message);
                        // 刷新列表
                        ewm_wjs_lst(mChren);
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 二维码全部结算
     *
     * @param chren 序列号
     */
    private void ewm_yjjs(String chren) {
        if (NetworkUtils.isConnected()) {
            // Success shows the returned message and reloads the list, which recomputes the count,
            // the amount and whether this button stays visible.
            Globle_Ewm.ewm_yjjs(getApplicationContext(), chren, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object qrWsjBean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(message);
                        // 刷新列表
                        ewm_wjs_lst(mChren);
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
