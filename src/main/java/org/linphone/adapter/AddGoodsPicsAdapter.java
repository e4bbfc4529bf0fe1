/*
 * Binds a list of image paths or URLs into rows of a layout the caller chooses. Each item is
 * loaded with Glide into a ForceClickImageView, and taps on the image and on the remove button are
 * reported as child clicks.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.linphone.ui.ForceClickImageView;

public class AddGoodsPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Context supplied by the caller, used for Glide in place of the base adapter's own context.
     */
    private Context context;

    public AddGoodsPicsAdapter(Context context, @LayoutRes int layoutResId, @Nullable ArrayList<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.photo_picker_recycler_item_btn_remove)
                .addOnClickListener(R.id.photo_picker_recycler_item_img);
        // The cast requires the photo_picker_recycler_item_img view in the given layout to be a
        // ForceClickImageView.
        Glide.with(context).load(item).into((ForceClickImageView) helper.getView(R.id.photo_picker_recycler_item_img));
    }
}
