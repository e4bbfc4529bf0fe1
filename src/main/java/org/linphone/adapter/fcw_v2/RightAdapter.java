/*
 * Builds the right side of the filter menu: each group row holds its title and a three-column grid
 * of its options. A tap on an option flips that option bean's ischeck between "1" and "0", and the
 * grid redraws only that cell. The flags live on the beans, so whoever holds the data can read the
 * selection later.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.CzcstjBean;

/**
 * 筛选菜单右侧: each group's name over a grid of its options; a tap checks or unchecks an option.
 */
public class RightAdapter extends BaseQuickAdapter<CzcstjBean.ListBean, BaseViewHolder> {

    public RightAdapter(@Nullable List<CzcstjBean.ListBean> data) {
        super(R.layout.item_menu_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CzcstjBean.ListBean item) {
        helper.setText(R.id.item_menu_right_title, item.getName());
        RecyclerView recyclerView = helper.getView(R.id.item_menu_right_recycler);
        // A new layout manager is set on every bind, so a recycled row does not keep the previous
        // group's grid state.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A new ChildAdapter is made for each bind over the group's own child list, so taps change
        // the shared beans directly.
        final ChildAdapter adapter = new ChildAdapter(item.getChild());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                CzcstjBean.ListBean.ChildBean bean = adapter.getItem(position);
                // Anything but "1" counts as unchecked, so a null or "0" becomes "1", and "1"
                // becomes "0".
                bean.setIscheck("1".equals(bean.getIscheck()) ? "0" : "1");
                // Only this cell rebinds; the other options and the group row are left alone.
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Binds one option cell and marks its text selected when the option's ischeck is exactly "1".
     */
    private static class ChildAdapter extends BaseQuickAdapter<CzcstjBean.ListBean.ChildBean, BaseViewHolder> {

        ChildAdapter(@Nullable List<CzcstjBean.ListBean.ChildBean> data) {
            super(R.layout.item_menu_right_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CzcstjBean.ListBean.ChildBean item) {
            helper.setText(R.id.item_menu_right_child_text, item.getTitle());
            helper.getView(R.id.item_menu_right_child_text).setSelected("1".equals(item.getIscheck()));
        }
    }
}
