/*
 * Shows the current user's job postings, fetched through Globle_Rcw.zpzx_my, in a pull-to-refresh
 * list, and opens RcwIssueEmployActivity to edit one of them. onCreate runs initView before
 * initEvent, and initEvent fires the first request. Pull-to-refresh calls the same request through
 * onRefresh. Both paths write into the single mList the adapter was built over, and only inside
 * runOnUiThread callbacks, each ending in notifyDataSetChanged. A ProbarDialog covers each online
 * request until its callback dismisses it.
 */
package org.linphone.activity.rcw.qy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwMyEmployAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的招聘
 */
public class RcwMyEmployActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Its refresh header is closed as success or failure by every outcome of zpzx_my, including
     * the first load, which the user never started by pulling.
     */
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RcwMyEmployAdapter mAdapter;
    /**
     * Never reassigned: updates clear and refill this same list in place, then notify the adapter.
     */
    private List<RcwEmployBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_my_employ;
    }

    /**
     * Assigned in initView, so nothing may call zpzx_my before initView has run.
     */
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的招聘");
        // Order matters here: initEvent starts a request that uses mProbarDialog and
        // mRefreshLayout, and initView is what assigns them.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_rcw_my_employ_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // Registering this activity routes the pull gesture to onRefresh, which reloads the full
        // list.
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_my_employ_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new RcwMyEmployAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.activity_rcw_my_employ_item_btn_edit:
                        Intent intent = new Intent(RcwMyEmployActivity.this,RcwIssueEmployActivity.class);
                        // The row at the tapped position is cast to Parcelable and sent under the
                        // key "bean". If RcwEmployBean does not implement Parcelable, this cast
                        // throws a ClassCastException.
                        intent.putExtra("bean",(Parcelable) mList.get(position));
                        // Started without asking for a result, so edits made on that screen show
                        // here only after the user pulls to refresh.
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        zpzx_my();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        zpzx_my();
    }

    /**
     * Runs both on first load and on pull-to-refresh; each call replaces the whole list, as this
     * screen has no paging. When offline a toast is shown and a refresh started by the pull
     * gesture is finished as failed.
     */
    private void zpzx_my() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.zpzx_my(getApplicationContext(), new NormalDataCallbackListener<List<RcwEmployBean>>() {
                @Override
                public void onSuccess(String code, List<RcwEmployBean> data) {
                    // The list is cleared and refilled on the UI thread, right before
                    // notifyDataSetChanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog and the refresh header are closed before the list swap.
                            // The swap itself needs a non-null data list from the callback,
                            // because addAll rejects null.
                            mProbarDialog.dismiss();
                            mRefreshLayout.finishRefresh(true);
                            mList.clear();
                            mList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // A failure keeps the rows already shown; only the header reports
                            // failure, and the callback's message is toasted.
                            mRefreshLayout.finishRefresh(false);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // When offline, no dialog was shown, so only the refresh header needs closing.
            mRefreshLayout.finishRefresh(false);
        }
    }


}
