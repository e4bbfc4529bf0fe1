/*
 * Binds each order to a shop_order_all_item row. bindContent fills the shared content part, and
 * convert picks which action buttons show from the order's state text. All buttons and the content
 * area report taps to the adapter's child-click listener, which decides the action by view id.
 * bindContent is package-visible, so other order adapters in this package can reuse the same
 * content binding.
 */
package org.linphone.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.OrderBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 全部订单的适配器: the buttons shown follow the order's state (待付款: cancel, pay; 待发货: refund;
 * 待收货: confirm, refund; 已收货: review).
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    private Context context;

    public OrderAdapter(Context context, @Nullable List<OrderBean> data) {
        super(R.layout.shop_order_all_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // The content part is bound first, and the state-driven buttons are then set on top of it.
        bindContent(context, helper, item);
        String state = item.getMxzt();
        // States match by exact text, so an unknown state hides all five buttons and leaves only
        // the content tappable.
        helper.setVisible(R.id.shop_order_all_item_btn_cancel, "待付款".equals(state))
                .setVisible(R.id.shop_order_all_item_btn_pay, "待付款".equals(state))
                .setVisible(R.id.shop_order_all_item_btn_tk, "待发货".equals(state) || "待收货".equals(state))
                .setVisible(R.id.shop_order_all_item_btn_qrsh, "待收货".equals(state))
                .setVisible(R.id.shop_order_all_item_btn_comment, "已收货".equals(state))
                .addOnClickListener(R.id.shop_order_item_layout_content)
                .addOnClickListener(R.id.shop_order_all_item_btn_cancel)
                .addOnClickListener(R.id.shop_order_all_item_btn_pay)
                .addOnClickListener(R.id.shop_order_all_item_btn_tk)
                .addOnClickListener(R.id.shop_order_all_item_btn_qrsh)
                .addOnClickListener(R.id.shop_order_all_item_btn_comment);
    }

    /**
     * The part every order row shares (layout shop_order_item_content): time, state, picture, name,
     * package, amount (the package price times the quantity when there is a package) and quantity.
     */
    static void bindContent(Context context, BaseViewHolder helper, OrderBean item) {
        // With tcid 0 the amount is zj; otherwise zj is ignored and the amount is the package
        // price times the quantity. For example, tcid 0 and zj 99.5 give 99.5, while tcid 7, tcjg
        // 30 and sl 3 give 90.
        double je = item.getTcid() == 0 ? item.getZj() : item.getTcjg() * item.getSl();
        helper.setText(R.id.shop_order_item_text_time, item.getXdsj())
                .setText(R.id.shop_order_item_text_state, item.getMxzt())
                .setText(R.id.shop_order_item_text_mc, item.getMc())
                .setText(R.id.shop_order_item_text_tcmc, item.getTcid() == 0 ? "" : "【" + item.getTcmc() + "】")
                .setText(R.id.shop_order_item_text_je, "￥" + LtBaseUtils.formatMoney(je))
                .setText(R.id.shop_order_item_text_sl, "x" + item.getSl());
        // The picture URL comes from the field sl1, not from sl, which is the quantity.
        Glide.with(context).load(item.getSl1()).into((ImageView) helper.getView(R.id.shop_order_item_img));
    }
}
