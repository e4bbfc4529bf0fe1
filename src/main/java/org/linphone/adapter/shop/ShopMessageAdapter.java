/*
 * Binds the title, time and content of each shop message-centre entry as plain text. No child
 * views are registered for clicks.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.ShopMessageBean;

/**
 * 商城消息中心的适配器
 */
public class ShopMessageAdapter extends BaseQuickAdapter<ShopMessageBean, BaseViewHolder> {

    /**
     * Each row inflates shop_message_item. A null list is accepted and the base adapter starts
     * empty.
     */
    public ShopMessageAdapter(@Nullable List<ShopMessageBean> data) {
        super(R.layout.shop_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopMessageBean item) {
        helper.setText(R.id.shop_message_item_text_title, item.getTitle())
                .setText(R.id.shop_message_item_text_time, item.getTime())
                .setText(R.id.shop_message_item_text_content, item.getContent());
    }
}
