/*
 * Lays out each product package as editable fields (name, price, quantity, note) with a flag
 * button and a save button registered as child clicks. isSubmit decides whether price and quantity
 * are filled and whether the flag button is visible. flag decides the button's text and colour.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.ShopSptcBean;

/**
 * 套餐管理的适配器: each package as editable fields with its enable switch and a save button. A
 * package not yet on the server shows empty fields and no switch.
 */
public class ShopSptcAdapter extends BaseQuickAdapter<ShopSptcBean, BaseViewHolder> {

    public ShopSptcAdapter(@Nullable List<ShopSptcBean> data) {
        super(R.layout.shop_sptc_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSptcBean item) {
        helper.setText(R.id.shop_sptc_item_edit_tcmc, item.getTcmc())
                .setText(R.id.shop_sptc_item_edit_tcjg, item.isSubmit() ? String.valueOf(item.getTcjg()) : "")
                .setText(R.id.shop_sptc_item_edit_tcsl, item.isSubmit() ? String.valueOf(item.getTcsl()) : "")
                .setText(R.id.shop_sptc_item_edit_bz, item.getBz())
                .setVisible(R.id.shop_sptc_item_btn_flag, item.isSubmit())
                .addOnClickListener(R.id.shop_sptc_item_btn_flag)
                .addOnClickListener(R.id.shop_sptc_item_btn_save);
        // A flag of 0 gives the red 禁用 (disable) label. Every other value, not only 1, gives the
        // green 启用 (enable) label. Both branches set text and background, so a recycled row never
        // keeps the other state.
        if (item.getFlag() == 0) {
            helper.setText(R.id.shop_sptc_item_btn_flag, "禁用")
                    .setBackgroundRes(R.id.shop_sptc_item_btn_flag, R.drawable.btn_red_2_selector);
        } else {
            helper.setText(R.id.shop_sptc_item_btn_flag, "启用")
                    .setBackgroundRes(R.id.shop_sptc_item_btn_flag, R.drawable.btn_green_selector);
        }
    }
}
