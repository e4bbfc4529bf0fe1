/*
 * Shows one row per day of broadband billing with date, getUp, getDown, total and fee, then marks
 * the row by its getSfqf payment state. "欠费" alone uses dark red fee text. "已付", "免费" and "优惠"
 * share colorD and differ only in their mark image.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdEverydayBillBean;

public class BroadbandEverydayBillAdapter extends BaseQuickAdapter<KdEverydayBillBean, BaseViewHolder> {

    public BroadbandEverydayBillAdapter(@Nullable List<KdEverydayBillBean> data) {
        super(R.layout.broadband_everyday_bill_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdEverydayBillBean item) {
        // The fee is the ￥ sign followed by getFy as returned, with no formatting, e.g. "12.5"
        // shows as ￥12.5.
        helper.setText(R.id.broadband_everyday_bill_list_item_text_date, item.getSwday())
                .setText(R.id.broadband_everyday_bill_list_item_text_up, item.getUp())
                .setText(R.id.broadband_everyday_bill_list_item_text_down, item.getDown())
                .setText(R.id.broadband_everyday_bill_list_item_text_total, item.getUd())
                .setText(R.id.broadband_everyday_bill_list_item_text_fy, "￥" + item.getFy());

        String sfqf = item.getSfqf();
        // A switch on a String compares with equals, so sfqf must not be null. A value matching no
        // case changes neither the fee colour nor the mark image, so the row keeps whatever it
        // showed before.
        switch (sfqf) {
            case "欠费":
                helper.setTextColor(R.id.broadband_everyday_bill_list_item_text_fy, ContextCompat.getColor(mContext, R.color.darkred));
                // BaseViewHolder.getView is generic, so the ImageView needs no cast here.
                ImageView imgQf = helper.getView(R.id.broadband_everyday_bill_list_item_img_sfqf);
                imgQf.setImageResource(R.drawable.ic_mark_qf);
                break;
            case "已付":
                helper.setTextColor(R.id.broadband_everyday_bill_list_item_text_fy, ContextCompat.getColor(mContext, R.color.colorD));
                ImageView imgYf = helper.getView(R.id.broadband_everyday_bill_list_item_img_sfqf);
                imgYf.setImageResource(R.drawable.ic_mark_yf);
                break;
            case "免费":
                helper.setTextColor(R.id.broadband_everyday_bill_list_item_text_fy, ContextCompat.getColor(mContext, R.color.colorD));
                ImageView imgMf = helper.getView(R.id.broadband_everyday_bill_list_item_img_sfqf);
                imgMf.setImageResource(R.drawable.ic_mark_mf);
                break;
            case "优惠":
                helper.setTextColor(R.id.broadband_everyday_bill_list_item_text_fy, ContextCompat.getColor(mContext, R.color.colorD));
                ImageView imgYh = helper.getView(R.id.broadband_everyday_bill_list_item_img_sfqf);
                imgYh.setImageResource(R.drawable.ic_mark_yh);
                break;
        }
    }
}
