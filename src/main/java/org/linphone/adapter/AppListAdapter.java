/*
 * Fills app_list_recycler_item rows with a MenuItem's title and icon. The icon comes from a
 * network URL through Glide when isNet is true, and from a bundled drawable resource otherwise.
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

import org.linphone.beans.MenuItem;

public class AppListAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    /**
     * Shadows the base adapter's mContext with the caller's context, which Glide uses in convert.
     */
    private Context mContext;

    public AppListAdapter(Context context, @Nullable List<MenuItem> data) {
        super(R.layout.app_list_recycler_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        helper.setText(R.id.app_list_recycler_item_text, item.getTitle());
        if (item.isNet()) {
            Glide.with(mContext).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.app_list_recycler_item_img));
        } else {
            helper.setImageResource(R.id.app_list_recycler_item_img, item.getIconResId());
        }
    }
}
