/*
 * Lists RcwGzjyBean entries in rcw_gzjy_item rows, with an edit button whose visibility is fixed
 * by a flag given at construction.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwGzjyBean;

public class RcwGzjyAdapter extends BaseQuickAdapter<RcwGzjyBean, BaseViewHolder> {

    /**
     * Chosen once in the constructor and read on every bind. There is no setter, so switching
     * between view and edit mode means building a new adapter.
     */
    private boolean isEdit;

    public RcwGzjyAdapter(@Nullable List<RcwGzjyBean> data,boolean isEdit) {
        super(R.layout.rcw_gzjy_item,data);
        this.isEdit=isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwGzjyBean item) {
        helper.setText(R.id.rcw_gzjy_item_text_sxdw,item.getSxdw())
                .setText(R.id.rcw_gzjy_item_text_sj,item.getRzsj()+"-"+item.getLcsj())
                .setText(R.id.rcw_gzjy_item_text_zw,item.getZw())
                .setText(R.id.rcw_gzjy_item_text_gzfw,"")
                .setText(R.id.rcw_gzjy_item_text_gznr,item.getGznr())
                .setVisible(R.id.rcw_gzjy_item_btn_edit,isEdit)
                .addOnClickListener(R.id.rcw_gzjy_item_btn_edit)
        ;
    }
}
