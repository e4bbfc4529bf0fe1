/*
 * Renders each QrBlacklistBean as a qr_blacklist_item row showing its mobile number. The delete
 * button is only registered for child clicks, so removing the entry is left to whoever sets the
 * adapter's item-child click listener.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrBlacklistBean;

public class QrBlacklistAdapter extends BaseQuickAdapter<QrBlacklistBean, BaseViewHolder> {


    public QrBlacklistAdapter(@Nullable List<QrBlacklistBean> data) {
        super(R.layout.qr_blacklist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrBlacklistBean item) {
        helper
                .setText(R.id.qr_blacklist_item_text_phone, item.getMobile())
                .addOnClickListener(R.id.qr_blacklist_item_btn_del);
    }
}
