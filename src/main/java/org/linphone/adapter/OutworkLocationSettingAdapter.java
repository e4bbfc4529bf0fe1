/*
 * Lists KqAddressBean locations in a BaseQuickAdapter, showing each location's title and address
 * with a fixed fallback text when either is missing.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.KqAddressBean;

public class OutworkLocationSettingAdapter extends BaseQuickAdapter<KqAddressBean,BaseViewHolder> {
    public OutworkLocationSettingAdapter(@Nullable List<KqAddressBean> data) {
        super(R.layout.outwork_location_setting_recycler_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KqAddressBean item) {
        // A null title falls back to 未知. The address is tested only with isEmpty(), so
        // getAddress() must be non-null, and an empty address also shows 未知.
        helper.setText(R.id.outwork_location_setting_recycler_item_text_title,item.getTitle() == null ? "未知" : item.getTitle())
                .setText(R.id.outwork_location_setting_recycler_item_text_addr,item.getAddress().isEmpty() ? "未知" : item.getAddress());
    }
}
