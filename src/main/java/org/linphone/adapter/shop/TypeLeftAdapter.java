/*
 * Shows the first-level categories down the left side. Each row's look comes only from the bean's
 * isSelect, so a new selection appears only after the beans are updated and the rows are rebound.
 */
package org.linphone.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.GoodsTypeBean;

/**
 * 分类左侧一级类型的适配器: the selected type is shown orange on white, the others grey.
 */
public class TypeLeftAdapter extends BaseQuickAdapter<GoodsTypeBean, BaseViewHolder> {
    private Context context;

    public TypeLeftAdapter(Context context, @Nullable List<GoodsTypeBean> data) {
        super(R.layout.shop_type_left_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeBean item) {
        helper.setText(R.id.shop_type_left_item_text, item.getMc());
        // Both branches set text and background colour, so a recycled row loses a previous row's
        // highlight. The selected row is orange text on white; the others are colorD text on the
        // background colour.
        if (item.isSelect()) {
            helper.setTextColor(R.id.shop_type_left_item_text, ContextCompat.getColor(context, R.color.orange))
                    .setBackgroundColor(R.id.shop_type_left_item_text, ContextCompat.getColor(context, R.color.white));
        } else {
            helper.setTextColor(R.id.shop_type_left_item_text, ContextCompat.getColor(context, R.color.colorD))
                    .setBackgroundColor(R.id.shop_type_left_item_text, ContextCompat.getColor(context, R.color.background));
        }
    }
}
