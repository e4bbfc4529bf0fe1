/*
 * Binds RcwTdBean records to rcw_deliver_item rows. Each bind copies eight text fields from the
 * bean into the row and registers four child views as clickable: the name text and three buttons.
 * The screen that owns the list handles those taps through the library's item-child click
 * callback.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwTdBean;

public class RcwDeliverAdapter extends BaseQuickAdapter<RcwTdBean, BaseViewHolder> {

    public RcwDeliverAdapter(@Nullable List<RcwTdBean> data) {
        super(R.layout.rcw_deliver_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwTdBean item) {
        // Every field is set on each bind, because BaseQuickAdapter reuses row views and would
        // otherwise show the previous item's text. The ids registered below are what the
        // item-child click callback receives as the tapped view.
        helper.setText(R.id.rcw_deliver_item_text_qymc,item.getQymc())
                .setText(R.id.rcw_deliver_item_text_zwmc,item.getZwmc())
                .setText(R.id.rcw_deliver_item_text_gzdz,item.getGzdz())
                .setText(R.id.rcw_deliver_item_text_yxfw,item.getYxfw())
                .setText(R.id.rcw_deliver_item_text_sxwh,item.getSxwh())
                .setText(R.id.rcw_deliver_item_text_lxdh,item.getLxdh())
                .setText(R.id.rcw_deliver_item_text_qyck,item.getQyck())
                .setText(R.id.rcw_deliver_item_text_qyly,item.getQyly())
                .addOnClickListener(R.id.rcw_deliver_item_text_qymc)
                .addOnClickListener(R.id.rcw_deliver_item_btn_detail)
                .addOnClickListener(R.id.rcw_deliver_item_btn_yp)
                .addOnClickListener(R.id.rcw_deliver_item_btn_del)
        ;
    }
}
