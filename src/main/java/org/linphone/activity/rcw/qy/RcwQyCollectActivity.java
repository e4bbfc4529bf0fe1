/*
 * Lists records fetched from Globle_Rcw.ypsc_qy_lst with the category string "收藏记录", paged through
 * the adapter's load-more callback. Each row can open an invitation, open a CV preview, or be
 * removed through Globle_Rcw.ypsc_qyxx_qxsc. mIndex is the last page requested. The first load,
 * pull-to-refresh and a successful removal reset it to 1 so the list is rebuilt from scratch,
 * while load-more increments it and appends. Every change to the list and views happens inside
 * runOnUiThread callbacks.
 */
package org.linphone.activity.rcw.qy;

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

import org.linphone.activity.rcw.RcwCVPreviewActivity;
import org.linphone.adapter.rcw.RcwQyCollectAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.rcw.RcwYpBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的收藏
 */
public class RcwQyCollectActivity extends BaseRefreshActivity {

    /**
     * Shown for page-1 loads and for removals. Each of their callbacks dismisses it, whether the
     * request succeeds or fails.
     */
    private ProbarDialog mProbarDialog;
    private RecyclerView mRecyclerView;
    private RcwQyCollectAdapter mAdapter;
    private List<RcwYpBean> mList = new ArrayList<>();
    private ImageView mImgNone;
    /**
     * Last page requested, counted from 1.
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_qy_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的收藏");
        // initView must run first, because the load started by initEvent uses mAdapter, mImgNone
        // and mProbarDialog.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mImgNone = (ImageView) findViewById(R.id.activity_rcw_qy_collect_img_none);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_qy_collect_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new RcwQyCollectAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is bumped before the request; a failed or offline load-more
                // steps it back, so the next attempt asks for that page again.
                ++mIndex;
                ypsc_qy_lst(mIndex);
            }
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rcw_qy_collect_item_btn_yq://邀请面试
                        Intent intent = new Intent(RcwQyCollectActivity.this, RcwInviteActivity.class);
                        // Started without asking for a result, so sending an invitation from here
                        // does not reload this list.
                        intent.putExtra("qzbh",mList.get(position).getQzbh());
                        intent.putExtra("ypzw",mList.get(position).getYpzw());
                        startActivity(intent);
                        break;
                    case R.id.rcw_qy_collect_item_btn_ck:
                        Intent intentCV = new Intent(RcwQyCollectActivity.this,RcwCVPreviewActivity.class);
                        // Only the row's qzbh is sent, as "id"; this list sends no "ypid" extra,
                        // unlike the applications list.
                        intentCV.putExtra("id",mList.get(position).getQzbh());
                        startActivity(intentCV);
                        break;
                    case R.id.rcw_qy_collect_item_btn_del:
                        // The row's id, not its qzbh, identifies the record to remove.
                        ypsc_qyxx_qxsc(mList.get(position).getId());
                        break;
                }
            }
        });

    }

    @Override
    public void initEvent() {
        ypsc_qy_lst(mIndex);
    }

    @Override
    public void onRefresh() {
        mIndex = 1;
        ypsc_qy_lst(mIndex);
    }

    private void ypsc_qy_lst(final int index) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Later pages rely on the load-more footer for progress, so only page 1 shows the
            // dialog.
            if (index == 1) {
                mProbarDialog.show();
            }
            Globle_Rcw.ypsc_qy_lst(getApplicationContext(), "收藏记录", String.valueOf(index), new NormalDataCallbackListener<List<RcwYpBean>>() {
                @Override
                public void onSuccess(String code, List<RcwYpBean> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the old rows in the same UI-thread run that appends
                            // the new ones.
                            if (index == 1) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            stopRefreshing();
                            mProbarDialog.dismiss();
                            // The placeholder follows the size of the whole merged list, not of
                            // this page.
                            if (mList.size() == 0) {
                                mImgNone.setVisibility(View.VISIBLE);
                            } else {
                                mImgNone.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // An empty page ends paging; any page with rows, however short, leaves
                            // load-more enabled for the next scroll.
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
                            // Only load-more failures step the counter back and mark the footer
                            // failed. The equality check keeps a refresh that reset mIndex to 1 in
                            // the meantime from being undone.
                            if (index > 1) {
                                if (mIndex == index) {
                                    mIndex = index - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);

                        }
                    });
                }
            });
        } else {
            // When offline, no dialog was shown, so only the refresh and footer states are reset.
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

    /**
     * 删除收藏的简历
     *
     * @param id 收藏记录id
     */
    private void ypsc_qyxx_qxsc(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The record id is sent as its decimal string; no dialog-free path exists here, so
            // every online removal blocks the screen until its callback runs.
            Globle_Rcw.ypsc_qyxx_qxsc(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String code, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // Success reloads from page 1 rather than removing the row locally, so
                            // the rows and paging restart from the server's current data. The
                            // dialog is dismissed first, and ypsc_qy_lst then shows it again for
                            // page 1.
                            mIndex = 1;
                            ypsc_qy_lst(mIndex);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // A failed removal leaves the list and mIndex unchanged and toasts the
                            // callback's message.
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
