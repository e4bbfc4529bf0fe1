/*
 * Shows Baidu map search suggestions as rows, writing each SuggestionInfo's key, city and district
 * into three text views of suggestion_result_adapter_item by reading the public fields directly.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

public class SuggestionResultAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo,BaseViewHolder> {


    public SuggestionResultAdapter(@Nullable List<SuggestionResult.SuggestionInfo> data) {
        super(R.layout.suggestion_result_adapter_item,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
       // setText returns the holder, so the three calls chain on the same row.
       helper.setText(R.id.suggestion_result_adapter_item_text_name,item.key)
       .setText(R.id.suggestion_result_adapter_item_text_city,item.city)
        .setText(R.id.suggestion_result_adapter_item_text_district,item.district);
    }

}
