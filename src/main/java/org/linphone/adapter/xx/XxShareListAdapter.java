/*
 * Binds each XxShareBean to an xx_share_list_item row showing only its username; no child clicks
 * are registered, so taps reach only the item-click listener.
 */
package org.linphone.adapter.xx;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.xx.XxShareBean;

/**
 * 香薰设备共享用户列表适配器
 */

public class XxShareListAdapter extends BaseQuickAdapter<XxShareBean, BaseViewHolder> {

    public XxShareListAdapter(@Nullable List<XxShareBean> data) {
        super(R.layout.xx_share_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XxShareBean item) {
        // A null username leaves the TextView empty, since TextView shows null as "".
        helper.setText(R.id.xx_share_list_item_text_username, item.getUsername());
    }
}
