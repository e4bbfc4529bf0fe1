/*
 * Loads each ImgsBean image through Glide into a square image view in friend_detail_recycler_item,
 * using the adapter's own context.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.ImgsBean;
import org.linphone.ui.SquareImageView;

public class FriendDetailAdapter extends BaseQuickAdapter<ImgsBean,BaseViewHolder> {

	public FriendDetailAdapter(@Nullable List<ImgsBean> data) {
		super(R.layout.friend_detail_recycler_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ImgsBean item) {
		Glide.with(mContext).load(item.getImg()).into((SquareImageView) helper.getView(R.id.friend_detail_recycler_item_img));
	}
}
