/*
 * Binds each device to an iot_main_item row with its name and an on or off label taken from its
 * state flag.
 */
package org.linphone.adapter.iot;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.iot.IotDeviceBean;

/**
 * 物联首页设备适配器:设备名和开关状态
 */

public class IotMainAdapter extends BaseQuickAdapter<IotDeviceBean, BaseViewHolder> {

    public IotMainAdapter(@Nullable List<IotDeviceBean> data) {
        super(R.layout.iot_main_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IotDeviceBean item) {
        helper.setText(R.id.iot_main_item_text_name, item.getName())
                .setText(R.id.iot_main_item_text_state, "1".equals(item.getState()) ? "已开启" : "已关闭");
    }
}
