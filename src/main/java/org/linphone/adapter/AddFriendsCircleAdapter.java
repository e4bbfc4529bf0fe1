/*
 * Shows each image path or URL of a draggable list as a thumbnail loaded through Glide into the
 * friends_circle_photo_item layout.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

public class AddFriendsCircleAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public AddFriendsCircleAdapter(@Nullable List<String> data) {
        super(R.layout.friends_circle_photo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Taps on the remove button and on the image are registered as child clicks, so they reach
        // the adapter's item-child click listener rather than the whole-row click listener.
        helper.addOnClickListener(R.id.friends_circle_photo_item_btn_remove)
                .addOnClickListener(R.id.friends_circle_photo_item_img);
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.friends_circle_photo_item_img));
    }

}
