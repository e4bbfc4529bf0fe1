/*
 * Binds each user a device is shared with to a single text row showing the username.
 */
package org.linphone.adapter.iot;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.iot.IotShareBean;

/**
 * 物联设备共享用户列表适配器
 */

public class IotShareListAdapter extends BaseQuickAdapter<IotShareBean, BaseViewHolder> {

    public IotShareListAdapter(@Nullable List<IotShareBean> data) {
        super(R.layout.iot_share_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IotShareBean item) {
        helper.setText(R.id.iot_share_list_item_text_username, item.getUsername());
    }
}
