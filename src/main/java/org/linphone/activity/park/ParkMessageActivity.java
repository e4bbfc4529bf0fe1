/*
 * Pull-to-refresh list of CtMessageBean items fetched page by page with Globle_Park.PushMsgList
 * and shown by the inner MessageAdapter. mCurrent holds the last page that loaded successfully. A
 * refresh resets it to 1, load-more asks for mCurrent + 1, and only onSuccess stores the new page
 * number, so a failed page is asked for again on the next attempt. Every outcome, offline
 * included, ends the refresh spinner and settles the load-more state.
 */
package org.linphone.activity.park;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.park.CtMessageBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 停车 - 消息: the parking messages of the user, newest first, a page at a time.
 */
public class ParkMessageActivity extends BaseActivity {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private MessageAdapter mAdapter;
    private List<CtMessageBean> mList = new ArrayList<>();
    /**
     * Last page loaded successfully; 1 for the first load and after every refresh.
     */
    private int mCurrent = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("消息");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_message;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_park_message_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset before the request, so the next load-more after a refresh asks for page 2.
            mCurrent = 1;
            PushMsgList(mCurrent);
        });

        mRv = (RecyclerView) findViewById(R.id.activity_park_message_rv);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(divider);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(mList);
        mRv.setAdapter(mAdapter);
        // Asks for the next page without changing mCurrent; the page number is stored only once
        // that page arrives.
        mAdapter.setOnLoadMoreListener(() -> PushMsgList(mCurrent + 1), mRv);
    }

    @Override
    public void initEvent() {
        PushMsgList(mCurrent);
    }

    private void PushMsgList(final int current) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The page number goes as a string in the third slot; the first two are sent empty.
            Globle_Park.PushMsgList(getApplicationContext(), "", "", current + "", new NormalDataCallbackListener<List<CtMessageBean>>() {
                @Override
                public void onSuccess(String msg, final List<CtMessageBean> data) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        // Committed only on success, so a failed load-more keeps the old number
                        // and retries the same page.
                        mCurrent = current;
                        // Page 1 replaces the list, whether it came from the first load or a
                        // refresh; later pages append.
                        if (current == 1) {
                            mList.clear();
                        }
                        mList.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        // A non-empty page re-arms load-more, and disableLoadMoreIfNotFullPage
                        // switches it off when the rows do not fill the list; an empty page ends
                        // load-more.
                        if (data.size() > 0) {
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRv);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        // The empty view appears only when no message has been loaded at all.
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        // Used for both refresh and load-more failures; the rows already shown
                        // stay in place.
                        mAdapter.loadMoreFail();
                        ToastUtils.showToast(getApplicationContext(), msg);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // Offline also ends the spinner and marks load-more failed, so neither stays stuck in
            // loading.
            mRefreshLayout.finishRefresh();
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Binds each message's title, content and add date into its item row.
     */
    private class MessageAdapter extends BaseQuickAdapter<CtMessageBean, BaseViewHolder> {

        public MessageAdapter(@Nullable List<CtMessageBean> data) {
            super(R.layout.activity_park_message_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CtMessageBean item) {
            helper.setText(R.id.activity_park_message_item_text_title, item.getTitle())
                    .setText(R.id.activity_park_message_item_text_content, item.getContent())
                    .setText(R.id.activity_park_message_item_text_time, item.getAdddate());
        }
    }
}
