/*
 * Fills rcw_klg_item rows from RcwKlgBean records with four text fields.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwKlgBean;

public class RcwKlgAdapter extends BaseQuickAdapter<RcwKlgBean, BaseViewHolder> {

    public RcwKlgAdapter(@Nullable List<RcwKlgBean> data) {
        super(R.layout.rcw_klg_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwKlgBean item) {
        helper.setText(R.id.rcw_klg_item_text_xm,item.getXm())
                .setText(R.id.rcw_klg_item_text_qwxz,item.getJslx()+":"+item.getXz()+"元")
                .setText(R.id.rcw_klg_item_text_gz,item.getGz())
                .setText(R.id.rcw_klg_item_text_bz,item.getBz())
        ;
    }
}
