/*
 * Binds RcwYpBean applicant records to rcw_qy_accept_item rows. Eight bean fields are copied into
 * text views, and three buttons are registered so taps reach the screen, with the row position,
 * through the library's item-child click callback.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwYpBean;

public class RcwQyAcceptAdapter extends BaseQuickAdapter<RcwYpBean, BaseViewHolder> {

    public RcwQyAcceptAdapter(@Nullable List<RcwYpBean> data) {
        super(R.layout.rcw_qy_accept_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwYpBean item) {
        // Experience is read through getGzjy2. Every field is rewritten on each bind so a reused
        // row never mixes data from two applicants. The three click ids are what the callback
        // reports as the tapped view.
        helper.setText(R.id.rcw_qy_accept_item_text_xm,item.getXm())
                .setText(R.id.rcw_qy_accept_item_text_nlyq,item.getNlyq())
                .setText(R.id.rcw_qy_accept_item_text_sxwh,item.getSxwh())
                .setText(R.id.rcw_qy_accept_item_text_gzjy,item.getGzjy2())
                .setText(R.id.rcw_qy_accept_item_text_qwxz,item.getQwxz())
                .setText(R.id.rcw_qy_accept_item_text_lxdh,item.getLxdh())
                .setText(R.id.rcw_qy_accept_item_text_qzly,item.getQzly())
                .setText(R.id.rcw_qy_accept_item_text_qyck,item.getQyck())
                .addOnClickListener(R.id.rcw_qy_accept_item_btn_ck)
                .addOnClickListener(R.id.rcw_qy_accept_item_btn_yq)
                .addOnClickListener(R.id.rcw_qy_accept_item_btn_del)
        ;
    }
}
