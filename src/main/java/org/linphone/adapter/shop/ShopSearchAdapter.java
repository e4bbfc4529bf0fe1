/*
 * Shows the shop's search history words. The same text view is registered for both a child click
 * and a child long click, so the host's two listeners get the same id. The gesture alone separates
 * searching again from deleting.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.ShopSearchHistoryBean;

/**
 * 商城搜索历史的适配器: a tap on a word searches it again, a long press deletes it.
 */
public class ShopSearchAdapter extends BaseQuickAdapter<ShopSearchHistoryBean, BaseViewHolder> {

    public ShopSearchAdapter(@Nullable List<ShopSearchHistoryBean> data) {
        super(R.layout.shop_search_history_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSearchHistoryBean item) {
        helper.setText(R.id.shop_search_history_recycler_item_text, item.getKey())
                .addOnClickListener(R.id.shop_search_history_recycler_item_text)
                .addOnLongClickListener(R.id.shop_search_history_recycler_item_text);
    }
}
