/*
 * Shows survey photo thumbnails in kd_project_photos_item rows, each with a remove button. Clicks
 * on the image and on the button both go to the adapter's child-click listener. Glide loads each
 * thumbnail URL from getThumb using the context passed to the constructor.
 */
package org.linphone.adapter.kd;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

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

public class KdProjectPhotosAdapter extends BaseQuickAdapter<PicsBean, BaseViewHolder> {

    /**
     * Context given to Glide, kept apart from the base adapter's own context.
     */
    private Context context;

    public KdProjectPhotosAdapter(Context context, @Nullable List<PicsBean> data) {
        super(R.layout.kd_project_photos_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicsBean item) {
        helper.addOnClickListener(R.id.kd_project_photos_item_btn_remove)
                .addOnClickListener(R.id.kd_project_photos_item_img);
        // The remove button is hidden only when getDel() is exactly "0". Empty, null or any other
        // value leaves it visible.
        if (!(TextUtils.isEmpty(item.getDel())) && item.getDel().equals("0")) {
            helper.setVisible(R.id.kd_project_photos_item_btn_remove, false);
        } else {
            helper.setVisible(R.id.kd_project_photos_item_btn_remove, true);
        }
        Glide.with(context)
                .load(item.getThumb())
                .into((ForceClickImageView) helper.getView(R.id.kd_project_photos_item_img));

    }
}
