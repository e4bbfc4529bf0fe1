/*
 * Binds the user's own rent or purchase requests to qzqg_mine_item rows, showing type, location,
 * size-and-price ranges and date, without the contact or remark fields.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.QzqgListBean;

/**
 * 我的求租求购; the more button opens the row's actions.
 */
public class QzqgMineAdapter extends BaseQuickAdapter<QzqgListBean, BaseViewHolder> {

    public QzqgMineAdapter(@Nullable List<QzqgListBean> data) {
        super(R.layout.qzqg_mine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QzqgListBean item) {
        helper.setText(R.id.qzqg_mine_item_text_lx, item.getLx())
                .setText(R.id.qzqg_mine_item_text_wz, item.getDq() + " " + item.getWz())
                .setText(R.id.qzqg_mine_item_text_info, item.getHx() + " | " + item.getMj1() + "-" + item.getMj2() + "㎡ | " + item.getJg1() + "-" + item.getJg2())
                .setText(R.id.qzqg_mine_item_text_date, item.getAdddate())
                .addOnClickListener(R.id.qzqg_mine_item_btn_more);
    }
}
