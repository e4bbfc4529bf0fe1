/*
 * Lists the user's shop orders page by page and runs the actions on each order row. ddmx_Lst loads
 * a page from Globle_Shop: page 1 replaces orderList, later pages are appended to it, and mIndex
 * tracks the last page asked for so load-more can request the next one. Cancelling an order and
 * confirming receipt call the server and then reload from page 1. The two EventBus events this
 * activity subscribes to between onCreate and onDestroy also reload from page 1. All list and view
 * changes made from network callbacks are posted to the UI thread.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.shop.OrderAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.OrderBean;
import org.linphone.event.UpdateShopOrderStateEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopOrderActivity extends BaseOrangeRefreshActivity {

    private RecyclerView mRecyclerView;
    private List<OrderBean> orderList = new ArrayList<>();
    private OrderAdapter mAdapter;
    private TextView mTextPromptNone;
    private ProbarDialog mProbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("全部订单");
        // Registration here is paired with unregister in onDestroy; the onEvent subscribers
        // receive events only while the activity is registered.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbar = new ProbarDialog(this);
        mTextPromptNone = (TextView) findViewById(R.id.activity_shop_order_text_prompt_none);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shop_order_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new OrderAdapter(this, orderList);
        mRecyclerView
                .setAdapter(mAdapter);

        // The buttons in an order row are told apart by view id. The content and comment actions
        // pass the goods id from getSpid, while refund, cancel and receipt use the order id from
        // getId.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.shop_order_item_layout_content:
                    Intent intent = new Intent(ShopOrderActivity.this, ShopGoodsDetailActivity.class);
                    intent.putExtra("id", orderList.get(position).getSpid());
                    startActivity(intent);
                    break;
                case R.id.shop_order_all_item_btn_cancel:
                    final int orderId = orderList.get(position).getId();
                    // The confirming label sits on the negative button, so onNegative runs the
                    // cancellation; the positive button has no callback and only closes the
                    // dialog.
                    new MaterialDialog.Builder(ShopOrderActivity.this)
                            .title("取消订单")
                            .content("确定要取消该订单吗？")
                            .negativeText("确定")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Uses the id read when the dialog opened, so a list reload
                                    // while the dialog is open does not change the order.
                                    ddmx_qx(orderId);
                                }
                            })
                            .positiveText("取消")
                            .build().show();
                    break;
                // Payment goes through the order detail screen, which is passed the whole order
                // under "data" and the state string under "state".
                case R.id.shop_order_all_item_btn_pay:
                    Intent intent1 = new Intent(this, ShopOrderDetailActivity.class);
                    intent1.putExtra("state","待付款");
                    intent1.putExtra("data",orderList.get(position));
                    startActivity(intent1);
                    break;
                case R.id.shop_order_all_item_btn_qrsh:
                    // Receipt is confirmed at once, with no dialog in between.
                    ddmx_sh(orderList.get(position).getId());
                    break;
                case R.id.shop_order_all_item_btn_comment:
                    Intent intent2=new Intent(this, ShopCommentActivity.class);
                    intent2.putExtra("id", orderList.get(position).getSpid());
                    startActivity(intent2);
                    break;
                case R.id.shop_order_all_item_btn_tk:
                    Intent intent3= new Intent(this,ApplyRefundActivity.class);
                    intent3.putExtra("id", orderList.get(position).getId());
                    startActivity(intent3);
                    break;
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mIndex is incremented before the request and is stepped back on error or offline,
                // so a failed page is asked for again on the next load-more.
                ddmx_Lst(mState, ++mIndex);
            }
        }, mRecyclerView);
    }

    /**
     * Filter passed as the state argument of every list request; no code here changes it from
     * empty.
     */
    private String mState = "";
    /**
     * Number of the last page requested, counting from 1; onRefresh and every reload after an
     * action or event set it back to 1.
     */
    private int mIndex = 1;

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
     * 获取订单列表
     */
    private void ddmx_Lst(String state, int current) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only a first-page load starts the pull-to-refresh indicator; a later page is shown
            // by the adapter's load-more footer instead.
            if (current == 1) {
                startRefreshing();
            }
            Globle_Shop.ddmx_Lst_2(getApplicationContext(), state, String.valueOf(current), new NormalDataCallbackListener<List<OrderBean>>() {
                @Override
                public void onSuccess(String code, List<OrderBean> data) {
                    ShopOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a refresh (current 1) clears the old rows before adding
                            // the page, while current 3 appends to the two pages already shown.
                            if (current == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(data);
                            stopRefreshing();
                            // The "no orders" prompt depends on the whole list, not on this page,
                            // so an empty later page keeps the prompt hidden while earlier rows
                            // are shown.
                            if (orderList.size() > 0) {
                                mTextPromptNone.setVisibility(View.GONE);
                            } else {
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A non-empty page allows another load-more, unless the rows do not
                            // fill the screen, in which case disableLoadMoreIfNotFullPage turns it
                            // off. An empty page ends paging with loadMoreEnd.
                            if (data.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    ShopOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error a failed load-more marks its footer failed and steps the
                            // page back.
                            stopRefreshing();
                            if (current > 1) {
                                // The step back happens only if mIndex still equals this request's
                                // page. For example, if load-more for page 3 fails, mIndex goes
                                // from 3 to 2 and the next load-more asks for page 3 again. If a
                                // refresh reset mIndex to 1 while the request was running, mIndex
                                // is left at 1.
                                if (mIndex == current) {
                                    mIndex = current - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Offline, no request is sent; the refresh is stopped and a load-more steps mIndex
            // back.
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            // Unlike the error branch, this step back needs no check, because it runs
            // synchronously before any other call could change mIndex.
            if (current > 1) {
                mIndex = current - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 取消订单
     */
    private void ddmx_qx(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The progress dialog is dismissed on both success and error.
            mProbar.show();
            Globle_Shop.ddmx_qx(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String code, Object data) {
                    ShopOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloading from page 1 rebuilds the whole list from the server after
                            // the cancel.
                            mProbar.dismiss();
                            mIndex = 1;
                            ddmx_Lst(mState, mIndex);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    ShopOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 确认收货
     */
    private void ddmx_sh(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // No progress dialog is shown here. Success shows a toast and reloads from page 1, and
            // error only shows the server message.
            Globle_Shop.ddmx_sh(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String code, Object data) {
                    ShopOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "确认收货成功");
                            mIndex = 1;
                            ddmx_Lst(mState, mIndex);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    ShopOrderActivity.this.runOnUiThread(new Runnable() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so events posted after the activity
        // is destroyed are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly; any order-state event
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopOrderStateEvent event) {
        mIndex = 1;
        ddmx_Lst(mState, mIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        // Only result code 0 triggers a reload; any other code leaves the list as it is.
        if (event.getResultCode() == 0) {
            mIndex = 1;
            ddmx_Lst(mState, mIndex);
        }
    }

}
