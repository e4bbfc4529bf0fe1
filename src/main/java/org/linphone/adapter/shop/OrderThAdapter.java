/*
 * Lists orders with a refund request. OrderAdapter.bindContent fills the common order body, then
 * the request state (sqzt) and reason (sqbz) go into their own views. Only the content layout is a
 * child click; there are no action buttons.
 */
package org.linphone.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.OrderBean;

/**
 * 退货订单的适配器: the order with the state of its refund request and the reason given.
 */
public class OrderThAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    private Context context;

    public OrderThAdapter(Context context, @Nullable List<OrderBean> data) {
        super(R.layout.shop_order_th_recycler_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        OrderAdapter.bindContent(context, helper, item);
        // sqzt and sqbz are shown as given. The content id here belongs to the th layout, not the
        // shop_order_item_layout_content id the other order lists register.
        helper.setText(R.id.shop_order_th_recycler_item_text_sqzt, item.getSqzt())
                .setText(R.id.shop_order_th_recycler_item_text_sqbz, item.getSqbz())
                .addOnClickListener(R.id.shop_order_th_recycler_item_layout_content);
    }
}
