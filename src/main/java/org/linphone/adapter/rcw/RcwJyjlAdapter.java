/*
 * Lists RcwJyjlBean entries in rcw_jyjl_item rows. Each bind writes five fields, three of them
 * behind fixed labels, and shows the edit button only when the constructor flag is true.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwJyjlBean;

public class RcwJyjlAdapter extends BaseQuickAdapter<RcwJyjlBean, BaseViewHolder> {

    /**
     * Set once at construction and applied on each bind. The edit button's click is registered
     * either way, but a hidden button cannot be tapped.
     */
    private boolean isEdit;

    public RcwJyjlAdapter(@Nullable List<RcwJyjlBean> data,boolean isEdit) {
        super(R.layout.rcw_jyjl_item,data);
        this.isEdit=isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwJyjlBean item) {
        helper.setText(R.id.rcw_jyjl_item_text_xx,item.getXx())
                .setText(R.id.rcw_jyjl_item_text_bysj,"毕业时间:"+item.getBysj())
                .setText(R.id.rcw_jyjl_item_text_xl,item.getXl())
                .setText(R.id.rcw_jyjl_item_text_xz,"学制:"+item.getXz())
                .setText(R.id.rcw_jyjl_item_text_zylb,"专业:"+item.getZylb())
                .setVisible(R.id.rcw_jyjl_item_btn_edit,isEdit)
                .addOnClickListener(R.id.rcw_jyjl_item_btn_edit)
        ;
    }
}
