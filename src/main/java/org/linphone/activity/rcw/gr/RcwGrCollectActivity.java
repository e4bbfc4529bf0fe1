/*
 * Shows the user's saved job postings as a paged list with pull-to-refresh and load-more, and lets
 * each row be removed, opened, applied to, or have its company opened. ypsc_gr_lst is the single
 * loader: initEvent asks for page 1, onRefresh resets mIndex to 1 first, and load-more raises
 * mIndex before asking. Page 1 replaces mList while later pages append, and an empty page ends
 * load-more. mList is shared with the adapter, so it changes only on the UI thread, just before
 * notifyDataSetChanged. A successful cancel reloads from page 1 instead of dropping the row
 * locally.
 */
package org.linphone.activity.rcw.gr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.RcwQyDetailActivity;
import org.linphone.adapter.rcw.RcwGrCollectAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.rcw.RcwTdBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 人才网の个人管理 -> 我的收藏
 */
public class RcwGrCollectActivity extends BaseRefreshActivity {
    private ImageView mImgNone;
    private ProbarDialog mProbarDialog;
    private RecyclerView mRecyclerView;
    /**
     * The same list object is handed to the adapter, so it must be changed in place
     * (clear/addAll); assigning a new list would leave the adapter showing the old one.
     */
    private List<RcwTdBean> mList = new ArrayList<>();
    private RcwGrCollectAdapter mAdapter;
    /**
     * Collection type sent with every list request; nothing here changes it.
     */
    private String mLx = "职位收藏";
    /**
     * 1-based number of the last page requested; it starts at 1 to match the first load in
     * initEvent.
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_gr_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("我的收藏");

        // initView must run first: the first request in initEvent uses mProbarDialog and mAdapter,
        // which initView creates.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mImgNone = findViewById(R.id.activity_rcw_gr_collect_img_none);

        mRecyclerView = findViewById(R.id.activity_rcw_gr_collect_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(this.getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new RcwGrCollectAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance the page before requesting it; on failure the counter steps back, so the
                // next load-more asks for the failed page again.
                mIndex++;
                ypsc_gr_lst(mIndex);
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row buttons are told apart by view id; position indexes mList directly because
                // the adapter displays that same list.
                switch (view.getId()){
                    case R.id.rcw_gr_collect_item_btn_del:
                        ypsc_qzz_qxsc( mList.get(position).getId());
                        break;
                    case R.id.rcw_gr_collect_item_btn_detail:
                        Intent intent = new Intent(RcwGrCollectActivity.this, RcwEmployDetailActivity.class);
                        // The detail screen gets the posting number from getYpzw, while the
                        // company screen below gets getQybh.
                        intent.putExtra("id", mList.get(position).getYpzw());
                        startActivity(intent);
                        break;
                    case R.id.rcw_gr_collect_item_btn_yp:
                        // Applying sends both the company number and the posting number of the
                        // row.
                        ypsc_gr_gzsq( mList.get(position).getQybh(), mList.get(position).getYpzw());
                        break;
                    case R.id.rcw_gr_collect_item_text_qymc:
                        Intent intent2 = new Intent(RcwGrCollectActivity.this, RcwQyDetailActivity.class);
                        intent2.putExtra("id", mList.get(position).getQybh());
                        startActivity(intent2);
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        ypsc_gr_lst( mIndex);
    }

    @Override
    public void onRefresh() {
        mIndex = 1;
        ypsc_gr_lst( mIndex);
    }

    private void ypsc_gr_lst( int index) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only the first page shows the blocking dialog; later pages rely on the adapter's
            // load-more footer.
            if (index == 1) {
                mProbarDialog.show();
            }
            Globle_Rcw.ypsc_gr_lst(getApplicationContext(), mLx, String.valueOf(index), new NormalDataCallbackListener<List<RcwTdBean>>() {
                @Override
                public void onSuccess(String message , final List<RcwTdBean> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: after scrolling to page 3, a refresh sets mIndex to 1, so
                            // this response clears the three pages and shows only page 1.
                            if (index == 1) {
                                mList.clear();
                            }
                            // The list is modified on the UI thread, in the same runnable that
                            // notifies the adapter.
                            mList.addAll(data);
                            stopRefreshing();
                            mProbarDialog.dismiss();

                            // The placeholder image depends on the whole list, not this page: an
                            // empty page 3 keeps it hidden.
                            if (mList.size() == 0) {
                                mImgNone.setVisibility(View.VISIBLE);
                            } else {
                                mImgNone.setVisibility(View.GONE);
                            }

                            mAdapter.notifyDataSetChanged();

                            // An empty page is the only end signal, so a short last page still
                            // allows one more request, and that empty reply calls loadMoreEnd;
                            // otherwise loadMoreComplete lets the next scroll trigger a load.
                            if (data.size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshing();
                            mProbarDialog.dismiss();
                            // Marks load-more as failed so the adapter can offer a retry; mIndex
                            // steps back so the retry asks for the failed page again.
                            if (index > 1 && mIndex == index) {
                                mIndex = index - 1;
                            }
                            mAdapter.loadMoreFail();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Offline, no request is sent, so the refresh spinner is stopped here. For a load-more
            // the page counter steps back as in onError. Example: load-more raised mIndex from 2
            // to 3, so it goes back to 2 and the next attempt asks for page 3 again. The equality
            // check leaves mIndex alone if a refresh has already reset it.
            stopRefreshing();
            if (index > 1) {
                if (mIndex == index) {
                    mIndex = index - 1;
                }
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 工作申请
    private void ypsc_gr_gzsq( int qybh, int ypzw) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The dialog covers the apply request and is dismissed in both callbacks; the server's
            // message is shown either way.
            mProbarDialog.show();
            Globle_Rcw.ypsc_gr_gzsq(getApplicationContext(), String.valueOf(qybh), String.valueOf(ypzw), "",  new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, final Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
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

    // 取消收藏
    private void ypsc_qzz_qxsc( int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // No dialog is shown for the cancel itself; the reload that follows shows one because
            // it asks for page 1.
            Globle_Rcw.ypsc_qzz_qxsc(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess( String message , Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloading resets paging and rebuilds the list from the server
                            // instead of removing the row by position.
                            mIndex = 1;
                            ypsc_gr_lst( mIndex);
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
}
