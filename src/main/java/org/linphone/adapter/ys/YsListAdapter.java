/*
 * Fills one ys_list_item row per YsxxBean with four texts, two of which are built from several
 * bean fields; rows register no child clicks.
 */
package org.linphone.adapter.ys;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.ys.YsxxBean;

/**
 * 医生列表适配器
 */

public class YsListAdapter extends BaseQuickAdapter<YsxxBean, BaseViewHolder> {

    public YsListAdapter(@Nullable List<YsxxBean> data) {
        super(R.layout.ys_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YsxxBean item) {
        helper.setText(R.id.ys_list_item_text_name, item.getName())
                .setText(R.id.ys_list_item_text_zc, item.getZc())
                .setText(R.id.ys_list_item_text_dw, item.getDw() + " " + item.getKs())
                .setText(R.id.ys_list_item_text_sc, "擅长:" + item.getSc());
    }
}
