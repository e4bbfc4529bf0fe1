/*
 * Binds each listing to an fcw_v2_py_item row with its type, estate name, a summary line, price
 * and price unit, and loads the listing photo with Glide.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.FcwV2DetailBean;

/**
 * 房源列表: photo, estate, layout, area and price of each listing.
 */
public class FcwV2PyAdapter extends BaseQuickAdapter<FcwV2DetailBean, BaseViewHolder> {

    public FcwV2PyAdapter(@Nullable List<FcwV2DetailBean> data) {
        super(R.layout.fcw_v2_py_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FcwV2DetailBean item) {
        helper.setText(R.id.fcw_v2_py_item_text_lx, item.getLx())
                .setText(R.id.fcw_v2_py_item_text_title, item.getXq())
                .setText(R.id.fcw_v2_py_item_text_info, item.getHx() + " | " + item.getMj() + "㎡ | " + item.getDq())
                .setText(R.id.fcw_v2_py_item_text_jg, item.getJg())
                .setText(R.id.fcw_v2_py_item_text_jgdw, item.getJgdw());
        Glide.with(mContext).load(item.getImgurl()).into((ImageView) helper.getView(R.id.fcw_v2_py_item_img));
    }
}
