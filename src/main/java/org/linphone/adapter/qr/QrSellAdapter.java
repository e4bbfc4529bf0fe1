/*
 * Renders QrInfoBean rows in qr_sell_item, each holding a nested, non-scrolling list of QrTcBean
 * entries drawn by QrTcAdapter. The isEj flag from the constructor hides the xslr prompt here and
 * is passed to each nested adapter, so both levels hide that column together. Each row's selection
 * checkbox is shown only in edit mode, for items published by the local user that are not "已激活". A
 * user press flips the item's checked flag and redraws the whole list. Status and Lylx labels are
 * colour-coded by exact string matches.
 */
package org.linphone.adapter.qr;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.qr.QrInfoBean;
import org.linphone.beans.qr.QrTcBean;
import org.linphone.mode.Globle_Mode;

public class QrSellAdapter extends BaseQuickAdapter<QrInfoBean, BaseViewHolder> {

    public QrSellAdapter(@Nullable List<QrInfoBean> data, boolean isEj) {
        super(R.layout.qr_sell_item, data);
        this.isEj = isEj;
        // The username is read once here; later changes to the local user are not seen by this
        // adapter.
        this.username = Globle_Mode.getLocalUser(mContext).getUsername();
    }

    private boolean isEditMode = false;

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Only flips the flag. Checkbox visibility changes when rows are next bound, so a caller needs
     * to refresh the adapter after calling this.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    private boolean isEj = false;
    private String username;

    @Override
    protected void convert(BaseViewHolder helper, final QrInfoBean item) {
        helper
                .setText(R.id.qr_sell_item_text_bh, item.getFybh() + "")
                .setText(R.id.qr_sell_item_text_jhsj, item.getSj())
                .setText(R.id.qr_sell_item_text_chren, item.getChren())
                .setChecked(R.id.qr_sell_item_cb, item.isChecked());
        TextView view = helper.getView(R.id.qr_sell_item_text_prompt_xslr);
        // INVISIBLE rather than GONE keeps the prompt's space, so the header stays aligned with
        // the nested columns whose xslr view is hidden the same way.
        if (isEj) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }


        RecyclerView recyclerView = helper.getView(R.id.qr_sell_item_rv);
        // A new manager is built on every bind. Disabling both scroll directions stops the inner
        // list from taking scroll gestures meant for the outer list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Only Tc entries whose Sfkj is "1" are handed to the nested adapter; see getList.
        recyclerView.setAdapter(new QrTcAdapter(getList(item.getTc()), isEj));

        helper
                .setText(R.id.qr_sell_item_text_zt, item.getFyzt());
        boolean isYjh = item.getFyzt().equals("已激活");
        // The bottom layout appears only for "已激活" items; any other status hides it.
        helper
                .setVisible(R.id.qr_sell_item_layout_bottom, isYjh);

        if (isYjh) {
            helper
                    .setTextColor(R.id.qr_sell_item_text_zt, ContextCompat.getColor(mContext, R.color.colorA))
                    .setBackgroundRes(R.id.qr_sell_item_text_zt, R.drawable.bg_border_blue);
        } else {
            helper
                    .setTextColor(R.id.qr_sell_item_text_zt, ContextCompat.getColor(mContext, R.color.text_color_red))
                    .setBackgroundRes(R.id.qr_sell_item_text_zt, R.drawable.bg_border_red);
        }

        // Selection is offered only in edit mode, for items whose Faburen equals the local
        // username and that are not activated.
        boolean isMine = item.getFaburen().equals(username);
        helper
                .setVisible(R.id.qr_sell_item_cb, isEditMode && isMine && !isYjh)
                .setOnCheckedChangeListener(R.id.qr_sell_item_cb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // setChecked during binding can fire this listener on a recycled row. The
                        // isPressed check limits changes to real user taps. The flag is toggled
                        // from the item's own state, and notifyDataSetChanged then redraws every
                        // row from the data.
                        if (buttonView.isPressed()) {
                            item.setChecked(!item.isChecked());
                            notifyDataSetChanged();
                        }
                    }
                });


        String lylx = item.getLylx();
        helper
                .setText(R.id.qr_sell_item_text_lylx, lylx);
        // Only the exact strings "分销转出" and "来源其他" get blue and green; every other Lylx value gets
        // red.
        if (lylx.equals("分销转出")) {
            helper
                    .setBackgroundRes(R.id.qr_sell_item_text_lylx, R.drawable.bg_border_blue)
                    .setTextColor(R.id.qr_sell_item_text_lylx, ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else if (lylx.equals("来源其他")) {
            helper
                    .setBackgroundRes(R.id.qr_sell_item_text_lylx, R.drawable.bg_border_green)
                    .setTextColor(R.id.qr_sell_item_text_lylx, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else {
            helper
                    .setBackgroundRes(R.id.qr_sell_item_text_lylx, R.drawable.bg_border_red)
                    .setTextColor(R.id.qr_sell_item_text_lylx, ContextCompat.getColor(mContext, R.color.text_color_red));
        }
    }

    /**
     * Builds a new list holding only beans whose Sfkj is "1", keeping their order. An input with
     * no such beans yields an empty list, and the original list is left untouched.
     */
    private List<QrTcBean> getList(List<QrTcBean> list) {
        List<QrTcBean> listX = new ArrayList<>();
        for (QrTcBean bean : list) {
            if (bean.getSfkj().equals("1")) {
                listX.add(bean);
            }
        }
        return listX;
    }

}
