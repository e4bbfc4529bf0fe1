/*
 * Renders client search results as single text rows, putting each ClientSearchBean's getDwmc value
 * into add_visiting_info_recycler_search_item_text.
 */
package org.linphone.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.ClientSearchBean;

public class AddVisitingInfoSearchAdapter extends BaseQuickAdapter<ClientSearchBean, BaseViewHolder> {
    /**
     * The layout passed in must contain the add_visiting_info_recycler_search_item_text view that
     * convert fills.
     */
    public AddVisitingInfoSearchAdapter(@LayoutRes int layoutResId, @Nullable List<ClientSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientSearchBean item) {
        helper.setText(R.id.add_visiting_info_recycler_search_item_text, item.getDwmc());
    }
}
