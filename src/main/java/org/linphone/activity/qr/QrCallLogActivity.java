/*
 * Shows a paged list of QrCallLogBean rows for the integer "bh" extra. The rows are fetched with
 * Globle_Ewm.ewm_th_list, kept in mList and drawn by QrCallLogAdapter. onCreate reads the extra,
 * initView wires the list, paging and the per-row blacklist button, and initEvent requests page 1.
 * Page 1 replaces mList and later pages append to it; refresh and a successful blacklist add
 * restart from page 1, while load-more advances mIndex. A toolbar button opens
 * QrBlacklistActivity, and an UpdateQrBlacklistEvent received between onCreate and onDestroy sets
 * the hmd flag of matching rows to "0".
 */
package org.linphone.activity.qr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.qr.QrCallLogAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.qr.QrCallLogBean;
import org.linphone.event.UpdateQrBlacklistEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 二维码  -  通话记录
 */
public class QrCallLogActivity extends BaseRefreshActivity {
    /**
     * Value of the "bh" intent extra, sent as a string with every list request; -1 means the extra
     * was absent.
     */
    private int mFybh;
    private RecyclerView mRecyclerView;
    private TextView mTextNone;

    /**
     * The same list object is handed to QrCallLogAdapter, so adapter positions from item clicks
     * index straight into it.
     */
    private List<QrCallLogBean> mList = new ArrayList<>();
    private QrCallLogAdapter mAdapter;
    /**
     * 1-based number of the page last requested; it is 1 at start, after refresh and after a
     * blacklist add.
     */
    private int mIndex = 1;

    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("通话记录");

        // Registration happens before the extra check, so the unregister in onDestroy has a
        // matching register even when onCreate returns early.
        EventBus.getDefault().register(this);

        mFybh = getIntent().getIntExtra("bh", -1);
        // Without the extra, the toolbar button, views and first request are all skipped, leaving
        // an empty screen with only the toast.
        if (mFybh == -1) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            return;
        }

        initBar();
        initView();
        initEvent();
    }

    /**
     * 初始化标题栏
     */
    private void initBar() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        TextView btn = new TextView(this);
        btn.setLayoutParams(layoutParams);
        // 8 dp of horizontal padding and half of it (4 dp) of vertical padding, converted to
        // pixels for setPadding.
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        btn.setPadding(padding, padding / 2, padding, padding / 2);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setBackgroundResource(R.drawable.btn_trans_selector);
        btn.setTextColor(getResources().getColor(R.color.colorA));
        btn.setText("黑名单");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QrCallLogActivity.this, QrBlacklistActivity.class);
                startActivity(intent);
            }
        });

        getToolBar().setCustomView(btn);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextNone = findViewById(R.id.activity_qr_call_log_text_none);
        mRecyclerView = findViewById(R.id.activity_qr_call_log_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new QrCallLogAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Passing mRecyclerView ties the load-more trigger to scrolling of this list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before the request; a failed page steps it back, so the next
                // load-more asks for that page again.
                mIndex = mIndex + 1;
                ewm_th_list(mFybh, mIndex);
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the blacklist button reacts; the dialog text shows the row's getZjhm() and
                // confirming sends the row's getId() to ewm_hmd_add.
                if (view.getId() == R.id.qr_call_log_item_btn_blacklist) {
                    new MaterialDialog.Builder(QrCallLogActivity.this)
                            .title("黑名单")
                            .content("确定要把" + mList.get(position).getZjhm() + "加入黑名单吗?对方将不能拨通您的号码。")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ewm_hmd_add(mList.get(position).getId());
                                }
                            })
                            .negativeText("取消")
                            .negativeColorRes(R.color.text_color_hint)
                            .build()
                            .show();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // The first load asks for page 1 because mIndex starts at 1, so the response replaces
        // mList.
        ewm_th_list(mFybh, mIndex);
    }

    @Override
    public void onRefresh() {
        // Going back to 1 makes the response clear mList instead of appending to it.
        mIndex = 1;
        ewm_th_list(mFybh, mIndex);
    }

    /**
     * 通话记录列表接口
     */
    private void ewm_th_list(int fybh, final int num) {
        // num is captured so the callbacks can tell a first-page load (progress dialog, list
        // replaced) from a load-more (footer, list appended, mIndex stepped back on failure).
        if (NetUtils.isConnected(getApplicationContext())) {
            // The progress dialog is only for page 1; later pages rely on the adapter's load-more
            // footer.
            if (num == 1)
                mProbarDialog.show();
            Globle_Ewm.ewm_th_list(getApplicationContext(), String.valueOf(fybh), String.valueOf(num), new NormalDataCallbackListener<List<QrCallLogBean>>() {
                @Override
                public void onSuccess(String info, final List<QrCallLogBean> list) {
                    // mList is changed on the UI thread right before notifyDataSetChanged; the
                    // adapter shares this list object.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (num == 1)
                                mList.clear();
                            mList.addAll(list);
                            mProbarDialog.dismiss();
                            stopRefreshing();
                            mAdapter.notifyDataSetChanged();
                            // The footer state follows the size of this page alone, e.g. page 3
                            // returning 0 items marks paging as ended while pages 1–2 stay on
                            // screen.
                            if (list.size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            // The empty text follows the whole list, so an empty later page does
                            // not show it while earlier rows remain.
                            if (mList.size() == 0) {
                                mTextNone.setVisibility(View.VISIBLE);
                            } else {
                                mTextNone.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            stopRefreshing();
                            // Marks the footer as failed so the user can retry; mIndex steps back
                            // so the retry asks for the failed page again.
                            if (num > 1 && mIndex == num)
                                mIndex = num - 1;
                            mAdapter.loadMoreFail();
                            ToastUtils.showToast(getApplicationContext(), errorMessage);
                        }
                    });
                }
            });
        } else {
            // Offline, no request is sent; for a load-more such as num 3, mIndex returns to 2 and
            // the footer fails, so the next load-more asks for page 3 again.
            stopRefreshing();
            if (num > 1) {
                mIndex = num - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 黑名单 - 添加
     */
    private void ewm_hmd_add(int id) {
        // Sends the chosen row's id; on success the list is reloaded from page 1 so the new
        // blacklist state shows.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Ewm.ewm_hmd_add(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String info, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), info);
                            // Reloading from page 1 replaces mList, which drops any pages loaded
                            // past the first.
                            mIndex = 1;
                            ewm_th_list(mFybh, mIndex);
                        }
                    });
                }

                @Override
                public void onError(final String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), errorMessage);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_call_log;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通知更新黑名单状态通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateQrBlacklistEvent event) {
        // Runs on the main thread; rows are matched by comparing getZjhm() with the event's mobile
        // value, every match gets hmd "0", and the whole list redraws.
        for (QrCallLogBean bean : mList) {
            if (bean.getZjhm().equals(event.getMobile()))
                bean.setHmd("0");
        }
        mAdapter.notifyDataSetChanged();
    }
}
