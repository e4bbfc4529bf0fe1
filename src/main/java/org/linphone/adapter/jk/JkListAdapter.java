/*
 * Binds camera entries to jk_list_item rows. Each row gets a numbered title, a more button and a
 * thumbnail. The more button is visible only when the entry belongs to the current user, and taps
 * on it go to the adapter's child-click listener. The thumbnail is loaded from a URL, or falls
 * back to a built-in icon when there is none. The grid flag from setGrid is read only while
 * binding, so rows already on screen keep their old height until the list is refreshed.
 */
package org.linphone.adapter.jk;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.jk.JkVideoBean;
import org.linphone.utils.DimenUtils;

/**
 * 监控列表界面的适配器
 */

public class JkListAdapter extends BaseQuickAdapter<JkVideoBean, BaseViewHolder> {

    private boolean isGrid = false;
    /**
     * User name compared with each item's getUsername() to decide whether that row's more button
     * is shown.
     */
    private String username;

    public JkListAdapter(@Nullable List<JkVideoBean> data, String username) {
        super(R.layout.jk_list_item, data);
        this.username = username;
    }

    @Override
    protected void convert(BaseViewHolder helper, JkVideoBean item) {
        // The adapter position is zero-based, so the first row reads "1、" followed by the name.
        helper.setText(R.id.jk_list_item_text_title, (helper.getAdapterPosition() + 1) + "、" + item.getName())
                .setVisible(R.id.jk_list_item_btn_more, item.getUsername().equals(username))
                .addOnClickListener(R.id.jk_list_item_btn_more);
        String icon = item.getSxtjt();
        ImageView imageView = helper.getView(R.id.jk_list_item_icon);
        // Grid cells get 100dp tall thumbnails and list rows 140dp, converted to pixels for the
        // screen density.
        if (isGrid) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(mContext, 100)));
        } else {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(mContext, 140)));
        }
        // An empty or null icon URL shows the default drawable centred without enlarging it.
        // Otherwise the remote image is stretched with FIT_XY, ignoring its aspect ratio.
        if (TextUtils.isEmpty(icon)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            helper.setImageResource(R.id.jk_list_item_icon, R.drawable.ic_jk);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext)
                    .load(icon)
                    .into(imageView);
        }
    }

    public void setGrid(boolean grid) {
        isGrid = grid;
    }
}
