/*
 * Shows a paged list of shop orders in one fixed state, fetched through Globle_Shop.ddmx_Lst_2 and
 * shown in a RecyclerView. The first load, pull-to-refresh and the adapter's load-more callback
 * all go through ddmx_Lst. They share mIndex as the current page and orderList as the rows the
 * adapter draws. A page-1 result replaces the rows and later pages append to them. Tapping an
 * item's content opens the goods detail screen, and tapping its comment button opens the comment
 * screen; both pass the order's spid as "id".
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.OrderYshAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.OrderBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopOrderYshActivity extends BaseOrangeRefreshActivity {
    private TextView mTextPromptNone;
    private RecyclerView mRecyclerView;
    private List<OrderBean> orderList = new ArrayList<>();
    private OrderYshAdapter mAdapter;
    /**
     * Used both as the screen title and as the order state sent with every request.
     */
    private String mState = "已收货";
    /**
     * One-based page number: load-more raises it, refresh resets it to 1, and a failed load-more
     * lowers it again.
     */
    private int mIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(mState);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextPromptNone = (TextView) findViewById(R.id.activity_shop_order_ysh_text_prompt_none);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shop_order_ysh_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given this same orderList instance, so changing the list and then calling
        // notifyDataSetChanged is what updates the screen.
        mAdapter = new OrderYshAdapter(this, orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.shop_order_item_layout_content:
                        Intent intent1 = new Intent(ShopOrderYshActivity.this, ShopGoodsDetailActivity.class);
                        // The position indexes orderList directly, which works because the adapter
                        // draws exactly this list.
                        intent1.putExtra("id", orderList.get(position).getSpid());
                        startActivity(intent1);
                        break;
                    case R.id.shop_order_ysh_item_btn_comment:
                        Intent intent2 = new Intent(ShopOrderYshActivity.this, ShopCommentActivity.class);
                        intent2.putExtra("id", orderList.get(position).getSpid());
                        startActivity(intent2);
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request is sent; a failed request lowers it
                // again, so the next load-more asks for the same page.
                ddmx_Lst(mState, ++mIndex);
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        ddmx_Lst(mState, mIndex);
    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 1, so a successful response replaces the rows instead of
        // appending to them.
        mIndex = 1;
        ddmx_Lst(mState, mIndex);
    }

    /**
     * 订单列表查询
     * @param state string 订单状态
     * @param current 页码
     */
    private void ddmx_Lst(final String state, final int current) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only a first-page load shows the refresh indicator; load-more pages rely on the
            // adapter's own footer.
            if (current == 1) {
                startRefreshing();
            }
            Globle_Shop.ddmx_Lst_2(getApplicationContext(), state, String.valueOf(current), new NormalDataCallbackListener<List<OrderBean>>() {
                @Override
                public void onSuccess(String code, final List<OrderBean> bean) {
                    // 刷新列表
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, the rows from page 2 are added after page 1's rows,
                            // while a new page-1 response starts from an empty list.
                            if (current == 1) {
                                // This runs on the UI thread right before notifyDataSetChanged,
                                // so the list and the adapter stay in step.
                                orderList.clear();
                            }
                            if (bean != null) {
                                orderList.addAll(bean);
                            }
                            stopRefreshing();
                            // The empty-state prompt depends on the merged list, not on this page,
                            // so an empty page 3 keeps earlier rows visible.
                            if (orderList.size() > 0) {
                                mTextPromptNone.setVisibility(View.GONE);
                            }
                            else {
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A null or empty page ends load-more. A non-empty page marks the load
                            // as done, and disableLoadMoreIfNotFullPage turns load-more off when
                            // the rows do not fill the view.
                            if (bean != null && bean.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            }
                            else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshing();
                            if (current > 1) {
                                // The page is rolled back only if nothing has moved mIndex since
                                // this request. For example, a failed page 3 with mIndex still 3
                                // sets it to 2, but if a refresh has reset mIndex to 1 in the
                                // meantime, it stays 1.
                                if (mIndex == current) {
                                    mIndex = current - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        }
        else {
            // Offline, no request is sent. A load-more attempt is rolled back here without
            // checking mIndex, because nothing else ran in between.
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            if (current > 1) {
                mIndex = current - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_ysh;
    }


}
