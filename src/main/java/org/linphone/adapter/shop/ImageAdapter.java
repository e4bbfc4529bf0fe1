/*
 * Loads each description image into its own shop_image_item row with Glide through the context
 * passed in.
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

import org.linphone.beans.ImgsBean;

/**
 * 商品描述图片的适配器: one full-width picture a row.
 */
public class ImageAdapter extends BaseQuickAdapter<ImgsBean, BaseViewHolder> {
    private Context context;

    public ImageAdapter(Context context, @Nullable List<ImgsBean> data) {
        super(R.layout.shop_image_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgsBean item) {
        // Only the image URL is used; the bean's other fields are not shown.
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_image_item_img));
    }
}
