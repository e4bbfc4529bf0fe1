/*
 * Reuses the rcw_klg_item layout for RcwFindBean records. It fills the same name, wage, job and
 * note views as RcwKlgAdapter, plus a qwgzqy view that RcwKlgAdapter does not set.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwFindBean;

public class RcwKlgAdapter2 extends BaseQuickAdapter<RcwFindBean, BaseViewHolder> {

    public RcwKlgAdapter2(@Nullable List<RcwFindBean> data) {
        super(R.layout.rcw_klg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwFindBean bean) {
        helper.setText(R.id.rcw_klg_item_text_xm, "姓名:" + bean.getXm())
                .setText(R.id.rcw_klg_item_text_qwxz, bean.getQwxz1() + ":" + bean.getQwxz2() + "元")
                .setText(R.id.rcw_klg_item_text_qwgzqy, bean.getQwgzqy())
                .setText(R.id.rcw_klg_item_text_gz, bean.getQzgw())
                .setText(R.id.rcw_klg_item_text_bz, bean.getZwpj());
    }
}
