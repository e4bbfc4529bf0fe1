/*
 * Shows the products recommended on a product's detail page, with name, price and picture. The
 * price is ￥ plus LtBaseUtils.formatMoney of jg.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.GoodsBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 商品详情推荐商品的适配器
 */
public class ShopGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public ShopGoodsAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.shop_goods_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.shop_goods_item_text_mc, item.getMc())
                .setText(R.id.shop_goods_item_text_jg, "￥" + LtBaseUtils.formatMoney(item.getJg()));
        // Glide uses the base adapter's context. A new load into the recycled ImageView replaces
        // that view's earlier request.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_goods_item_img));
    }
}
