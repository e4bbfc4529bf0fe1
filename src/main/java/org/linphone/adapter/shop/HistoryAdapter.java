/*
 * Binds each browsing-history product to a shop_history_item row with its name, formatted price
 * and picture, loaded with Glide through the context passed in.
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

import org.linphone.beans.shop.MineBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 浏览记录的适配器
 */
public class HistoryAdapter extends BaseQuickAdapter<MineBean.DataBean, BaseViewHolder> {
    private Context context;

    public HistoryAdapter(Context context, @Nullable List<MineBean.DataBean> data) {
        super(R.layout.shop_history_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean.DataBean item) {
        helper.setText(R.id.shop_history_item_text_mc, item.getMc())
                .setText(R.id.shop_history_item_text_jg, "￥" + LtBaseUtils.formatMoney(item.getJg()));
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_history_item_img));
    }
}
