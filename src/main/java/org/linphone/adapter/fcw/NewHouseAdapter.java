/*
 * Binds each new-build project to a new_house_item row, formatting its location and price text and
 * loading the preview picture through the context passed in.
 */
package org.linphone.adapter.fcw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw.XinFangBean;

/**
 * 新房楼盘: picture, name, district, address, average price and sales state.
 */
public class NewHouseAdapter extends BaseQuickAdapter<XinFangBean, BaseViewHolder> {

    /**
     * This context is kept only for Glide's image loads in convert.
     */
    private Context context;

    public NewHouseAdapter(Context context, @Nullable List<XinFangBean> data) {
        super(R.layout.new_house_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XinFangBean item) {
        helper.setText(R.id.new_house_item_text_name, item.getName())
                .setText(R.id.new_house_item_text_addr, item.getQy() + " " + item.getAddr())
                .setText(R.id.new_house_item_text_jg, item.getJg() + "元/㎡")
                .setText(R.id.new_house_item_text_xs, item.getXs());
        // No placeholder or error drawable is set, so a failed load leaves the view empty or
        // showing its old content.
        Glide.with(context).load(item.getXgtimg()).into((ImageView) helper.getView(R.id.new_house_item_img));
    }
}
