/*
 * Shows each distance option as one text row taken from its title. Clicks are handled through
 * listeners set on the adapter from outside.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.DistanceBean;

/**
 * 距离选项列表
 */
public class DistanceAdapter extends BaseQuickAdapter<DistanceBean, BaseViewHolder> {

    public DistanceAdapter(@Nullable List<DistanceBean> data) {
        super(R.layout.item_distance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistanceBean item) {
        // Only the title is bound; other fields of the bean are not shown.
        helper.setText(R.id.item_distance_text, item.getTitle());
    }
}
