/*
 * Lists AreaBean entries by city name, using the same row layout as the province list.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.AreaBean;

public class SelectAreaCityAdapter extends BaseQuickAdapter<AreaBean,BaseViewHolder> {
    public SelectAreaCityAdapter(@Nullable List<AreaBean> data) {
        super(R.layout.select_area_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        // Only getCityName() is shown; the bean's other fields are ignored here.
        helper.setText(R.id.select_area_item_text_name,item.getCityName());
    }
}
