/*
 * Renders QrInfoBean rows in qr_lst_item, styling the Fyzt and Ejtx status labels by their exact
 * string values. It decides whether the js button (and its divider line) is offered. That button
 * appears only when the item is "已激活", its Ejtx is "未结算", and its Faburen matches the sj value
 * supplied through setSj. Clicks on it reach the adapter's item-child click listener.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrInfoBean;

/**
 * description：列表
 * =======================================
 */

public class QrLstAdapter extends BaseQuickAdapter<QrInfoBean, BaseViewHolder> {


    public QrLstAdapter(@Nullable List<QrInfoBean> data) {
        super(R.layout.qr_lst_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrInfoBean item) {
        // Concatenating getFybh() with a string turns it into text for setText.
        helper
                .setText(R.id.qr_lst_item_text_id, item.getFybh() + "")
                .setText(R.id.qr_lst_item_text_fyzt, item.getFyzt())
                .setText(R.id.qr_lst_item_text_ejtx, item.getEjtx())
                .addOnClickListener(R.id.qr_lst_item_btn_js);


        // Only an exact "已激活" gets the green style and real Sj and Overdate values. Every other
        // status gets the red style with "-" in both, so a recycled row never keeps dates from an
        // activated item.
        if (item.getFyzt().equals("已激活")) {
            helper
                    .setBackgroundRes(R.id.qr_lst_item_text_fyzt, R.drawable.bg_border_green)
                    .setTextColor(R.id.qr_lst_item_text_fyzt, ColorUtils.getColor(R.color.green))
                    .setText(R.id.qr_lst_item_text_sj, item.getSj())
                    .setText(R.id.qr_lst_item_text_overdate, item.getOverdate());
        } else {
            helper
                    .setBackgroundRes(R.id.qr_lst_item_text_fyzt, R.drawable.bg_border_red)
                    .setTextColor(R.id.qr_lst_item_text_fyzt, ColorUtils.getColor(R.color.text_color_red))
                    .setText(R.id.qr_lst_item_text_sj, "-")
                    .setText(R.id.qr_lst_item_text_overdate, "-");
        }

        // Any Ejtx other than exactly "未结算", including null, falls to the blue style.
        if ("未结算".equals(item.getEjtx())) {
            helper
                    .setBackgroundRes(R.id.qr_lst_item_text_ejtx, R.drawable.bg_border_orange)
                    .setTextColor(R.id.qr_lst_item_text_ejtx, ColorUtils.getColor(R.color.orange));
        } else {
            helper
                    .setBackgroundRes(R.id.qr_lst_item_text_ejtx, R.drawable.bg_border_blue)
                    .setTextColor(R.id.qr_lst_item_text_ejtx, ColorUtils.getColor(R.color.colorA));
        }

        // The button and line are set in both branches so a recycled row's earlier visibility is
        // always overwritten. For example, an activated, "未结算" item whose Faburen differs from sj
        // is hidden.
        if (item.getFyzt().equals("已激活")
                && "未结算".equals(item.getEjtx())
                && item.getFaburen().equals(sj)) {
            helper
                    .setVisible(R.id.qr_lst_item_btn_js, true)
                    .setVisible(R.id.qr_lst_item_line, true);
        } else {
            helper
                    .setVisible(R.id.qr_lst_item_btn_js, false)
                    .setVisible(R.id.qr_lst_item_line, false);
        }
    }


    /**
     * Starts empty, so the ownership check in convert matches only items whose Faburen is also
     * empty until setSj is called.
     */
    private String sj = "";

    /**
     * Only stores the value. Rows already bound keep their button visibility until they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void setSj(String sj) {
        this.sj = sj;
    }
}
