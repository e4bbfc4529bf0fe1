/*
 * Binds RcwTdBean records to rcw_gr_collect_item rows. It copies five bean fields into text views
 * and registers the name view and three buttons for item-child click callbacks, so the screen that
 * owns the list decides what each tap does.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwTdBean;

public class RcwGrCollectAdapter extends BaseQuickAdapter<RcwTdBean, BaseViewHolder> {

    public RcwGrCollectAdapter(@Nullable List<RcwTdBean> data) {
        super(R.layout.rcw_gr_collect_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwTdBean bean) {

        // Text is set unconditionally on each bind so that recycled rows show the current bean.
        // The four ids registered below are the child views this adapter reports taps for.
        helper.setText(R.id.rcw_gr_collect_item_text_qymc, bean.getQymc())
                .setText(R.id.rcw_gr_collect_item_text_zwmc, bean.getZwmc())
                .setText(R.id.rcw_gr_collect_item_text_gzdz, bean.getGzdz())
                .setText(R.id.rcw_gr_collect_item_text_yxfw, bean.getYxfw())
                .setText(R.id.rcw_gr_collect_item_text_sxwh, bean.getSxwh())
                .addOnClickListener(R.id.rcw_gr_collect_item_text_qymc)
                .addOnClickListener(R.id.rcw_gr_collect_item_btn_detail)
                .addOnClickListener(R.id.rcw_gr_collect_item_btn_yp)
                .addOnClickListener(R.id.rcw_gr_collect_item_btn_del)
        ;
    }
}
