/*
 * Shows a paged list fetched through Globle_Fcw.czcslist, with the type filter fixed to "已购买", in
 * a RecyclerView backed by CollectAdapter. onCreate sets the title and runs initView before
 * initEvent, so the adapter and its listeners exist before page 1 is requested. Reaching the end
 * of the list raises mNum and requests the next page. mList is shared by the adapter, the click
 * handler and the network callbacks, which fill it on the UI thread.
 */
package org.linphone.activity.fcw_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.fcw_v2.CollectAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.FcwV2DetailBean;
import org.linphone.beans.fcw_v2.FcwV2PyBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwV2PurchasedActivity extends BaseActivity {


    /**
     * Backing list for CollectAdapter. The adapter reads it directly, so each change here is
     * followed by notifyDataSetChanged.
     */
    private List<FcwV2DetailBean> mList = new ArrayList<>();
    private CollectAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Page of the most recent request, starting at 1. Load-more raises it, and a failed later page
     * lowers it again.
     */
    private int mNum = 1;
    /**
     * Fixed type filter sent as lx on every request. jl and json stay empty in the calls made
     * here.
     */
    private String mLx = "已购买";
    private String mLo = "", mLa = "", mJl = "", mJson = "";

    private ProgressBar mProbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("已购买");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_purchased;
    }

    @Override
    public void initView() {
        mProbar = findViewById(R.id.activity_fcw_v2_purchased_probar);
        mRecyclerView = findViewById(R.id.activity_fcw_v2_purchased_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CollectAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FcwV2PurchasedActivity.this, FcwV2DetailActivity.class);
                // position indexes mList directly, which lines up with the rows because the
                // adapter was built on this same list.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mNum is raised before the request and lowered again when the request fails, so
                // after loadMoreFail the next retry asks for the same page.
                mNum++;
                czcslist(mNum, mLx, mJl, mJson);
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        czcslist(mNum, mLx, mJl, mJson);
    }

    /**
     * Requests page num. xq and id are always sent empty, so only lx, jl and json shape the
     * result. The progress bar is shown for every page, not just the first, and both callbacks
     * hide it.
     */
    private void czcslist(int num, String lx, String jl, String json) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.czcslist(getApplicationContext(), num + "", "", lx, "", jl, json, new NormalDataCallbackListener<FcwV2PyBean>() {
                @Override
                public void onSuccess(String json, FcwV2PyBean bean) {
                    // Page 1 replaces the list and later pages append to it. The list is changed
                    // on the UI thread, just before the adapter is notified.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (num == 1) mList.clear();
                            mList.addAll(bean.getList());
                            mProbar.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            // Example: page 3 returns 0 items while mList holds 20, so loadMoreEnd
                            // stops further paging. If page 1 returns 0 items, mList stays empty
                            // and the empty layout is shown instead.
                            if (mList.size() > 0) {
                                if (bean.getList().size() == 0) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.setEmptyView(R.layout.empty_view_2, mRecyclerView);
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
                            // Only a failed later page is rolled back. A failed page 1 leaves mNum
                            // at 1 and only shows the message.
                            if (num > 1) {
                                mNum = num - 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // When offline, no request is made and the same rollback applies. For example, mNum 3
            // drops back to 2, so the next load-more retries page 3.
            if (num > 1) {
                mNum = num - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


}
