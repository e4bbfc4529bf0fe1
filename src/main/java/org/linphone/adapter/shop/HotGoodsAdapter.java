/*
 * Binds each product to a shop_hot_goods_item cell with its name, formatted price, sales count and
 * picture, loaded with Glide through the context passed in.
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
 * 商品瀑布流的适配器: picture, name, price and sales of each product.
 */
public class HotGoodsAdapter extends BaseQuickAdapter<HotGoodsBean, BaseViewHolder> {
    private Context context;

    public HotGoodsAdapter(Context context, @Nullable List<HotGoodsBean> data) {
        super(R.layout.shop_hot_goods_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotGoodsBean item) {
        helper.setText(R.id.shop_hot_goods_item_text_mc, item.getMc())
                .setText(R.id.shop_hot_goods_item_text_jg, "￥" + LtBaseUtils.formatMoney(item.getJg()))
                .setText(R.id.shop_hot_goods_item_text_xl, "已售" + item.getXl());
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_hot_goods_item_img));
    }
}
