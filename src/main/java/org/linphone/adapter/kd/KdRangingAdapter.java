/*
 * Lists measured distances. Each row paints a line view in the bean's colour and shows the
 * distance value as text.
 */
package org.linphone.adapter.kd;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdRangingBean;

/**
 * 勘点测距的适配器
 */

public class KdRangingAdapter extends BaseQuickAdapter<KdRangingBean, BaseViewHolder> {

    public KdRangingAdapter(@Nullable List<KdRangingBean> data) {
        super(R.layout.kd_ranging_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdRangingBean item) {
        // getColor is passed as a colour value, not a resource id. The distance is turned into
        // text by string concatenation, so 12.5 shows as "12.5".
        helper.setBackgroundColor(R.id.kd_ranging_layout_line, item.getColor())
                .setText(R.id.kd_ranging_layout_distance, "" + item.getDistance());
    }
}
