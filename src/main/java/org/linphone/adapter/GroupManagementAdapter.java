/*
 * Binds group members to activity_group_management_recycler_item rows, showing each member's
 * getQname with the getIco avatar loaded by Glide into a ForceClickImageView.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.GroupMemberBean;
import org.linphone.ui.ForceClickImageView;

public class GroupManagementAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public GroupManagementAdapter(@Nullable List<GroupMemberBean> data) {
        super(R.layout.activity_group_management_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        helper.setText(R.id.activity_group_management_recycler_item_text, item.getQname());

        ForceClickImageView imageView = helper.getView(R.id.activity_group_management_recycler_item_img);
        // Uses the mContext inherited from BaseQuickAdapter, since the constructor takes no
        // context.
        Glide.with(mContext).load(item.getIco()).into(imageView);
    }
}
