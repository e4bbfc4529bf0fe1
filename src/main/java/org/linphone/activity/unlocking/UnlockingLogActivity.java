/*
 * Lists the door-open records of one device, 20 per page, with pull-to-refresh from page 1 and
 * load-more for later pages. onCreate needs a non-empty "sbid" extra, then initView binds the
 * refresh layout and list and initEvent loads page 1 through wy_mj_lst. mIndex holds the page last
 * requested: load-more raises it before the call and a failure steps it back.
 */
package org.linphone.activity.unlocking;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.unlocking.UnlockingLogAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.UnlockingLogBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.utils.LtBaseUtils;

public class UnlockingLogActivity extends BaseActivity {
    private List<UnlockingLogBean> mList = new ArrayList<>();
    private UnlockingLogAdapter mAdapter;
    private RecyclerView mRv;
    private RefreshLayout mRefreshLayout;
    private int mIndex = 1;
    private String mSbid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("开门记录");

        mSbid = getIntent().getStringExtra("sbid");
        // Without a device id no records can be requested, so the screen closes before any view is
        // bound.
        if (TextUtils.isEmpty(mSbid)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.activity_unlocking_log_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // Pull-to-refresh restarts at page 1, which replaces the list when it arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mIndex = 1;
            wy_mj_lst(mSbid, mIndex);
        });

        mRv = findViewById(R.id.activity_unlocking_log_rv);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRv.addItemDecoration(decoration);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UnlockingLogAdapter(mList);
        mRv.setAdapter(mAdapter);
        // The page is advanced before the request, and wy_mj_lst undoes it if the request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mIndex++;
            wy_mj_lst(mSbid, mIndex);
        }, mRv);
    }

    @Override
    public void initEvent() {
        wy_mj_lst(mSbid, mIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlocking_log;
    }

    /**
     * Requests one page of records, 20 per page. Page 1 replaces the list and later pages are
     * appended. An empty page ends load-more, and the empty view shows only when no records exist
     * at all.
     */
    private void wy_mj_lst(String sbid, int index) {
        if (NetworkUtils.isConnected()) {
            Globle_Wy.wy_mj_lst(getApplicationContext(), sbid, "20", index + "", new NormalDataCallbackListener<List<UnlockingLogBean>>() {
                @Override
                public void onSuccess(String msg, List<UnlockingLogBean> data) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        if (index == 1) {
                            mList.clear();
                        }
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        if (data.size() > 0) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(msg);
                        // A failed later page steps mIndex back so the next load-more asks for it
                        // again. For example, if page 2 fails, mIndex returns to 1 and the next
                        // scroll requests page 2. A failed page 1 keeps whatever rows are already
                        // shown.
                        if (index > 1) {
                            mIndex = index - 1;
                            mAdapter.loadMoreFail();
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
            // Runs right after the increment, so stepping mIndex back restores the page that was
            // last loaded.
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
        }
    }
}
