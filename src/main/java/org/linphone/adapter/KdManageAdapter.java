/*
 * Shows KdMenuBean entries as rows of kd_manage_recycler_item, each displaying only the bean's
 * getItem text as its title.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdMenuBean;

public class KdManageAdapter extends BaseQuickAdapter<KdMenuBean, BaseViewHolder> {

    /**
     * The row layout is fixed; data may be null.
     */
    public KdManageAdapter(@Nullable List<KdMenuBean> data) {
        super(R.layout.kd_manage_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdMenuBean item) {
        helper.setText(R.id.kd_manage_recycler_item_text_title, item.getItem());
    }
}
