/*
 * Builds qr_dl_item rows from QrDlBean, filling the name, username, address, Dw and add-date
 * texts. Four buttons (dh, fx, ewm, photo) are registered as child clicks for the adapter's
 * item-child click listener to handle. The Sjname and Bz sections each appear only when their
 * value is non-empty, so rows without that data show no blank label.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.qr.QrDlBean;

public class QrDlAdapter extends BaseQuickAdapter<QrDlBean, BaseViewHolder> {


    public QrDlAdapter(@Nullable List<QrDlBean> data) {
        super(R.layout.qr_dl_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrDlBean item) {
        // The dh button needs both coordinates: with La 30.5 and Lo 0 it is hidden, and only two
        // non-zero values show it. The button is still registered for clicks either way.
        helper
                .setText(R.id.qr_dl_item_text_realname, item.getRealname())
                .setText(R.id.qr_dl_item_text_username, item.getUsername())
                .setText(R.id.qr_dl_item_text_address, item.getAddress())
                .setText(R.id.qr_dl_item_text_dw, item.getDw())
                .setText(R.id.qr_dl_item_text_adddate, item.getAdddate())
                .setVisible(R.id.qr_dl_item_btn_dh, item.getLa() != 0 && item.getLo() != 0)
                .addOnClickListener(R.id.qr_dl_item_btn_dh)
                .addOnClickListener(R.id.qr_dl_item_btn_fx)
                .addOnClickListener(R.id.qr_dl_item_btn_ewm)
                .addOnClickListener(R.id.qr_dl_item_btn_photo)
        ;
        // Both branches set visibility and text because row views are recycled. Clearing the text
        // on the empty path keeps a previous item's Sjname from lingering in a reused row;
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(item.getSjname())) {
            helper
                    .setVisible(R.id.qr_dl_item_layout_sjname, false)
                    .setText(R.id.qr_dl_item_text_sjname, "");
        } else {
            helper
                    .setVisible(R.id.qr_dl_item_layout_sjname, true)
                    .setText(R.id.qr_dl_item_text_sjname, item.getSjname());
        }
        // Same reset pattern as Sjname: a null or empty Bz hides its layout and blanks the text.
        if (TextUtils.isEmpty(item.getBz())) {
            helper
                    .setVisible(R.id.qr_dl_item_layout_bz, false)
                    .setText(R.id.qr_dl_item_text_bz, "");
        } else {
            helper
                    .setVisible(R.id.qr_dl_item_layout_bz, true)
                    .setText(R.id.qr_dl_item_text_bz, item.getBz());
        }
    }
}
