/*
 * Shows a paged list of shop orders in one fixed state and opens the order detail screen when an
 * item's content area is tapped. ddmx_Lst loads page 1 on start and on pull-to-refresh, replacing
 * orderList. The adapter's load-more callback pre-increments mIndex and appends the next page. The
 * activity subscribes to no events, so the list changes only through refresh or load-more.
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

import org.linphone.adapter.shop.OrderThAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.OrderBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopOrderThActivity extends BaseOrangeRefreshActivity {
    private RecyclerView mRecyclerView;
    private OrderThAdapter mAdapter;
    private TextView mTextPromptNone;
    /**
     * Handed to OrderThAdapter once; click positions index into it, so it is only cleared and
     * appended to.
     */
    private List<OrderBean> orderList=new ArrayList<>();
    /**
     * State string sent with each list request, used as the title and passed to the detail screen.
     */
    private String mState="退货";
    /**
     * Last page requested. It is reset to 1 on refresh, pre-incremented by load-more, and stepped
     * back when that load fails.
     */
    private int mIndex=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mState);
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_th;
    }

    @Override
    public void initView() {
        mTextPromptNone=findViewById(R.id.activity_shop_order_th_text_prompt_none);
        mRecyclerView=findViewById(R.id.activity_shop_order_th_recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new OrderThAdapter(this,orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.shop_order_th_recycler_item_layout_content:
                        Intent intent=new Intent(ShopOrderThActivity.this,ShopOrderDetailActivity.class);
                        // The whole OrderBean travels as an extra, which requires it to be
                        // Serializable or Parcelable.
                        intent.putExtra("data",orderList.get(position));
                        intent.putExtra("state","退货");
                        startActivity(intent);
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The increment comes before the call, so mIndex already holds the requested page;
                // with page 1 shown, the next load-more asks for page 2.
                ddmx_Lst(mState, ++mIndex);
            }
        },mRecyclerView);
    }

    @Override
    public void initEvent() {
        ddmx_Lst(mState,mIndex);
    }

    @Override
    public void onRefresh() {
        mIndex=1;
        ddmx_Lst(mState,mIndex);
    }
    /**
     * Fetches one page for the given state. A current of 1 shows the spinner and replaces the
     * list; higher pages append. Both callbacks switch to the UI thread with runOnUiThread before
     * changing the list or views.
     */
    private void ddmx_Lst(String state, int current){
        if (NetUtils.isConnected(getApplicationContext())){
            if (current==1){
                startRefreshing();
            }
            Globle_Shop.ddmx_Lst_2(getApplicationContext(), state, String.valueOf(current), new NormalDataCallbackListener<List<OrderBean>>() {
                @Override
                public void onSuccess(String msg, List<OrderBean> bean) {
                    runOnUiThread(() -> {
                        if (current==1){
                            orderList.clear();
                        }
                        orderList.addAll(bean);
                        stopRefreshing();
                        if (orderList.size()>0) {
                            mTextPromptNone.setVisibility(View.GONE);
                        }else {
                            mTextPromptNone.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        // A non-empty page finishes the load-more and may switch it off when the
                        // screen is not full. An empty page ends paging.
                        if (bean.size()>0) {
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        }else {
                            mAdapter.loadMoreEnd();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        stopRefreshing();
                        // A failed load-more steps the page back so it is asked for again.
                        if (current>1){
                            // Steps back only if mIndex still equals this page, so a refresh made
                            // in between keeps its reset to 1.
                            if (mIndex==current){
                                mIndex=current-1;
                            }
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(getApplicationContext(),msg);
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            // With no connection no request is sent, so the load-more increment is undone right
            // away, for example 2 back to 1.
            if (current>1){
                mIndex=current-1;
                mAdapter.loadMoreFail();
            }
        }
    }
}
