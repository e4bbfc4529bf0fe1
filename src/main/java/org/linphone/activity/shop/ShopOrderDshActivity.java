/*
 * Shows a paged list of shop orders in one fixed state. From each order the user can confirm
 * receipt, open the logistics screen, apply for a refund or open the ordered goods. Loading uses
 * the same page scheme throughout: ddmx_Lst with page 1 replaces orderList, higher pages append,
 * and mIndex records the last page asked for. A confirmed receipt through ddmx_sh and every
 * UpdateShopOrderStateEvent both reload from page 1. The activity is registered with EventBus from
 * onCreate until onDestroy.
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
import org.linphone.adapter.shop.OrderDshAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.OrderBean;
import org.linphone.event.UpdateShopOrderStateEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopOrderDshActivity extends BaseOrangeRefreshActivity {
    private RecyclerView mRecyclerView;
    private OrderDshAdapter mAdapter;
    private TextView mTextPromptNone;
    /**
     * Handed to OrderDshAdapter once. Click positions index into it, so it is only cleared and
     * appended to, never reassigned.
     */
    private List<OrderBean> orderList=new ArrayList<>();
    private String mState="待收货";
    /**
     * Last page requested. It is reset to 1 for fresh loads, pre-incremented by load-more, and
     * stepped back when that load fails.
     */
    private int mIndex=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mState);
        // Paired with the unregister in onDestroy so order-state events are received only while
        // this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_dsh;
    }
    @Override
    public void initView() {
        mTextPromptNone=findViewById(R.id.activity_shop_order_dsh_text_prompt_none);
        mRecyclerView=findViewById(R.id.activity_shop_order_dsh_recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new OrderDshAdapter(this,orderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.shop_order_dsh_item_btn_qrsh:
                        // 确认收货
                        ddmx_sh(orderList.get(position).getId());
                        break;
                    case R.id.shop_order_dsh_item_btn_wlxx:
                        // 物流信息
                        Intent intent=new Intent(ShopOrderDshActivity.this,ShopWlActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.shop_order_dsh_item_btn_sqtk:
                        // 申请退款
                        Intent intent1=new Intent(ShopOrderDshActivity.this, ApplyRefundActivity.class);
                        // The refund screen receives only the order id, under the key id.
                        intent1.putExtra("id",orderList.get(position).getId());
                        startActivity(intent1);
                        break;
                    case R.id.shop_order_item_layout_content:
                        Intent intent2=new Intent(ShopOrderDshActivity.this,ShopGoodsDetailActivity.class);
                        // The goods screen is opened with the order's spid, not with the order id.
                        intent2.putExtra("id",orderList.get(position).getSpid());
                        startActivity(intent2);
                        break;

                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The increment happens before the call, so mIndex already equals the page
                // requested; with page 2 shown, the next load-more asks for page 3.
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
     * Fetches one page for the given state. A current of 1 shows the refresh spinner and replaces
     * the list; higher pages append. Results are moved to the UI thread with runOnUiThread before
     * the list, the views or the adapter are touched.
     */
    private void ddmx_Lst(String state,int current){
        if (NetUtils.isConnected(getApplicationContext())){
            if (current==1){
                startRefreshing();
            }
            Globle_Shop.ddmx_Lst_2(getApplicationContext(), state, String.valueOf(current), new NormalDataCallbackListener<List<OrderBean>>() {
                @Override
                public void onSuccess(String msg, List<OrderBean> bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (current==1){
                                orderList.clear();
                            }
                            // A null result is treated as an empty page. Nothing is appended, and
                            // the check below then ends load-more.
                            if (bean!=null) {
                                orderList.addAll(bean);
                            }
                            stopRefreshing();
                            if (orderList.size()>0) {
                                mTextPromptNone.setVisibility(View.GONE);
                            }else {
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Rows on this page finish the load-more and let the adapter turn it
                            // off when the screen is not full. A null or empty page ends paging
                            // for this list.
                            if (bean!=null && bean.size()>0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRefreshing();
                            // A failed load-more steps the page back so it is asked for again.
                            if (current>1){
                                // Steps back only when no later request has moved mIndex, so a
                                // refresh that already reset it to 1 is not overwritten by a late
                                // page-3 failure.
                                if (mIndex==current){
                                    mIndex=current-1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            // With no connection nothing is sent, so the increment made by load-more is undone
            // straight away, for example 3 back to 2.
            if (current>1){
                mIndex=current-1;
                mAdapter.loadMoreFail();
            }
        }
    }
    /**
     * Sends the receipt confirmation for order ddid. Success shows a fixed toast and reloads from
     * page 1. Failure shows the server message and leaves the list unchanged. With no connection,
     * only the network toast appears.
     */
    private void ddmx_sh(int ddid){
        if (NetUtils.isConnected(getApplicationContext())){

            Globle_Shop.ddmx_sh(getApplicationContext(), String.valueOf(ddid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),"确认收货成功");
                            mIndex=1;
                            ddmx_Lst(mState,mIndex);
                        }
                    });

                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });

                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopOrderStateEvent event){
        mIndex=1;
        ddmx_Lst(mState,mIndex);
    }
}
