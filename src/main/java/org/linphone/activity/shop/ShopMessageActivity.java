/*
 * Shows the shop message list and opens a message's details when one is tapped. onCreate builds
 * the vertical list and then loads it. The first load and each pull-to-refresh both go through
 * MsgList, which fetches the whole list from Globle_Shop and, on success, replaces the contents of
 * mList on the UI thread. The loading indicator and the refresh state are cleared on every
 * outcome: success, error or no network.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.ltlinphone.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.ShopMessageAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.ShopMessageBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopMessageActivity extends BaseOrangeRefreshActivity {

    /**
     * Backing list for mAdapter; it is handed to the adapter in initView and read by position in
     * the item-click handler.
     */
    private List<ShopMessageBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ShopMessageAdapter mAdapter;
    private AVLoadingIndicatorView mLoadingView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.activity_shop_message_probar);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shop_message_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Items are separated by a thin divider drawn from line_decoration_thin.
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new ShopMessageAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // A tap sends the tapped message bean under the key "bean"; ShopMessageDetailActivity
        // reads it back with getParcelableExtra under that same key.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent(ShopMessageActivity.this,ShopMessageDetailActivity.class);
            intent.putExtra("bean",mList.get(position));
            startActivity(intent);
        });
    }

    @Override
    public void initEvent() {
        MsgList();
    }

    /**
     * Pull-to-refresh fetches the full list again; there is no paging, so the result replaces the
     * list rather than extending it.
     */
    @Override
    public void onRefresh() {
        MsgList();
    }

    /**
     * 获取消息中心列表
     */
    private void MsgList() {
        if (NetUtils.isConnected(getApplicationContext())) {
            mLoadingView.show();
            // Both callbacks post their view and list work through runOnUiThread, so mList and the
            // views are only changed on the UI thread.
            Globle_Shop.MsgList(getApplicationContext(), new NormalDataCallbackListener<List<ShopMessageBean>>() {
                @Override
                public void onSuccess(String code, List<ShopMessageBean> data) {
                    // mList is cleared and refilled on the UI thread right before
                    // notifyDataSetChanged, so the adapter's list matches what is drawn.
                    ShopMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(data);
                            mLoadingView.hide();
                            stopRefreshing();
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // On error the list already shown stays as it is; only the indicators are
                    // cleared and the message is shown as a toast.
                    ShopMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.hide();
                            stopRefreshing();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Offline, no request is sent; the indicator is hidden, any running refresh is
            // stopped and the network prompt shown instead.
            mLoadingView.hide();
            stopRefreshing();
            LtBaseUtils.showNetBreakPrompt();
        }
    }

}
