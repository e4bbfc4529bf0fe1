/*
 * Pages through application records fetched from Globle_Rcw.ypsc_qy_lst with the category string
 * "工作申请". Page 1 rebuilds the list, and later pages are appended through the adapter's load-more
 * callback. mIndex holds the last page requested and is shared by the first load, pull-to-refresh,
 * load-more and the return from the invite screen. Each of these either resets mIndex to 1 or
 * increments it before calling ypsc_qy_lst. Each row can open RcwInviteActivity for a result or
 * open RcwCVPreviewActivity, and a RESULT_OK return from the invite screen reloads the list from
 * page 1.
 */
package org.linphone.activity.rcw.qy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import org.linphone.adapter.rcw.RcwQyAcceptAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.rcw.RcwYpBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 应聘列表
 */
public class RcwQyAcceptActivity extends BaseRefreshActivity {

    private ProbarDialog mProbarDialog;

    private RecyclerView mRecyclerView;
    private RcwQyAcceptAdapter mAdapter;
    private List<RcwYpBean> mList = new ArrayList<>();
    private ImageView mImgNone;
    /**
     * Last page requested, counted from 1: the first load sends "1".
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_qy_accept;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("应聘列表");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        // A tap outside can close the dialog while the request is still running; the request goes
        // on, and its callback still calls dismiss.
        mProbarDialog.setCanceledOnTouchOutside(true);

        mImgNone = (ImageView) findViewById(R.id.activity_rcw_qy_accept_img_none);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_qy_accept_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new RcwQyAcceptAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rcw_qy_accept_item_btn_yq:
                        Intent intent = new Intent(RcwQyAcceptActivity.this, RcwInviteActivity.class);
                        // The invite screen receives the tapped row's qzbh and ypzw. It is started
                        // for a result so that onActivityResult can reload the list afterwards.
                        intent.putExtra("qzbh", mList.get(position).getQzbh());
                        intent.putExtra("ypzw", mList.get(position).getYpzw());
                        startActivityForResult(intent, REQUEST_INVITE);
                        break;
                    case R.id.rcw_qy_accept_item_btn_ck:
                        Intent intentCV = new Intent(RcwQyAcceptActivity.this, RcwCVPreviewActivity.class);
                        // The preview receives the row's qzbh as "id" and the row's own id as
                        // "ypid".
                        intentCV.putExtra("id", mList.get(position).getQzbh());
                        intentCV.putExtra("ypid", mList.get(position).getId());
                        startActivity(intentCV);
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request. For example, with pages 1 and 2 loaded, mIndex
                // becomes 3 and page "3" is requested; if that fails, it steps back to 2.
                ++mIndex;
                ypsc_qy_lst(mIndex);
            }
        }, mRecyclerView);
    }

    /**
     * Request code that onActivityResult checks to recognise the result coming back from the
     * invite screen.
     */
    private static final int REQUEST_INVITE = 0x111;

    @Override
    public void initEvent() {
        ypsc_qy_lst(mIndex);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes a successful load clear the list instead of appending to it.
        mIndex = 1;
        ypsc_qy_lst(mIndex);
    }

    /**
     * Page 1 stands for a fresh load: it shows the blocking dialog and, on success, replaces the
     * list; every later page only appends. A failed or offline load-more steps the page counter
     * back and marks the footer failed.
     */
    private void ypsc_qy_lst(final int pageIndex) {
        if (NetUtils.isConnected(getApplicationContext())) {
            if (pageIndex == 1) {
                // Later pages show no dialog, because the adapter's load-more footer shows
                // progress for them.
                mProbarDialog.show();
            }
            Globle_Rcw.ypsc_qy_lst(getApplicationContext(),"工作申请",String.valueOf(pageIndex), new NormalDataCallbackListener<List<RcwYpBean>>() {
                @Override
                public void onSuccess(String code, List<RcwYpBean> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For page 1, clearing and refilling happen in the same UI-thread run,
                            // so the adapter is never notified of an empty list in between.
                            if (pageIndex == 1) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            stopRefreshing();
                            mProbarDialog.dismiss();
                            mAdapter.notifyDataSetChanged();
                            // Emptiness is judged on the whole merged list, not on this page, so
                            // an empty later page leaves the placeholder hidden while older rows
                            // remain.
                            if (mList.size() != 0) {
                                mImgNone.setVisibility(View.GONE);
                            } else {
                                mImgNone.setVisibility(View.VISIBLE);
                            }
                            // Only an empty page ends paging. Any non-empty page, however short,
                            // lets the next scroll request one more page; for example, page 3
                            // coming back with 0 rows shows the end footer.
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
                            // A failure on page 1 leaves mIndex at 1 and does not touch the
                            // load-more footer.
                            if (pageIndex > 1) {
                                // The step back happens only if nothing has moved mIndex since
                                // this request. For example, a refresh that reset mIndex to 1
                                // while page 3 was loading keeps it at 1 rather than dropping it
                                // to 2.
                                if (mIndex == pageIndex) {
                                    mIndex = pageIndex - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // When offline, the dialog was never shown, so only the refresh state and the footer
            // need resetting.
            stopRefreshing();
            if (pageIndex > 1) {
                if (mIndex == pageIndex) {
                    mIndex = pageIndex - 1;
                }
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK coming back from the invite screen reloads the list; a cancelled invite
        // leaves the rows and mIndex unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_INVITE) {
            mIndex = 1;
            ypsc_qy_lst(mIndex);
        }
    }


}
