/*
 * Lists share entries for the second monitoring system, one jk2_share_item row per JkFxBean. Each
 * row shows the added date, the user name, a display name and a marker view.
 */
package org.linphone.adapter.jk2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.jk2.JkFxBean;

/**
 * 监控2系统共享适配器
 */

public class Jk2ShareAdapter extends BaseQuickAdapter<JkFxBean, BaseViewHolder> {

    public Jk2ShareAdapter(@Nullable List<JkFxBean> data) {
        super(R.layout.jk2_share_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JkFxBean item) {
        // The marker is visible only when getHf() is exactly "1". An empty or null name shows "匿名"
        // instead. Taps on the more button reach the adapter's child-click listener.
        helper.setText(R.id.jk2_share_item_text_adddate, item.getAdddate())
                .setVisible(R.id.jk2_share_item_text_hf, item.getHf().equals("1"))
                .setText(R.id.jk2_share_item_text_xm, TextUtils.isEmpty(item.getXm()) ? "匿名" : item.getXm())
                .setText(R.id.jk2_share_item_text_username, item.getUsername())
                .addOnClickListener(R.id.jk2_share_item_btn_more);
    }
}
