/*
 * Binds scheduled device actions to rows with time, name, target switch state, and either an
 * enable checkbox or a delete button. Edit mode decides which of the two appears, and taps on both
 * are routed to the adapter's child-click listener.
 */
package org.linphone.adapter.iot;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.iot.IotSubscribeBean;

/**
 * 物联设备预约定时适配器;管理模式下显示删除按钮,否则显示启用开关
 */

public class IotSubscribeListAdapter extends BaseQuickAdapter<IotSubscribeBean, BaseViewHolder> {

    /**
     * Only convert reads this flag, so after setEditModel the caller has to refresh the list to
     * swap the controls.
     */
    private boolean isEditModel = false;

    public IotSubscribeListAdapter(@Nullable List<IotSubscribeBean> data) {
        super(R.layout.iot_subscribe_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IotSubscribeBean item) {
        helper.setText(R.id.iot_subscribe_list_item_text_time, item.getTime())
                .setText(R.id.iot_subscribe_list_item_text_name, item.getName())
                .setText(R.id.iot_subscribe_list_item_text_kg, "1".equals(item.getKg()) ? "开启" : "关闭")
                .setChecked(R.id.iot_subscribe_list_item_checked_text, "1".equals(item.getEnable()))
                .setVisible(R.id.iot_subscribe_list_item_checked_text, !isEditModel)
                .setVisible(R.id.iot_subscribe_list_item_btn_delete, isEditModel)
                .addOnClickListener(R.id.iot_subscribe_list_item_checked_text)
                .addOnClickListener(R.id.iot_subscribe_list_item_btn_delete);
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
    }
}
