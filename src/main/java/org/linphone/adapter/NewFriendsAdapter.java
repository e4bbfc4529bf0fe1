/*
 * Binds FriendBean friend requests to rows that show an avatar, a name, the add date and an
 * optional verification message. Each row also shows either a decided-status label or agree and
 * refuse buttons. The button taps are registered as child clicks, so the hosting screen decides
 * what agreeing or refusing does.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.friends.FriendBean;
import org.linphone.ui.CircleImageView;

public class NewFriendsAdapter extends BaseQuickAdapter<FriendBean,BaseViewHolder> {
    public NewFriendsAdapter(@Nullable List<FriendBean> data) {
        super(R.layout.activity_new_friends_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        Glide.with(mContext).load(item.getIco()).into((CircleImageView)helper.getView(R.id.activity_new_friends_item_img_icon));
        // When the nickname is null or empty, the row shows getHyhy() instead.
        if (item.getNc() == null || item.getNc().isEmpty()){
            //昵称为空时
            helper.setText(R.id.activity_new_friends_item_text_name,item.getHyhy());
        }else {
            helper.setText(R.id.activity_new_friends_item_text_name,item.getNc());
        }

        helper.setText(R.id.activity_new_friends_item_text_info,item.getAdddate());
        // A null or empty message hides its row. Otherwise the row is shown with a fixed prefix.
        // Both branches set visibility because rows are reused.
        if (TextUtils.isEmpty(item.getFjxx())){
            helper.getView(R.id.activity_new_friends_item_text_fjxx).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.activity_new_friends_item_text_fjxx).setVisibility(View.VISIBLE);
            helper.setText(R.id.activity_new_friends_item_text_fjxx,"验证消息:" + item.getFjxx());
        }

        //是否同意
        String sq = item.getSq();
        // For a null or empty sq nothing below runs. The submit layout and status view then keep
        // whatever visibility the layout or an earlier bind left.
        if (!TextUtils.isEmpty(sq)){
            // Only the exact values 同意 and 拒绝 count as decided. For these the buttons hide and the
            // status shows the value prefixed with 已. Any other non-empty value shows the buttons.
            if (sq.equals("同意") || sq.equals("拒绝")){
                helper.getView(R.id.activity_new_friends_item_layout_submit).setVisibility(View.GONE);
                helper.getView(R.id.activity_new_friends_item_text_status).setVisibility(View.VISIBLE);
                helper.setText(R.id.activity_new_friends_item_text_status,"已" + sq);
            }else {
                helper.getView(R.id.activity_new_friends_item_layout_submit).setVisibility(View.VISIBLE);
                helper.getView(R.id.activity_new_friends_item_text_status).setVisibility(View.GONE);

                // Child clicks for agree and refuse are registered only on undecided requests.
                helper.addOnClickListener(R.id.activity_new_friends_item_btn_agree)
                        .addOnClickListener(R.id.activity_new_friends_item_btn_refuse);
            }
        }
    }
}
