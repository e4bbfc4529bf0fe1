/*
 * Binds RcwYpBean records to rcw_qy_collect_item rows in the same pattern as the accept list, but
 * with its own layout and view ids: eight text fields and three clickable buttons.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwYpBean;

public class RcwQyCollectAdapter extends BaseQuickAdapter<RcwYpBean, BaseViewHolder> {

    public RcwQyCollectAdapter(@Nullable List<RcwYpBean> data) {
        super(R.layout.rcw_qy_collect_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwYpBean item) {
        // Each id here comes from rcw_qy_collect_item, so changing that layout means updating
        // these lines. Fields are rewritten on every bind because BaseQuickAdapter recycles row
        // views. Taps on the three buttons are delivered through the item-child click callback.
        helper.setText(R.id.rcw_qy_collect_item_text_xm,item.getXm())
                .setText(R.id.rcw_qy_collect_item_text_nlyq,item.getNlyq())
                .setText(R.id.rcw_qy_collect_item_text_sxwh,item.getSxwh())
                .setText(R.id.rcw_qy_collect_item_text_gzjy,item.getGzjy2())
                .setText(R.id.rcw_qy_collect_item_text_qwxz,item.getQwxz())
                .setText(R.id.rcw_qy_collect_item_text_lxdh,item.getLxdh())
                .setText(R.id.rcw_qy_collect_item_text_qzly,item.getQzly())
                .setText(R.id.rcw_qy_collect_item_text_qyck,item.getQyck())
                .addOnClickListener(R.id.rcw_qy_collect_item_btn_ck)
                .addOnClickListener(R.id.rcw_qy_collect_item_btn_yq)
                .addOnClickListener(R.id.rcw_qy_collect_item_btn_del)
        ;
    }
}
