/*
 * Lists received orders. OrderAdapter.bindContent fills the order body, and the body and the
 * review button are child clicks that the host tells apart by view id.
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
 * 订单的适配器 (已收货: review the product).
 */
public class OrderYshAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Kept for OrderAdapter.bindContent; the base class's own context is not used in this adapter.
     */
    private Context context;

    public OrderYshAdapter(Context context, @Nullable List<OrderBean> data) {
        super(R.layout.shop_order_ysh_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        OrderAdapter.bindContent(context, helper, item);
        helper.addOnClickListener(R.id.shop_order_item_layout_content)
                .addOnClickListener(R.id.shop_order_ysh_item_btn_comment);
    }
}
