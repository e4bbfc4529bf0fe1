/*
 * Shows one row per month of broadband billing: the month from getDmonth and its fee, formatted by
 * LtBaseUtils.formatMoney and prefixed with the ￥ sign.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdEverymonthBillBean;
import org.linphone.utils.LtBaseUtils;

public class BroadbandEverymonthBillAdapter extends BaseQuickAdapter<KdEverymonthBillBean, BaseViewHolder> {

    /**
     * The layout is fixed, so the caller supplies only the list of monthly bills.
     */
    public BroadbandEverymonthBillAdapter(@Nullable List<KdEverymonthBillBean> data) {
        super(R.layout.broadband_everymonth_bill_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdEverymonthBillBean item) {
        helper.setText(R.id.broadband_everymonth_bill_list_item_text_date, item.getDmonth())
                .setText(R.id.broadband_everymonth_bill_list_item_text_fy, "￥" + LtBaseUtils.formatMoney(item.getDfy()));
    }
}
