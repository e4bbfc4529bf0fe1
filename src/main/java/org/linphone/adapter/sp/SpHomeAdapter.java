/*
 * Binds each SpItemBean to one row of the sp_home_item layout in a RecyclerView list. convert
 * copies the item's fields into the row's text views and registers the refuse and action buttons
 * as child-click targets, so taps reach the adapter's child-click listener. It then picks the
 * colour of the type label from the getSpdlx value.
 */
package org.linphone.adapter.sp;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.text.DecimalFormat;
import java.util.List;

import org.linphone.beans.sp.SpItemBean;

public class SpHomeAdapter extends BaseQuickAdapter<SpItemBean, BaseViewHolder> {

    public SpHomeAdapter(@Nullable List<SpItemBean> data) {
        super(R.layout.sp_home_item, data);
    }

    /**
     * The base adapter calls this each time a row is bound. The money value goes through
     * DecimalFormat("0.00"), so 3 shows as "3.00" and 12.5 as "12.50". getSl()+"" turns the count
     * into a String, so it is shown as text.
     */
    @Override
    protected void convert(BaseViewHolder helper, SpItemBean item) {
        //绑定内容
        helper.setText(R.id.sp_home_item_text_name, item.getName())
                .setText(R.id.sp_home_item_text_fromtime, item.getFromtime())
                .setText(R.id.sp_home_item_text_splx,item.getSpdlx())
                .setText(R.id.sp_home_item_text_money,new DecimalFormat("0.00").format(item.getMoney()))
                .setText(R.id.sp_home_item_text_dept,item.getDept())
                .setText(R.id.sp_home_item_text_bmjl,item.getBmjl())
                .setText(R.id.sp_home_item_text_sl,item.getSl()+"")
                //设置点击事件
                .addOnClickListener(R.id.sp_home_item_btn_refuse)
                .addOnClickListener(R.id.sp_home_item_btn_action)
        ;
        // Only the five listed getSpdlx values recolour the label. There is no default branch, so
        // any other value keeps whatever text colour the row view already had.
        switch (item.getSpdlx()){
            case "申购":
                helper.setTextColor(R.id.sp_home_item_text_splx, ColorUtils.getColor(R.color.colorA));
                break;
            case "申领":
                helper.setTextColor(R.id.sp_home_item_text_splx, ColorUtils.getColor(R.color.text_color_green));
                break;
            case "审批":
                helper.setTextColor(R.id.sp_home_item_text_splx, ColorUtils.getColor(R.color.text_color_red));
                break;
            case "报销":
                helper.setTextColor(R.id.sp_home_item_text_splx, ColorUtils.getColor(R.color.text_color_orange));
                break;
            case "提现":
                helper.setTextColor(R.id.sp_home_item_text_splx, ColorUtils.getColor(R.color.text_color_gray));
                break;
        }

    }
}
