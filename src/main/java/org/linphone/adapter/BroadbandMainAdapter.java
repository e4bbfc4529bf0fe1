/*
 * Fills broadband_main_list_item rows with a MenuItem's title and icon. The icon is loaded by URL
 * through Glide when isNet is true, and from a drawable resource otherwise. Taps on the icon are
 * reported as child clicks rather than whole-row clicks.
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

public class BroadbandMainAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    /**
     * Caller's context, used for Glide loading in convert.
     */
    private Context context;

    public BroadbandMainAdapter(Context context, @Nullable List<MenuItem> data) {
        super(R.layout.broadband_main_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        // Registering the icon as a child click means the owner handles taps through the
        // item-child listener.
        helper.setText(R.id.activity_broadband_main_list_item_text_title, item.getTitle())
                .addOnClickListener(R.id.activity_broadband_main_list_item_icon);
        if (item.isNet()) {
            Glide.with(context).load(item.getIconUrl()).into(((ImageView) helper.getView(R.id.activity_broadband_main_list_item_icon)));
        } else {
            helper.setImageResource(R.id.activity_broadband_main_list_item_icon, item.getIconResId());
        }
    }
}
