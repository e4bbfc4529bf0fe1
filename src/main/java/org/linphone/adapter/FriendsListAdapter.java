/*
 * Binds each friend to a contacts_list_friend_item row, taking the name from getBz and loading the
 * getIco avatar URL into a circular image view with Glide.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.friends.FriendBean;
import org.linphone.ui.CircleImageView;

public class FriendsListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private Context context;

    public FriendsListAdapter(Context context, @Nullable List<FriendBean> data) {
        super(R.layout.contacts_list_friend_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        helper.setText(R.id.contacts_list_friend_item_text_name, item.getBz());
        CircleImageView icon = helper.getView(R.id.contacts_list_friend_item_icon);
        // Glide is bound to the context given at construction, so image requests follow that
        // context rather than the adapter's inherited one.
        Glide.with(context).load(item.getIco()).into(icon);
    }
}
