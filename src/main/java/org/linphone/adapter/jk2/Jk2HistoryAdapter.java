/*
 * Shows each history record of the second monitoring system as one jk2_history_item row. Its only
 * text is the record's time string from getRectime. The adapter adds no click handling of its own.
 */
package org.linphone.adapter.jk2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.jk2.Jk2HistoryBean;

/**
 * 监控2系统的历史记录适配器
 */

public class Jk2HistoryAdapter extends BaseQuickAdapter<Jk2HistoryBean, BaseViewHolder> {

    public Jk2HistoryAdapter(@Nullable List<Jk2HistoryBean> data) {
        super(R.layout.jk2_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jk2HistoryBean item) {
        helper.setText(R.id.jk2_history_item_text_title, item.getRectime());
    }
}
