/*
 * Lists GroupBean entries as a single line of text each, filling the row's name view from getQm().
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.GroupBean;

public class MyGroupAdapter extends BaseQuickAdapter<GroupBean,BaseViewHolder> {


    public MyGroupAdapter(@Nullable List<GroupBean> data) {
        super(R.layout.activity_my_group_recycler_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        // This is the only view bound, so each row shows nothing but getQm().
        helper.setText(R.id.activity_my_group_recycler_item_text_name,item.getQm());
    }
}
