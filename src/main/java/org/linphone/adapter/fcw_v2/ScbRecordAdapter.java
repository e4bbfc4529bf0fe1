/*
 * Binds each coin income or expense record to a record_item row with its type, amount, remark and
 * date.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.ScbRecordBean;

/**
 * 搜巢币收支记录
 */
public class ScbRecordAdapter extends BaseQuickAdapter<ScbRecordBean, BaseViewHolder> {

    public ScbRecordAdapter(@Nullable List<ScbRecordBean> data) {
        super(R.layout.record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScbRecordBean item) {
        helper.setText(R.id.record_item_text_lx, item.getLx())
                .setText(R.id.record_item_text_value, String.valueOf(item.getScb()))
                .setText(R.id.record_item_text_bz, item.getBz())
                .setText(R.id.record_item_text_date, item.getAdddate());
    }
}
