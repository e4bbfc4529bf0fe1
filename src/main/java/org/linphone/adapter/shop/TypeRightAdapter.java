/*
 * Shows the second-level categories of the chosen first-level one, each with its name and a
 * picture loaded by Glide with the base adapter's context.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.GoodsTypeBean;

/**
 * 分类右侧二级类型的适配器: picture and name of each child type.
 */
public class TypeRightAdapter extends BaseQuickAdapter<GoodsTypeBean.ArrBean, BaseViewHolder> {

    public TypeRightAdapter(@Nullable List<GoodsTypeBean.ArrBean> data) {
        super(R.layout.shop_type_right_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeBean.ArrBean item) {
        helper.setText(R.id.shop_type_right_item_text, item.getMc());
        // Glide replaces any earlier request on the recycled ImageView, so a reused cell does not
        // keep the previous child's picture.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_type_right_item_img));
    }
}
