/*
 * Shows each cart row chosen for an order as a read-only line with name, bracketed package name,
 * unit price, quantity and a Glide-loaded picture. Price follows the same rule as the cart: a row
 * with a package uses the package price.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.ShoppingCarBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 订单确认的商品列表: the chosen cart rows with package, unit price and quantity.
 */
public class OrderConfirmationAdapter extends BaseQuickAdapter<ShoppingCarBean.SjBean.CarsBean, BaseViewHolder> {

    public OrderConfirmationAdapter(@Nullable List<ShoppingCarBean.SjBean.CarsBean> data) {
        super(R.layout.shop_order_confirmation_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarBean.SjBean.CarsBean item) {
        // A tcid of 0 means no package. For example, tcid 0 with jg 12.5 shows ￥ plus
        // LtBaseUtils.formatMoney(12.5), while tcid 3 shows tcjg instead and adds the bracketed
        // tcmc.
        double jg = item.getTcid() == 0 ? item.getJg() : item.getTcjg();
        helper.setText(R.id.shop_order_confirmation_item_text_mc, item.getMc())
                .setText(R.id.shop_order_confirmation_item_text_tcmc, item.getTcid() == 0 ? "" : "【" + item.getTcmc() + "】")
                .setText(R.id.shop_order_confirmation_item_text_jg, "￥" + LtBaseUtils.formatMoney(jg))
                .setText(R.id.shop_order_confirmation_item_text_sl, "x" + item.getSl());
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_order_confirmation_item_img));
    }
}
