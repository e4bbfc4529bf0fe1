/*
 * Binds each product review: user name, grade (pjdj), text (pjnr) and time (pjsj). All are shown
 * exactly as the bean holds them, with no formatting, clicks or images.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.ShopCommentsBean;

/**
 * 商品评价列表的适配器: who, the grade, the text and when.
 */
public class ShopCommentListAdapter extends BaseQuickAdapter<ShopCommentsBean.DataBean, BaseViewHolder> {

    public ShopCommentListAdapter(@Nullable List<ShopCommentsBean.DataBean> data) {
        super(R.layout.shop_comment_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommentsBean.DataBean item) {
        // Rows are recycled, so all four TextViews are set on every bind; this keeps a reused row
        // from showing another review's text.
        helper.setText(R.id.shop_comment_list_item_text_name, item.getUsername())
                .setText(R.id.shop_comment_list_item_text_pjdj, item.getPjdj())
                .setText(R.id.shop_comment_list_item_text_pjnr, item.getPjnr())
                .setText(R.id.shop_comment_list_item_text_pjsj, item.getPjsj());
    }
}
