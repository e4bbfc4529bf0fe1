/*
 * Shows QrInfoBean entries in qr_mine_item rows with the Fybh, Fyxx, Sj and Overdate values. It
 * offers a call-log button whose clicks go to the adapter's item-child click listener.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrInfoBean;

public class QrMineAdapter extends BaseQuickAdapter<QrInfoBean, BaseViewHolder> {


    public QrMineAdapter(@Nullable List<QrInfoBean> data) {
        super(R.layout.qr_mine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrInfoBean item) {
        // Fyxx is placed in the cph text view. getFybh() is concatenated into a string before
        // display.
        helper
                .setText(R.id.qr_mine_item_text_bh, item.getFybh() + "")
                .setText(R.id.qr_mine_item_text_cph, item.getFyxx())
                .setText(R.id.qr_mine_item_text_sj, item.getSj())
                .setText(R.id.qr_mine_item_text_overdate, item.getOverdate())
                .addOnClickListener(R.id.qr_mine_item_btn_call_log);


    }
}
