/*
 * Binds FriendsCircleBean posts to a personal timeline row with an optional date, a picture grid
 * and the post text. Two alternative content views exist, and which one is visible depends on
 * whether the post has images. Taps on either content view are reported as child clicks.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.ui.FriendsCircleDateView;
import org.linphone.ui.FriendsCirclePicsView;

public class PersonalFriendsCircleAdapter extends BaseQuickAdapter<FriendsCircleBean,BaseViewHolder> {
    public PersonalFriendsCircleAdapter(@Nullable List<FriendsCircleBean> data) {
        super(R.layout.activity_personal_friends_circle_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsCircleBean item) {
        // Both content views get click listeners because only one of them is visible for any given
        // post.
        helper.addOnClickListener(R.id.activity_personal_friends_circle_item_layout_content)
                .addOnClickListener(R.id.activity_personal_friends_circle_item_text_content_only);

        FriendsCircleDateView dateView = helper.getView(R.id.activity_personal_friends_circle_item_text_date);

        // getShowDate() is compared with the string "true" and must be non-null. INVISIBLE, unlike
        // GONE, keeps the date view's space when the date is hidden.
        if (item.getShowDate().equals("true")) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(item.getFbsj());
        } else {
            dateView.setVisibility(View.INVISIBLE);
        }

        FriendsCirclePicsView picsView = helper.getView(R.id.activity_personal_friends_circle_item_picsview);
        // Old child views are cleared before the new images are set, because this holder may have
        // shown another post.
        picsView.removeAllViews();
        picsView.setData(item.getImgs());

        // The text goes into both content views. The visibility switch below picks which one is
        // seen.
        helper.setText(R.id.activity_personal_friends_circle_item_text_content,item.getNr());
        helper.setText(R.id.activity_personal_friends_circle_item_text_content_only,item.getNr());
        // A non-null, non-empty image list shows the combined content layout. A null or empty list
        // shows only the standalone text.
        if (item.getImgs() != null && item.getImgs().size() > 0){
            helper.getView(R.id.activity_personal_friends_circle_item_text_content_only).setVisibility(View.GONE);
            helper.getView(R.id.activity_personal_friends_circle_item_layout_content).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.activity_personal_friends_circle_item_text_content_only).setVisibility(View.VISIBLE);
            helper.getView(R.id.activity_personal_friends_circle_item_layout_content).setVisibility(View.GONE);
        }

    }
}
