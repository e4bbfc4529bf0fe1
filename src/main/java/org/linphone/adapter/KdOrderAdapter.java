/*
 * Binds each KdOrderBean to a kd_order_recycler_item row in a RecyclerView. convert copies the
 * bean's text fields into the row and joins the two setter names. It then picks a colour, and
 * shows or hides sections and buttons, by the value of getZt(). Clicks on the call, edit, delete
 * and print buttons are not handled here: BaseQuickAdapter reports them to the item-child click
 * listener that the hosting screen sets on this adapter. convert runs again for each recycled row,
 * so the state branches set colours and visibility themselves instead of relying on the layout's
 * defaults.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdOrderBean;

public class KdOrderAdapter extends BaseQuickAdapter<KdOrderBean, BaseViewHolder> {
    /**
     * The row layout is fixed to kd_order_recycler_item for every item, and the list is handed
     * straight to the base class.
     */
    public KdOrderAdapter(@Nullable List<KdOrderBean> data) {
        super(R.layout.kd_order_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdOrderBean item) {
        // All text fields are written on each bind, so a reused row shows the current order's
        // values. The four addOnClickListener calls register the buttons for the base adapter's
        // child-click callback, which also supplies the clicked position.
        helper.setText(R.id.kd_order_recycler_item_text_add_date, item.getAdddate())
                .setText(R.id.kd_order_recycler_item_text_state, item.getZt())
                .setText(R.id.kd_order_recycler_item_text_client_name, item.getLxr())
                .setText(R.id.kd_order_recycler_item_text_client_phone, item.getLxdh())
                .setText(R.id.kd_order_recycler_item_text_address, item.getLxdz())
                .setText(R.id.kd_order_recycler_item_text_pd_time, item.getPddate())
                .setText(R.id.kd_order_recycler_item_text_remark, item.getBz())
                .setText(R.id.kd_order_recycler_item_text_complete_time, item.getWcdate())
                .setText(R.id.kd_order_recycler_item_text_gdlx, item.getGdlx())
                .addOnClickListener(R.id.kd_order_recycler_item_btn_call)
                .addOnClickListener(R.id.kd_order_recycler_btn_edit)
                .addOnClickListener(R.id.kd_order_recycler_btn_delete)
                .addOnClickListener(R.id.kd_order_recycler_btn_print)
        ;
        // Each name is trimmed only for the blank test; the untrimmed value is what gets
        // displayed. Example: getAzl() "A" with getAzg() "  " shows "A", while "A" with "B" skips
        // to the else branch and shows "A   B". getAzl() and getAzg() must be non-null because
        // trim() is called on them.
        if(TextUtils.isEmpty(item.getAzl().trim()) || TextUtils.isEmpty(item.getAzg().trim())){
            // When both are blank, neither branch runs and the setter text stays cleared.
            helper.setText(R.id.kd_order_recycler_item_text_setter, "");
            // This point is reached with at most one non-blank name, so at most one of these two
            // setters runs.
            if(!TextUtils.isEmpty(item.getAzl().trim())){
                helper.setText(R.id.kd_order_recycler_item_text_setter, item.getAzl());
            }
            if(!TextUtils.isEmpty(item.getAzg().trim())){
                helper.setText(R.id.kd_order_recycler_item_text_setter, item.getAzg());
            }
        }else{
            helper.setText(R.id.kd_order_recycler_item_text_setter, item.getAzl()+"   "+item.getAzg());
        }
        // getZt() must be non-null, since a switch on a null String throws NullPointerException.
        // Matching is exact, so a value with extra spaces falls to the default styling.
        switch (item.getZt()){
            case "已完成":
                // In the 已完成 state the setter, pd_time and complete_time sections are shown with
                // the print button, and edit and delete are hidden.
                helper.setBackgroundColor(R.id.kd_order_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.green))
                        .setTextColor(R.id.kd_order_recycler_item_text_gdlx, ContextCompat.getColor(mContext, R.color.green))
                        .setTextColor(R.id.kd_order_recycler_item_text_state, ContextCompat.getColor(mContext,R.color.green))
                        .setVisible(R.id.kd_order_recycler_item_layout_setter, true)
                        .setVisible(R.id.kd_order_recycler_item_layout_pd_time, true)
                        .setVisible(R.id.kd_order_recycler_item_layout_complete_time, true)
                        .setVisible(R.id.kd_order_recycler_line, true)
                        .setVisible(R.id.kd_order_recycler_btn_delete, false)
                        .setVisible(R.id.kd_order_recycler_btn_edit, false)
                        .setVisible(R.id.kd_order_recycler_btn_print, true);
                break;
            case "提交中":
            case "受理中":
                // In these two states only the getGdlx() values 安装 and 维修 are styled. 安装 keeps the
                // line, edit and delete visible, while 维修 hides the line and all three action
                // buttons. getGdlx() must be non-null because equals is called on it.
                if(item.getGdlx().equals("安装")) {
                    helper.setBackgroundColor(R.id.kd_order_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.orange))
                            .setTextColor(R.id.kd_order_recycler_item_text_gdlx, ContextCompat.getColor(mContext, R.color.orange))
                            .setTextColor(R.id.kd_order_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.orange))
                            .setVisible(R.id.kd_order_recycler_item_layout_setter, false)
                            .setVisible(R.id.kd_order_recycler_item_layout_pd_time, false)
                            .setVisible(R.id.kd_order_recycler_item_layout_complete_time, false)
                            .setVisible(R.id.kd_order_recycler_line, true)
                            .setVisible(R.id.kd_order_recycler_btn_delete, true)
                            .setVisible(R.id.kd_order_recycler_btn_edit, true)
                            .setVisible(R.id.kd_order_recycler_btn_print, false)
                    ;
                }else if(item.getGdlx().equals("维修")) {
                    helper.setBackgroundColor(R.id.kd_order_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.orange))
                            .setTextColor(R.id.kd_order_recycler_item_text_gdlx, ContextCompat.getColor(mContext, R.color.orange))
                            .setTextColor(R.id.kd_order_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.orange))
                            .setVisible(R.id.kd_order_recycler_item_layout_setter, false)
                            .setVisible(R.id.kd_order_recycler_item_layout_pd_time, false)
                            .setVisible(R.id.kd_order_recycler_item_layout_complete_time, false)
                            .setVisible(R.id.kd_order_recycler_line, false)
                            .setVisible(R.id.kd_order_recycler_btn_delete, false)
                            .setVisible(R.id.kd_order_recycler_btn_edit, false)
                            .setVisible(R.id.kd_order_recycler_btn_print, false)
                    ;
                }
                break;
            // 派单中 shows the setter and pd_time sections but not complete_time, and offers only
            // print.
            case "派单中":
                helper.setBackgroundColor(R.id.kd_order_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.colorA))
                        .setTextColor(R.id.kd_order_recycler_item_text_gdlx, ContextCompat.getColor(mContext, R.color.colorA))
                        .setTextColor(R.id.kd_order_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.colorA))
                        .setVisible(R.id.kd_order_recycler_item_layout_setter, true)
                        .setVisible(R.id.kd_order_recycler_item_layout_pd_time, true)
                        .setVisible(R.id.kd_order_recycler_item_layout_complete_time, false)
                        .setVisible(R.id.kd_order_recycler_line, true)
                        .setVisible(R.id.kd_order_recycler_btn_delete, false)
                        .setVisible(R.id.kd_order_recycler_btn_edit, false)
                        .setVisible(R.id.kd_order_recycler_btn_print, true)
                ;
                break;
            // Any other state gets lightred styling, with only the setter section shown and no
            // action buttons.
            default:
                helper.setBackgroundColor(R.id.kd_order_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.lightred))
                        .setTextColor(R.id.kd_order_recycler_item_text_gdlx, ContextCompat.getColor(mContext, R.color.lightred))
                        .setTextColor(R.id.kd_order_recycler_item_text_state, ContextCompat.getColor(mContext,R.color.lightred))
                        .setVisible(R.id.kd_order_recycler_item_layout_setter, true)
                        .setVisible(R.id.kd_order_recycler_item_layout_pd_time, false)
                        .setVisible(R.id.kd_order_recycler_item_layout_complete_time, false)
                        .setVisible(R.id.kd_order_recycler_line, false)
                        .setVisible(R.id.kd_order_recycler_btn_delete, false)
                        .setVisible(R.id.kd_order_recycler_btn_edit, false)
                        .setVisible(R.id.kd_order_recycler_btn_print, false)
                ;
        }
    }
}
