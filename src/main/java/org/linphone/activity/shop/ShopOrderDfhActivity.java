/*
 * Lists the user's orders in the to-be-shipped state as a paged RecyclerView, fetched page by page
 * through Globle_Shop.ddmx_Lst_2. mIndex is the last page requested: the first load, every refresh
 * and every UpdateShopOrderStateEvent reset it to 1 and replace the list, while load-more
 * increments it and appends. orderList is the list the adapter was built with, so it is changed in
 * place and followed by notifyDataSetChanged. Row buttons open a refund request for the order id
 * or the goods detail for the goods id.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.shop.OrderDfhAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.OrderBean;
import org.linphone.event.UpdateShopOrderStateEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 待发货
 */
public class ShopOrderDfhActivity extends BaseOrangeRefreshActivity {

    private TextView mTextPromptNone;
    private RecyclerView mRecyclerView;
    private OrderDfhAdapter mAdapter;
    private List<OrderBean> orderList = new ArrayList<>();

    /**
     * Page numbers start at 1; page 1 is what triggers the refresh indicator and the
     * clear-before-add.
     */
    private int mIndex = 1;
    /**
     * Sent as the order-state filter on every request.
     */
    private String mState = "待发货";

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_dfh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("待发货");
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextPromptNone = findViewById(R.id.activity_shop_order_dfh_text_prompt_none);
        mRecyclerView = findViewById(R.id.activity_shop_order_dfh_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OrderDfhAdapter(this, orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.shop_order_dfh_item_btn_tk: //申请退款
                    Intent intent = new Intent(ShopOrderDfhActivity.this, ApplyRefundActivity.class);
                    // The clicked row is looked up in orderList by adapter position, so the list
                    // must stay in step with what the adapter shows.
                    intent.putExtra("id", orderList.get(position).getId());
                    startActivity(intent);
                    break;
                case R.id.shop_order_item_layout_content:
                    Intent intent1 = new Intent(ShopOrderDfhActivity.this, ShopGoodsDetailActivity.class);
                    intent1.putExtra("id", orderList.get(position).getSpid());
                    startActivity(intent1);
                    break;
            }
        });

        // Pre-increment, so the request asks for the next page; e.g. after page 2 has loaded,
        // load-more sets mIndex to 3 and requests page 3.
        mAdapter.setOnLoadMoreListener(() -> ddmx_Lst(mState, ++mIndex), mRecyclerView);
    }

    @Override
    public void initEvent() {
        ddmx_Lst(mState, mIndex);
    }

    @Override
    public void onRefresh() {
        mIndex = 1;
        ddmx_Lst(mState, mIndex);
    }

    /**
     * 订单列表
     *
     * @param mxzt  订单状态
     * @param pageN 当前页
     */
    private void ddmx_Lst(String mxzt, int pageN) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only a first-page load shows the pull-to-refresh spinner; load-more uses the adapter
            // footer instead.
            if (pageN == 1) {
                startRefreshing();
            }
            Globle_Shop.ddmx_Lst_2(getApplicationContext(), mxzt, String.valueOf(pageN), new NormalDataCallbackListener<List<OrderBean>>() {
                @Override
                public void onSuccess(String key, List<OrderBean> list) {
                    runOnUiThread(() -> {
                        if (pageN == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(list);
                        stopRefreshing();
                        if (orderList.size() > 0) {
                            mTextPromptNone.setVisibility(View.GONE);
                        } else {
                            mTextPromptNone.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends load-more; a non-empty one completes it, and
                        // disableLoadMoreIfNotFullPage stops further loads when the rows don't
                        // fill the screen.
                        if (list.size() > 0) {
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        stopRefreshing();
                        // On error a load-more steps the page number back, so a later load-more
                        // asks for the same page again.
                        if (pageN > 1) {
                            // Stepped back only if no refresh reset mIndex while this request ran:
                            // a failed page 3 returns mIndex to 2, but a reset 1 is left alone.
                            if (mIndex == pageN) {
                                mIndex = pageN - 1;
                            }
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(getApplicationContext(), msg);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            // Offline, the load-more increment is undone directly, since no request is in flight
            // that a refresh could overlap.
            if (pageN > 1) {
                mIndex = pageN - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopOrderStateEvent event) {
        // Any order state change reloads the list from page 1.
        mIndex = 1;
        ddmx_Lst(mState, mIndex);
    }

}
