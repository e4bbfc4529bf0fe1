/*
 * Lists RechargeTypeBean.CdlxBean recharge options as checkable rows. The bean's checked flag
 * drives the row state, and taps are reported as child clicks for the host to handle.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.unlocking.RechargeTypeBean;

public class RechargeAdapter extends BaseQuickAdapter<RechargeTypeBean.CdlxBean,BaseViewHolder> {
    public RechargeAdapter(@Nullable List<RechargeTypeBean.CdlxBean> data) {
        super(R.layout.activity_recharge_recycler_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTypeBean.CdlxBean item) {
        // The checked state is reapplied from the bean on every bind.
        helper.setChecked(R.id.activity_recharge_recycler_item_text,item.isChecked())
                .addOnClickListener(R.id.activity_recharge_recycler_item_text);
        // getLx() must be non-null. Type 临时 with hour 3 shows "3小时". Any other type X with hour 3
        // shows "X:" then a CRLF line break and "3小时" on the next line.
        if (item.getLx().equals("临时")) {
            helper.setText(R.id.activity_recharge_recycler_item_text,item.getHour() + "小时");
        }else {
            helper.setText(R.id.activity_recharge_recycler_item_text,item.getLx() + ":\r\n" + item.getHour() + "小时");
        }
    }
}
