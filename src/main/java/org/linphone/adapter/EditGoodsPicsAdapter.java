/*
 * Binds each PicsBean to an editable photo tile. Clicks on the tile's remove button and on its
 * image are registered so the adapter's item-child click listener receives them. Glide loads the
 * picture into the image view.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.PicsBean;
import org.linphone.ui.ForceClickImageView;

public class EditGoodsPicsAdapter extends BaseQuickAdapter<PicsBean, BaseViewHolder> {

    private Context context;

    public EditGoodsPicsAdapter(Context context, @LayoutRes int layoutResId, @Nullable
            List<PicsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicsBean item) {
        // Only the views are registered here; what a click does is decided by whoever sets the
        // adapter's item-child click listener.
        helper
                .addOnClickListener(R.id.photo_picker_recycler_item_btn_remove)
                .addOnClickListener(R.id.photo_picker_recycler_item_img);

        Glide.with(context).load(item.getPic()).into((ForceClickImageView)
                helper.getView(R.id.photo_picker_recycler_item_img));
    }
}
