/*
 * Lists Baidu map PoiInfo search results as rows showing each place's name and address.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

public class PoiResultAdapter extends BaseQuickAdapter<PoiInfo,BaseViewHolder> {
    public PoiResultAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.suggestion_result_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        // Values are read straight from PoiInfo's public fields. The district view is set to an
        // empty string on every bind, so a reused row never shows old text.
        helper.setText(R.id.suggestion_result_adapter_item_text_name, item.name)
                .setText(R.id.suggestion_result_adapter_item_text_city, item.address)
                .setText(R.id.suggestion_result_adapter_item_text_district, "");
    }
}
