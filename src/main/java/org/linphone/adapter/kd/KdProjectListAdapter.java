/*
 * Lists survey point entries in kd_project_list_item rows. Each row shows a sequence number, the
 * bracketed id, the name and the address. The adapter adds no click handling.
 */
package org.linphone.adapter.kd;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdPointBean;

/**
 * 勘点项目的适配器
 */

public class KdProjectListAdapter extends BaseQuickAdapter<KdPointBean, BaseViewHolder> {

    public KdProjectListAdapter(@Nullable List<KdPointBean> data) {
        super(R.layout.kd_project_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdPointBean item) {
        // The number is the adapter position plus one, so it follows the list order. The third row
        // reads "3", and an id of 42 shows as "[42]".
        helper.setText(R.id.kd_project_list_item_text_number, "" + (helper.getAdapterPosition() + 1))
                .setText(R.id.kd_project_list_item_text_id, "[" + item.getId() + "]")
                .setText(R.id.kd_project_list_item_text_title, item.getName())
                .setText(R.id.kd_project_list_item_text_address, item.getAddress());

    }
}
