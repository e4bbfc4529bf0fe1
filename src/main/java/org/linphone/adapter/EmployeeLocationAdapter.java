/*
 * Lists located employees grouped under section headers. The section adapter uses the header
 * layout for header entities, filled by convertHead, and the item layout for the rest, filled by
 * convert from the employee bean held in item.t.
 */
package org.linphone.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.YgSectionEntity;

/**
 * 员工定位adapter
 */

public class EmployeeLocationAdapter extends BaseSectionQuickAdapter<YgSectionEntity, BaseViewHolder> {


    public EmployeeLocationAdapter(List<YgSectionEntity> data) {
        super(R.layout.employee_location_recycler_item, R.layout.employee_location_recycler_item_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, YgSectionEntity item) {
        holder.setText(R.id.employee_location_recycler_item_text_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, YgSectionEntity item) {
        // Empty or null values fall back to fixed text: "未知" when there is no time and "定位失败" when
        // there is no address. The whole row is registered as clickable through the item-child
        // listener.
        helper
                .setText(R.id.employee_location_recycler_item_text_realname, item.t.getRealname())
                .setText(R.id.employee_location_recycler_item_text_time, TextUtils.isEmpty(item.t.getDwtime()) ? "未知" : item.t.getDwtime())
                .setText(R.id.employee_location_recycler_item_text_address, TextUtils.isEmpty(item.t.getAddress()) ? "定位失败" : item.t.getAddress())
                .addOnClickListener(R.id.employee_location_recycler_item_lin);
    }
}
