/*
 * Shows each favourited product with picture, name, price and shelf state. The price is ￥ plus
 * LtBaseUtils.formatMoney of jg, and the shelf text (sxj) is shown as received.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.CollectBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 商品收藏的适配器: picture, name, price and shelf state of each favourite.
 */
public class ShopCollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public ShopCollectAdapter(@Nullable List<CollectBean> data) {
        super(R.layout.shop_collect_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        helper.setText(R.id.shop_collect_item_text_mc, item.getMc())
                .setText(R.id.shop_collect_item_text_jg, "￥" + LtBaseUtils.formatMoney(item.getJg()))
                .setText(R.id.shop_collect_item_text_sxj, item.getSxj());
        // Glide loads with the base adapter's context into the recycled ImageView, so the new
        // item's picture replaces the old one's in a reused row.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_collect_item_img));
    }
}
