/*
 * Shows a list of survey project categories, one kd_project_select_item row each. Each row
 * displays only the name from getLbmc. The adapter adds no click handling of its own.
 */
package org.linphone.adapter.kd;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdProjectLbBean;

/**
 * 勘点项目的适配器
 */

public class KdProjectSelectAdapter extends BaseQuickAdapter<KdProjectLbBean, BaseViewHolder> {

    public KdProjectSelectAdapter(@Nullable List<KdProjectLbBean> data) {
        super(R.layout.kd_project_select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdProjectLbBean item) {
        helper.setText(R.id.kd_project_select_text_title, item.getLbmc());
    }
}
