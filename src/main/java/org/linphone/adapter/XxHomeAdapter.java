/*
 * Lists XxsbBean items by their sbmc title and shows the more button only on items whose username
 * equals the one passed to the constructor; clicks on that button go to the base adapter's
 * child-click listener.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.xx.XxsbBean;

public class XxHomeAdapter extends BaseQuickAdapter<XxsbBean,BaseViewHolder> {

    private String username;

    public XxHomeAdapter(@Nullable List<XxsbBean> data, String username) {
        super(R.layout.xx_home_item,data);
        this.username = username;
    }

    @Override
    protected void convert(BaseViewHolder helper, XxsbBean item) {
        helper.setText(R.id.xx_home_item_text_title,item.getSbmc())
                .setVisible(R.id.xx_home_item_btn_more,item.getUsername().equals(username))
                .addOnClickListener(R.id.xx_home_item_btn_more);
    }
}
