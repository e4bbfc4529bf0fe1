/*
 * Draws QrTcBean entries into qr_tc_item rows, showing Lx, Hj, Sdxsj, Sdejfc, Xsll and the text of
 * Yf. It is used inside QrSellAdapter's nested list. The isEj flag hides the xslr column. Entries
 * whose Sfkj is not "1" are drawn faded.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrTcBean;

public class QrTcAdapter extends BaseQuickAdapter<QrTcBean, BaseViewHolder> {

    private boolean isEj = false;

    public QrTcAdapter(@Nullable List<QrTcBean> data, boolean isEj) {
        super(R.layout.qr_tc_item, data);
        this.isEj = isEj;
    }

    @Override
    protected void convert(BaseViewHolder helper, QrTcBean item) {
        helper
                .setText(R.id.qr_tc_item_name, item.getLx())
                .setText(R.id.qr_tc_item_hj, item.getHj())
                .setText(R.id.qr_tc_item_scj, item.getSdxsj())
                .setText(R.id.qr_tc_item_fxyj, item.getSdejfc())
                .setText(R.id.qr_tc_item_xslr, item.getXsll())
                .setText(R.id.qr_tc_item_yf, item.getYf().getText());

        TextView view = helper.getView(R.id.qr_tc_item_xslr);
        // INVISIBLE keeps the column's width so the other values stay aligned with the parent
        // row's header.
        if (isEj) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Alpha is set in both branches so a recycled faded row is restored to full opacity. For
        // example, Sfkj "0" gives 0.2 and "1" gives 1.
        if (item.getSfkj().equals("1")) {
            helper.getView(R.id.qr_tc_item_layout).setAlpha(1);
        } else {
            helper.getView(R.id.qr_tc_item_layout).setAlpha(0.2f);
        }

    }
}
