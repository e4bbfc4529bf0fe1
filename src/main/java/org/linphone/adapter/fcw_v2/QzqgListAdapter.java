/*
 * Binds each rent or purchase request to a qzqg_list_item row, building location, size-and-price,
 * contact and remark texts from the bean's fields.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.QzqgListBean;

/**
 * 求租求购列表
 */
public class QzqgListAdapter extends BaseQuickAdapter<QzqgListBean, BaseViewHolder> {

    public QzqgListAdapter(@Nullable List<QzqgListBean> data) {
        super(R.layout.qzqg_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QzqgListBean item) {
        helper.setText(R.id.qzqg_list_item_text_lx, item.getLx())
                .setText(R.id.qzqg_list_item_text_wz, item.getDq() + " " + item.getWz())
                .setText(R.id.qzqg_list_item_text_info, item.getHx() + " | " + item.getMj1() + "-" + item.getMj2() + "㎡ | " + item.getJg1() + "-" + item.getJg2())
                .setText(R.id.qzqg_list_item_text_lxr, item.getYhsf() + " " + item.getLxr() + " " + item.getLxdh())
                .setText(R.id.qzqg_list_item_text_bz, item.getBz())
                .setText(R.id.qzqg_list_item_text_date, item.getAdddate());
    }
}
