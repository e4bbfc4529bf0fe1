/*
 * Shows charging records with two summary texts and scan, record-list and VIP buttons, loading the
 * data through Globle_Cd.wy_cd_lst on first open, after a settle request and on either EventBus
 * event. loadRechargeList hops to the UI thread, refills recordsList and vipsList in place and
 * notifies RechargeStatusAdapter; a tap on a row child settles that record through
 * Globle_Cd.wy_cd_js and reloads on success. There are no progress indicators, so failures show
 * only as toasts. The layout comes from getLayoutId, and onCreate registers with EventBus before
 * initView and initEvent run.
 */
package org.linphone.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.QRScanActivity;
import org.linphone.adapter.unlocking.RechargeStatusAdapter;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.unlocking.RechargeRecordsBean;
import org.linphone.beans.unlocking.RechargeVipBean;
import org.linphone.event.UpdateRechargeStatusEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.CdVipDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Cd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 充电
 */

public class RechargeMainActivity extends BaseActivity2 implements View.OnClickListener {

    private TextView mTextCount;
    private TextView mTextTime;
    private TextView mBtnScan;
    private TextView mBtnRecord;
    private ImageView mBtnBack;
    private RecyclerView mRecyclerView;
    private RechargeStatusAdapter mAdapter;

    /**
     * Shared with the adapter as its data and read by position in the child click handler, so it
     * is refilled rather than replaced.
     */
    private List<RechargeRecordsBean> recordsList = new ArrayList<>();
    /**
     * An ArrayList because putParcelableArrayListExtra needs one.
     */
    private ArrayList<RechargeVipBean> vipsList = new ArrayList<>();
    private TextView mBtnVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initEvent starts the first load; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        // The layout resource is supplied through this override; onCreate here makes no
        // setContentView call.
        return R.layout.activity_recharge_main;
    }

    @Override
    public void initView() {
        mTextCount = findViewById(R.id.activity_recharge_main_text_count);
        mTextTime = findViewById(R.id.activity_recharge_main_text_time);

        mBtnBack = findViewById(R.id.activity_recharge_main_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnScan = findViewById(R.id.activity_recharge_main_btn_scan);
        mBtnScan.setOnClickListener(this);

        mBtnRecord = findViewById(R.id.activity_recharge_main_btn_record);
        mBtnRecord.setOnClickListener(this);

        mBtnVip = findViewById(R.id.activity_recharge_main_btn_vip);
        mBtnVip.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.activity_recharge_main_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // No header view is attached here; the two summary texts live in the activity layout
        // instead.
        mAdapter = new RechargeStatusAdapter(this, recordsList);
        mAdapter.setHeaderViewAsFlow(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes recordsList directly, and that record's id is what gets
                // settled.
                settleRecharge(recordsList.get(position).getId());
            }
        });
    }

    @Override
    public void initEvent() {
        loadRechargeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recharge_main_btn_back:
                finish();
                break;

            case R.id.activity_recharge_main_btn_scan:
                Intent intent = new Intent(this, QRScanActivity.class);
                // Same flag value as the empty view's scan button further down.
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;

            case R.id.activity_recharge_main_btn_record:
                startActivity(new Intent(this, RechargeDetailListActivity.class));
                break;

            case R.id.activity_recharge_main_btn_vip:
                RechargeVipBean bean = new RechargeVipBean();
                bean.setDiff("10小时");
                bean.setEndate("2019-10-10");
                bean.setQymc("星河数码集团");
                bean.setCarno("0005553883");
                vipsList.add(bean);
                Intent intent1 = new Intent(this, RechargeVipActivity.class);
                intent1.putParcelableArrayListExtra("data", vipsList);
                startActivity(intent1);
                break;
        }
    }

    private void loadRechargeList() {
        // Offline, no request is made and only a network toast is shown; the current rows stay.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Cd.wy_cd_lst(getApplicationContext(), new CdVipDataCallbackListener() {
                @Override
                public void onSuccess(final String cdcs, final String cdsc, List<RechargeRecordsBean> list, List<RechargeVipBean> vipBeans) {
                    // The lists are refilled in place on the UI thread, so the adapter and the
                    // click handler keep seeing the same list instances.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordsList.clear();
                            recordsList.addAll(list);
                            vipsList.clear();
                            vipsList.addAll(vipBeans);
                            // cdcs and cdsc go straight into the two summary texts with no
                            // formatting.
                            mTextCount.setText(cdcs);
                            mTextTime.setText(cdsc);
                            mAdapter.notifyDataSetChanged();

                            // An empty result installs a newly inflated empty view whose button
                            // opens the scanner with flag 1.
                            if (recordsList.size() == 0) {
                                View emptyView = getLayoutInflater().inflate(R.layout.empty_view_qr, null);
                                TextView textView = emptyView.findViewById(R.id.empty_view_qr_btn);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(RechargeMainActivity.this, QRScanActivity.class);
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
                            // Errors leave the previous rows and texts visible; msg is shown as
                            // given.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void settleRecharge(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The id is sent as a decimal string, e.g. 7 becomes "7"; nothing on screen marks the
            // request as running.
            Globle_Cd.wy_cd_js(getApplicationContext(), id + "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success triggers a full reload instead of editing the row in place.
                            loadRechargeList();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
    protected void onDestroy() {
        super.onDestroy();
        // This is the only place this activity cancels the adapter's timers; its loads do not.
        mAdapter.cancelAllTimers();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        // Main-thread delivery lets the reload start straight from the handler.
        loadRechargeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRechargeStatusEvent event) {
        // Null or empty messages skip the dialog, but the list reloads either way.
        if (!TextUtils.isEmpty(event.getMsg())) {
            // Back and outside touches cannot cancel the dialog; the positive button is the only
            // way to close it.
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content(event.getMsg())
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .positiveText("知道了")
                    .build()
                    .show();
        }
        loadRechargeList();
    }

}
