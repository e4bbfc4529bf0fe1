/*
 * Displays survey pictures one per kd_project_pics_item row. Glide, using the supplied context,
 * loads each bean's getPic URL, not its thumbnail. The adapter binds no text and no click
 * handling.
 */
package org.linphone.adapter.kd;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.PicsBean;
import org.linphone.ui.ForceClickImageView;

/**
 * 勘点项目的适配器
 */

public class KdProjectPicsAdapter extends BaseQuickAdapter<PicsBean, BaseViewHolder> {

    private Context context;

    public KdProjectPicsAdapter(Context context, @Nullable List<PicsBean> data) {
        super(R.layout.kd_project_pics_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicsBean item) {
        // The view is cast to ForceClickImageView, so the layout must declare that type for the
        // cast to succeed.
        Glide.with(context)
                .load(item.getPic())
                .into((ForceClickImageView) helper.getView(R.id.kd_project_pics_item_img));
    }
}
