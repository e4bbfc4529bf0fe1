/*
 * Shows a paged list of shop orders in one fixed state, fetched through Globle_Shop.ddmx_Lst_2,
 * and lets the user pay for an order, cancel it or open its goods. Every load goes through
 * ddmx_Lst. The first load in initEvent, pull-to-refresh, a successful cancel and a payment event
 * all reset mIndex to 1 and replace the list. The adapter's load-more callback advances mIndex and
 * appends the next page instead. mOrderList is handed to OrderDfkAdapter once and is changed in
 * place before the adapter is notified. The activity is registered with EventBus from onCreate
 * until onDestroy to hear payment results.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.shop.OrderDfkAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.OrderBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopOrderDfkActivity extends BaseOrangeRefreshActivity {
    private RecyclerView mRecyclerView;
    private OrderDfkAdapter mAdapter;
    private TextView mTextPromptNone;
    /**
     * Click positions reported by the adapter are used as indexes into this list, so it is only
     * cleared and appended to, never reassigned.
     */
    private List<OrderBean> mOrderList=new ArrayList<>();
    /**
     * State string sent with every list request and also used as the screen title.
     */
    private String mState="待付款";
    private ProbarDialog mProbar;
    /**
     * Page number of the last page requested. It starts at 1 and is reset to 1 by refresh, cancel
     * and payment events. Load-more pre-increments it, and a failed load-more steps it back.
     */
    private int mIndex=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mState);
        // Registered before the first load and paired with the unregister in onDestroy, so payment
        // results are delivered only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_dfk;
    }
    @Override
    public void initView() {
        mProbar=new ProbarDialog(this);
        mTextPromptNone=findViewById(R.id.activity_shop_order_dfk_text_prompt_none);
        mRecyclerView=findViewById(R.id.activity_shop_order_dfk_recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new OrderDfkAdapter(this,mOrderList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.shop_order_dfk_item_btn_pay:
                    // 去支付
                    Intent intent=new Intent(this,ShopOrderDetailActivity.class);
                    intent.putExtra("state","待付款");
                    // The whole OrderBean goes as an extra alongside the state string, which
                    // requires it to be Serializable or Parcelable.
                    intent.putExtra("data",mOrderList.get(position));
                    startActivity(intent);
                    break;
                case R.id.shop_order_dfk_item_btn_cancel:
                    // The id is read at click time and captured by the dialog lambda. The order
                    // cancelled is therefore the one whose button was pressed, even if the list
                    // reloads before the user confirms.
                    int ddid=mOrderList.get(position).getId();
                    new MaterialDialog.Builder(this)
                            .title("取消订单")
                            .content("确定要取消该订单吗？")
                            .positiveText("确定")
                            .onPositive((dialog, which) -> ddmx_qx(ddid))
                            .negativeText("放弃")
                            .positiveColorRes(R.color.lightred)
                            .negativeColorRes(R.color.hint_grey)
                            .build().show();
                    break;
                case R.id.shop_order_item_layout_content:
                    // 去看商品
                    Intent intent1=new Intent(this,ShopGoodsDetailActivity.class);
                    intent1.putExtra("id",mOrderList.get(position).getSpid());
                    startActivity(intent1);
                    break;
            }
        });
        // The page number is incremented before the call, so mIndex already holds the page being
        // requested. For example, with page 2 shown, reaching the end requests page 3 and sets
        // mIndex to 3.
        mAdapter.setOnLoadMoreListener(() -> ddmx_Lst(mState,++mIndex),mRecyclerView);
    }

    @Override
    public void initEvent() {
        ddmx_Lst(mState,mIndex);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler clear the list instead of appending to
        // it.
        mIndex=1;
        ddmx_Lst(mState,mIndex);
    }

    /**
     * Fetches one page for the given state. A current of 1 is a fresh load that shows the refresh
     * spinner and replaces the list; any higher value appends. Both callbacks hop to the UI thread
     * with runOnUiThread before touching the list, the views or the adapter.
     */
    private void ddmx_Lst(String state,int current){
        if (NetUtils.isConnected(getApplicationContext())){
            if (current==1){
                startRefreshing();
            }
            Globle_Shop.ddmx_Lst_2(getApplicationContext(), state, String.valueOf(current), new NormalDataCallbackListener<List<OrderBean>>() {
                @Override
                public void onSuccess(String msg, List<OrderBean> bean) {
                    runOnUiThread(() -> {
                        if (current==1){
                            mOrderList.clear();
                        }
                        mOrderList.addAll(bean);
                        stopRefreshing();
                        // The empty prompt depends on the whole list, not on this page, so an
                        // empty page 3 keeps the rows from pages 1 and 2 visible.
                        if (mOrderList.size()>0) {
                            mTextPromptNone.setVisibility(View.GONE);
                        }else {
                            mTextPromptNone.setVisibility(View.VISIBLE);
                        }
                            mAdapter.notifyDataSetChanged();
                        // A non-empty page finishes this load-more and lets the adapter switch
                        // load-more off when the rows do not fill the screen. An empty page ends
                        // paging; for example, page 4 returning no rows stops further requests.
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
                            // Steps back only if no newer request has moved mIndex. If a refresh
                            // has already reset it to 1, a late failure of page 3 leaves it at 1.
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
            // With no connection nothing is sent, so the increment made by load-more is undone at
            // once. For example, 3 goes back to 2, and the next scroll asks for page 3 again.
            if (current>1){
                mIndex=current-1;
                mAdapter.loadMoreFail();
            }
        }
    }
    /**
     * Sends the cancel for order ddid behind the progress dialog. On success it dismisses the
     * dialog and fetches the list again from page 1. On failure it only dismisses the dialog and
     * shows the server message.
     */
    private void ddmx_qx(int ddid){
        if (NetUtils.isConnected(getApplicationContext())){
            mProbar.show();
            Globle_Shop.ddmx_qx(getApplicationContext(), String.valueOf(ddid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(() -> {mProbar.dismiss();
                        mIndex=1;
                            ddmx_Lst(mState,mIndex);});
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {mProbar.dismiss();
                        ToastUtils.showToast(getApplicationContext(),msg);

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
    public void onEvent(UpdateWxpayCallbackEvent event){
        // Only a result code of 0 reloads from page 1; any other code leaves the list as it is.
        if (event.getResultCode()==0){
            mIndex=1;
            ddmx_Lst(mState,mIndex);
        }
    }
}
