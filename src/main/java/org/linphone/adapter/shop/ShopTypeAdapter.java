/*
 * Shows the products of a chosen category with name, title, price, sales and a picture. The price
 * is ￥ plus LtBaseUtils.formatMoney of jg, and the sales count is prefixed with 已售 (sold).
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

import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 分类商品列表的适配器: picture, name, title, price and sales.
 */
public class ShopTypeAdapter extends BaseQuickAdapter<HotGoodsBean, BaseViewHolder> {
    /**
     * Used for Glide in place of the base class's context, so image requests follow the lifecycle
     * of the context passed in.
     */
    private Context context;

    public ShopTypeAdapter(Context context, @Nullable List<HotGoodsBean> data) {
        super(R.layout.shop_type_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotGoodsBean item) {
        helper.setText(R.id.shop_type_item_text_mc, item.getMc())
                .setText(R.id.shop_type_item_text_title, item.getTitle())
                .setText(R.id.shop_type_item_text_jg, "￥" + LtBaseUtils.formatMoney(item.getJg()))
                .setText(R.id.shop_type_item_text_xl, "已售" + item.getXl());
        // A new Glide load into the recycled ImageView replaces any previous row's request.
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_type_item_img));
    }
}
