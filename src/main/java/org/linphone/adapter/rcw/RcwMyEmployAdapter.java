/*
 * Shows RcwEmployBean postings in rcw_my_employ_item rows. It writes ten bean fields straight into
 * text views with no labels and registers one edit button for item-child clicks.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwEmployBean;

public class RcwMyEmployAdapter extends BaseQuickAdapter<RcwEmployBean, BaseViewHolder> {

    public RcwMyEmployAdapter(@Nullable List<RcwEmployBean> data) {
        super(R.layout.rcw_my_employ_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwEmployBean bean) {
        // Unlike RcwEmployAdapter, which wraps several of the same fields in labels, this adapter
        // writes the values raw. Every field is rewritten per bind, which keeps recycled rows from
        // showing an earlier posting. The edit button's id is what the click callback receives.
        helper.setText(R.id.activity_rcw_my_employ_item_text_zwmc, bean.getZwmc())
                .setText(R.id.activity_rcw_my_employ_item_text_gzxz, bean.getGzxz())
                .setText(R.id.activity_rcw_my_employ_item_text_yxfw, bean.getYxfw())
                .setText(R.id.activity_rcw_my_employ_item_text_xbyq, bean.getXbyq())
                .setText(R.id.activity_rcw_my_employ_item_text_gzjy, bean.getGzjy())
                .setText(R.id.activity_rcw_my_employ_item_text_sxwh, bean.getSxwh())
                .setText(R.id.activity_rcw_my_employ_item_text_zprs, bean.getZprs())
                .setText(R.id.activity_rcw_my_employ_item_text_nlyq, bean.getNlyq())
                .setText(R.id.activity_rcw_my_employ_item_text_xs, bean.getXs())
                .setText(R.id.activity_rcw_my_employ_item_text_llcs, bean.getLlcs())
                .addOnClickListener(R.id.activity_rcw_my_employ_item_btn_edit);
    }
}
