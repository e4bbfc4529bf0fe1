/*
 * Fills qr_call_log_item rows from QrCallLogBean with the Zjhm value and the start and end times.
 * A blacklist button's clicks are forwarded to the adapter's item-child click listener.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrCallLogBean;

public class QrCallLogAdapter extends BaseQuickAdapter<QrCallLogBean, BaseViewHolder> {


    public QrCallLogAdapter(@Nullable List<QrCallLogBean> data) {
        super(R.layout.qr_call_log_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrCallLogBean item) {
        // The blacklist button is shown only when Hmd equals "0"; any other value, such as "1",
        // hides it. The click registration still happens either way.
        helper
                .setText(R.id.qr_call_log_item_text_zjhm, item.getZjhm())
                .setText(R.id.qr_call_log_item_text_stime, item.getStime())
                .setText(R.id.qr_call_log_item_text_etime, item.getEtime())
                .setVisible(R.id.qr_call_log_item_btn_blacklist,item.getHmd().equals("0"))
                .addOnClickListener(R.id.qr_call_log_item_btn_blacklist);
    }
}
