/*
 * Lists candidate devices for selection, one kd_select_cat_item row per DeviceBean. Each row shows
 * only the value from getOntsn1. The adapter binds no other field and adds no click handling.
 */
package org.linphone.adapter.kd;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.DeviceBean;

/**
 * 勘点选择猫的适配器
 */

public class KdSelectCatAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public KdSelectCatAdapter(@Nullable List<DeviceBean> data) {
        super(R.layout.kd_select_cat_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.kd_select_cat_item_text_ontsn, item.getOntsn1());
    }
}
