/*
 * Renders QrCwBean rows in qr_total_item with the Fybh, Xsj, Ejfc, Yj, Chren and Sj values. In
 * edit mode each row shows a checkbox whose state is stored on the bean. Every change posts an
 * UpdateFcwV2CollectCheckboxEvent on the default EventBus so a subscriber can react to the new
 * selection. The Yjtx, Ejtx and Lylx labels are coloured by exact string matches.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.beans.qr.QrCwBean;
import org.linphone.event.UpdateFcwV2CollectCheckboxEvent;

public class QrTotalAdapter extends BaseQuickAdapter<QrCwBean, BaseViewHolder> {

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Only stores the flag. Checkbox visibility follows when rows are rebound, so callers refresh
     * the adapter after changing it.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    private boolean isEditMode = false;

    public QrTotalAdapter(@Nullable List<QrCwBean> data) {
        super(R.layout.qr_total_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QrCwBean item) {
        helper
                .setText(R.id.qr_total_item_text_bh, item.getFybh() + "")
                .setText(R.id.qr_total_item_text_xsj, item.getXsj() + "")
                .setText(R.id.qr_total_item_text_ejfc, item.getEjfc() + "")
                .setText(R.id.qr_total_item_text_yj, item.getYj() + "")
                .setText(R.id.qr_total_item_text_chren, item.getChren())
                .setText(R.id.qr_total_item_text_jhsj, item.getSj());

        // drop the listener of a recycled row so setChecked doesn't change the previous item
        helper.setOnCheckedChangeListener(R.id.qr_total_item_cb, null);
        // The checkbox state comes from the bean, so it survives scrolling. The new listener is
        // attached only after setChecked, so binding itself posts no event. The checkbox is
        // visible only in edit mode.
        helper
                .setChecked(R.id.qr_total_item_cb, item.isChecked())
                .setVisible(R.id.qr_total_item_cb, isEditMode)
                .setOnCheckedChangeListener(R.id.qr_total_item_cb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The bean takes the checkbox's new value directly rather than toggling,
                        // so repeated events cannot drift out of step with what is shown.
                        item.setChecked(isChecked);
                        EventBus.getDefault().post(new UpdateFcwV2CollectCheckboxEvent());
                    }
                });

        // An empty or null yjtx hides the label.
        String yjtx = item.getYjtx();
        helper
                .setVisible(R.id.qr_total_item_text_yjtx, !TextUtils.isEmpty(yjtx))
                .setText(R.id.qr_total_item_text_yjtx, yjtx);
        // Only the exact text "平台未结算" is drawn light grey; any other value, including an empty one
        // whose label is hidden, gets blue.
        if ("平台未结算".equals(yjtx)) {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_yjtx, R.drawable.bg_border_lightgrey)
                    .setTextColor(R.id.qr_total_item_text_yjtx, ContextCompat.getColor(mContext, R.color.text_color_light_gray));
        } else {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_yjtx, R.drawable.bg_border_blue)
                    .setTextColor(R.id.qr_total_item_text_yjtx, ContextCompat.getColor(mContext, R.color.text_color_blue));
        }
        String ejtx = item.getEjtx();
        // Ejtx follows the same pattern as Yjtx: it is hidden when null or empty, and only "分销未结算"
        // is drawn light grey.
        helper
                .setVisible(R.id.qr_total_item_text_ejtx, !TextUtils.isEmpty(ejtx))
                .setText(R.id.qr_total_item_text_ejtx, ejtx);
        if ("分销未结算".equals(ejtx)) {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_ejtx, R.drawable.bg_border_lightgrey)
                    .setTextColor(R.id.qr_total_item_text_ejtx, ContextCompat.getColor(mContext, R.color.text_color_light_gray));
        } else {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_ejtx, R.drawable.bg_border_blue)
                    .setTextColor(R.id.qr_total_item_text_ejtx, ContextCompat.getColor(mContext, R.color.text_color_blue));
        }

        String lylx = item.getLylx();
        helper
                .setText(R.id.qr_total_item_text_lylx, lylx);
        // Lylx is coloured like in QrSellAdapter: "分销转出" blue, "来源其他" green, and any other value
        // red.
        if (lylx.equals("分销转出")) {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_lylx, R.drawable.bg_border_blue)
                    .setTextColor(R.id.qr_total_item_text_lylx, ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else if (lylx.equals("来源其他")) {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_lylx, R.drawable.bg_border_green)
                    .setTextColor(R.id.qr_total_item_text_lylx, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else {
            helper
                    .setBackgroundRes(R.id.qr_total_item_text_lylx, R.drawable.bg_border_red)
                    .setTextColor(R.id.qr_total_item_text_lylx, ContextCompat.getColor(mContext, R.color.text_color_red));
        }
    }
}
