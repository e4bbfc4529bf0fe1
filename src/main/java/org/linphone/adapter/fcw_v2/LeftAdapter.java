/*
 * Lists the filter groups, one name per row. The row's text view is marked selected when its
 * group's ischeck is "1", and a tap on that text is routed to the adapter's child-click listener.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.CzcstjBean;

/**
 * 筛选菜单左侧: one group name a row; the group whose ischeck is "1" is highlighted.
 */
public class LeftAdapter extends BaseQuickAdapter<CzcstjBean.ListBean, BaseViewHolder> {

    public LeftAdapter(@Nullable List<CzcstjBean.ListBean> data) {
        super(R.layout.item_menu_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CzcstjBean.ListBean item) {
        helper.setText(R.id.item_menu_left_text, item.getName())
                .addOnClickListener(R.id.item_menu_left_text);
        // Only the exact string "1" selects the view; null or any other value leaves it
        // unselected.
        helper.getView(R.id.item_menu_left_text).setSelected("1".equals(item.getIscheck()));
    }
}
