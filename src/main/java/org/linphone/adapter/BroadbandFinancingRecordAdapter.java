/*
 * Lists broadband wallet records with remark and date, and styles the amount by record type. Type
 * "1" shows a wallet icon and a black amount with a plus sign. Every other type shows a pay icon
 * and a red amount with a minus sign.
 */
package org.linphone.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdFinancingRecordBean;

public class BroadbandFinancingRecordAdapter extends BaseQuickAdapter<KdFinancingRecordBean, BaseViewHolder> {

    public BroadbandFinancingRecordAdapter(@Nullable List<KdFinancingRecordBean> data) {
        super(R.layout.broadband_financing_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdFinancingRecordBean item) {
        helper.setText(R.id.broadband_financing_record_list_item_text_bz, item.getBz())
                .setText(R.id.broadband_financing_record_list_item_text_date, item.getAdddate());
        // getLx is compared as a string, so only the exact value "1" takes the plus branch, e.g.
        // "1" with je 50 shows +50 in black, while "01" falls to default.
        switch (item.getLx()) {
            case "1":
                ((ImageView) helper.getView(R.id.broadband_financing_record_list_item_icon)).setImageResource(R.drawable.ic_kd_wallet);
                helper.setText(R.id.broadband_financing_record_list_item_text_je, "+" + String.valueOf(item.getJe()))
                        .setTextColor(R.id.broadband_financing_record_list_item_text_je, Color.BLACK);
                break;
            // The default branch covers every type other than "1", so each row always gets its
            // icon and colour reset.
            default:
                ((ImageView) helper.getView(R.id.broadband_financing_record_list_item_icon)).setImageResource(R.drawable.ic_kd_pay);
                helper.setText(R.id.broadband_financing_record_list_item_text_je, "-" + String.valueOf(item.getJe()))
                        .setTextColor(R.id.broadband_financing_record_list_item_text_je, Color.RED);
                break;
        }

    }
}
