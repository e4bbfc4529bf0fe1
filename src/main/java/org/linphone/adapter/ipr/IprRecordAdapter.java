/*
 * Supplies the list rows for IprRecordBean items, inflating ipr_record_item for each one; convert
 * binds no fields, so every row shows only the layout's own static content.
 */
package org.linphone.adapter.ipr;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.ipr.IprRecordBean;

/**
 * IPR 记录列表适配器
 */
public class IprRecordAdapter extends BaseQuickAdapter<IprRecordBean, BaseViewHolder> {

    public IprRecordAdapter(@Nullable List<IprRecordBean> data) {
        super(R.layout.ipr_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IprRecordBean item) {
    }
}
