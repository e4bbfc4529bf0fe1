/*
 * Shows the charging records list with a header of two summary texts, loading it through
 * Globle_Cd.wy_cd_lst on first open, on swipe refresh, after a settle request and whenever an
 * UpdateWxpayCallbackEvent or UpdateRechargeStatusEvent arrives. Every one of these paths goes
 * through loadRechargeList, whose callbacks hop to the UI thread, refill mRecordsList and
 * mVipsList in place and then notify RechargeStatusAdapter. A tap on a row child sends that
 * record's id to Globle_Cd.wy_cd_js and reloads on success. The activity registers with EventBus
 * in onCreate, and in onDestroy it unregisters and cancels the adapter's timers.
 */
package org.linphone.activity.recharge;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.QRScanActivity;
import org.linphone.adapter.unlocking.RechargeStatusAdapter;
import org.linphone.beans.unlocking.RechargeRecordsBean;
import org.linphone.beans.unlocking.RechargeVipBean;
import org.linphone.event.UpdateRechargeStatusEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.CdVipDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Cd;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 充电首页
 */
public class RechargeHomeActivity extends AppCompatActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView mBtnBack;
    private ProgressBar mProbar;
    private TextView mBtnScan;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RechargeStatusAdapter mAdapter;
    private View mHeaderView;
    private TextView mTextCdcs;
    private TextView mTextCdsc;
    private TextView mBtnDetail;
    private TextView mBtnVip;

    /**
     * Handed to the adapter as its data list, so it must be mutated rather than reassigned;
     * positions from the child click handler index into it.
     */
    private List<RechargeRecordsBean> mRecordsList = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayListExtra requires one; it is empty until
     * the first successful load and is what the VIP button passes on.
     */
    private ArrayList<RechargeVipBean> mVipsList = new ArrayList<>();
    /**
     * One dialog instance is reused for every settle request, shown before the call and dismissed
     * in both callbacks.
     */
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_home);

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices keep an
        // opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Registered before the first load starts, so events posted while it runs still reach
        // onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initEvent();
    }

    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mProbar = findViewById(R.id.activity_recharge_home_probar);

        mBtnBack = findViewById(R.id.activity_recharge_home_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnScan = findViewById(R.id.activity_recharge_home_btn_scan);
        mBtnScan.setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.activity_recharge_home_refreshlayout);
        // The spinner scales in and travels from 0 to 36dp below the top; applyDimension turns dp
        // into pixels, e.g. 36dp becomes 72px on a screen of density 2.0.
        mRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
        //设置下拉进度的主题颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorA);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = findViewById(R.id.activity_recharge_home_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Inflated without a parent because the adapter attaches it as the list header; its texts
        // and buttons are found once here and kept in fields that each load updates.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.recharge_status_header_view, null);
        mTextCdcs = mHeaderView.findViewById(R.id.recharge_status_header_view_text_cdcs);
        mTextCdsc = mHeaderView.findViewById(R.id.recharge_status_header_view_text_cdsc);
        mBtnDetail = mHeaderView.findViewById(R.id.recharge_status_header_view_btn_detail);
        mBtnDetail.setOnClickListener(this);
        mBtnVip = mHeaderView.findViewById(R.id.recharge_status_header_view_btn_vip);
        mBtnVip.setOnClickListener(this);

        mAdapter = new RechargeStatusAdapter(this, mRecordsList);
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setHeaderViewAsFlow(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into mRecordsList, the adapter's own data list, and
                // that record's id is what gets settled.
                settleRecharge(mRecordsList.get(position).getId());
            }
        });
    }

    public void initEvent() {
        // The first load shows the centre progress bar, unlike a swipe refresh.
        loadRechargeList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recharge_home_btn_back:
                finish();
                break;

            case R.id.activity_recharge_home_btn_scan:
                Intent intent = new Intent(this, QRScanActivity.class);
                // Both scan entry points, this button and the empty view's button, start
                // QRScanActivity with flag 1.
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;

            case R.id.recharge_status_header_view_btn_detail:
                startActivity(new Intent(this, RechargeDetailListActivity.class));
                break;

            case R.id.recharge_status_header_view_btn_vip:
                Intent intent1 = new Intent(this, RechargeVipActivity.class);
                // Passes whatever VIP entries the latest successful load put in mVipsList,
                // possibly none.
                intent1.putParcelableArrayListExtra("data", mVipsList);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Passes false because SwipeRefreshLayout already shows its own spinner; the load
        // callbacks stop it with setRefreshing(false).
        loadRechargeList(false);
    }

    private void loadRechargeList(boolean showProbar) {
        // Offline, nothing is requested: the refresh spinner is stopped and a network toast shown,
        // while the adapter's timers and the old rows stay as they are.
        if (NetUtils.isConnected(getApplicationContext())) {
            if (showProbar) {
                mProbar.setVisibility(View.VISIBLE);
            }
            // Adapter timers are cancelled as soon as a request starts, so they stay stopped even
            // if the request then fails.
            mAdapter.cancelAllTimers();
            Globle_Cd.wy_cd_lst(getApplicationContext(), new CdVipDataCallbackListener() {
                @Override
                public void onSuccess(final String cdcs, final String cdsc, List<RechargeRecordsBean> list, List<RechargeVipBean> vipBeans) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lists are refilled in place on the UI thread, right before the
                            // notify. Keeping the same list objects is what lets the adapter and
                            // the click handler see the new data.
                            mRecordsList.clear();
                            mRecordsList.addAll(list);
                            mVipsList.clear();
                            mVipsList.addAll(vipBeans);
                            mProbar.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRefreshLayout.setRefreshing(false);
                            mTextCdcs.setText(cdcs);
                            mTextCdsc.setText(cdsc);
                            mAdapter.notifyDataSetChanged();

                            // When the load returns no records, an empty view with its own scan
                            // button is given to the adapter; a new one is inflated on every empty
                            // load.
                            if (mRecordsList.size() == 0) {
                                View emptyView = getLayoutInflater().inflate(R.layout.empty_view_qr, null);
                                TextView textView = emptyView.findViewById(R.id.empty_view_qr_btn);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(RechargeHomeActivity.this, QRScanActivity.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }
                                });
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            mRefreshLayout.setRefreshing(false);
                            // On failure the old rows and header texts stay on screen; only the
                            // progress indicators are cleared and msg is toasted.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            mRefreshLayout.setRefreshing(false);
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void settleRecharge(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The modal dialog covers the whole request and is dismissed on either outcome.
            mProbarDialog.show();
            // The int id is sent as its decimal string, e.g. 42 becomes "42".
            Globle_Cd.wy_cd_js(getApplicationContext(), id + "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // A successful settle reloads with the centre progress bar, so the
                            // changed record state is fetched again rather than patched locally.
                            loadRechargeList(true);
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
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics is told of each resume and pause, so its page session matches the time
        // the activity is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the adapter's timers before unregistering, so they do not outlive the activity.
        mAdapter.cancelAllTimers();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadRechargeList can touch views directly; any Wxpay
     * callback event triggers a reload with the progress bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        loadRechargeList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRechargeStatusEvent event) {
        // TextUtils.isEmpty treats null and "" alike, so the dialog appears only for a real
        // message; the reload below runs either way.
        if (!TextUtils.isEmpty(event.getMsg())) {
            // Back and outside touches cannot cancel the dialog; only its positive button closes
            // it.
            new MaterialDialog.Builder(this)
                    .canceledOnTouchOutside(false)
                    .title("提示")
                    .content(event.getMsg())
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .positiveText("知道了")
                    .build()
                    .show();
        }
        loadRechargeList(true);
    }

}
