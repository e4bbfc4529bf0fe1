/*
 * Binds each KdSearchResultBean to a kd_search_result_recycler_item row. Text fields are copied
 * in, the colour follows getLck(), and a disable-time section appears for only one getJffs()
 * value. Clicks on the xf button go to the adapter's item-child click listener, which the hosting
 * screen sets.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdSearchResultBean;

public class KdResultAdapter extends BaseQuickAdapter<KdSearchResultBean, BaseViewHolder> {
    public KdResultAdapter(@Nullable List<KdSearchResultBean> data) {
        super(R.layout.kd_search_result_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdSearchResultBean item) {
        // Both switches below end in a default branch, so every bind resets the colour and the
        // disable-time section of a reused row.
        helper.setText(R.id.kd_search_result_recycler_item_text_account, item.getUsername())
                .setText(R.id.kd_search_result_recycler_item_text_state, item.getLck())
                .setText(R.id.kd_search_result_recycler_item_text_name, item.getXingming())
                .setText(R.id.kd_search_result_recycler_item_text_uid, item.getUid())
                .setText(R.id.kd_search_result_recycler_item_text_address, item.getZhuzhi())
                .setText(R.id.kd_search_result_recycler_item_text_add_date, item.getAdddate())
                .setText(R.id.kd_search_result_recycler_item_text_type, item.getJffs())
                .addOnClickListener(R.id.kd_search_result_recycler_item_btn_xf)
        ;
        // Only the exact value 正常 turns the top bar and the state text green; any other value uses
        // lightred. getLck() must be non-null for the switch.
        switch (item.getLck()){
            case "正常":
                helper.setBackgroundColor(R.id.kd_search_result_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.green))
                        .setTextColor(R.id.kd_search_result_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.green));
                break;
                default:
                    helper.setBackgroundColor(R.id.kd_search_result_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.lightred))
                            .setTextColor(R.id.kd_search_result_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.lightred));
        }
        // For 时间 the disable-time section is shown with getDisable_time(). Otherwise it is hidden
        // and its text cleared, so a recycled row does not keep an earlier item's time. getJffs()
        // must be non-null.
        switch (item.getJffs()){
            case "时间":
                helper.setVisible(R.id.kd_search_result_recycler_item_layout_disable_time, true)
                        .setText(R.id.kd_search_result_recycler_item_text_disable_time, item.getDisable_time());
                break;
            default:
                helper.setVisible(R.id.kd_search_result_recycler_item_layout_disable_time, false)
                        .setText(R.id.kd_search_result_recycler_item_text_disable_time, "");
        }
    }
}
