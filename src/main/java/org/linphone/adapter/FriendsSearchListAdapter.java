/*
 * Binds friend search results to friends_search_list_item rows. Each row shows the name from
 * getBz, a fixed label prefix followed by getHyhy, and the getIco avatar loaded with Glide through
 * the constructor's context.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.friends.FriendBean;

public class FriendsSearchListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private Context context;

    public FriendsSearchListAdapter(Context context, @Nullable List<FriendBean> data) {
        super(R.layout.friends_search_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        helper.setText(R.id.friends_search_list_item_text_name, item.getBz())
                .setText(R.id.friends_search_list_item_text_id, "呼优号:" + item.getHyhy());
        ImageView icon = helper.getView(R.id.friends_search_list_item_icon);
        Glide.with(context).load(item.getIco()).into(icon);
    }
}
