/*
 * Binds each withdrawal to the shared record_item layout, using that layout's fields for other
 * meanings: the type slot shows the status, the value slot the amount, and the remark slot the
 * withdrawal account.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.TxRecordBean;

/**
 * 提现记录
 */
public class TxRecordAdapter extends BaseQuickAdapter<TxRecordBean, BaseViewHolder> {

    public TxRecordAdapter(@Nullable List<TxRecordBean> data) {
        super(R.layout.record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TxRecordBean item) {
        helper.setText(R.id.record_item_text_lx, item.getZt())
                .setText(R.id.record_item_text_value, item.getTxje())
                .setText(R.id.record_item_text_bz, item.getTxzh())
                .setText(R.id.record_item_text_date, item.getAdddate());
    }
}
