/*
 * Binds TcShrzBean records to read-only tc_clsb_item rows, which register no click targets. The
 * common fields are copied first. getLx then selects the "车辆" or "公司" presentation, and getZt
 * selects the status colours. TcClshAdapter binds the same bean type with the same getLx branching
 * to a different layout.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.tc.TcShrzBean;

public class TcClsbAdapter extends BaseQuickAdapter<TcShrzBean, BaseViewHolder> {
    public TcClsbAdapter(@Nullable List<TcShrzBean> data) {
        super(R.layout.tc_clsb_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcShrzBean item) {
        // getId()+"" passes the id as a String, so it is displayed as text. getNr is written here
        // unformatted; the "公司" branch below replaces it.
        helper.setText(R.id.tc_shrz_item_text_id,item.getId()+"")
                .setText(R.id.tc_shrz_item_text_mc,item.getMc())
                .setText(R.id.tc_shrz_item_text_nr,item.getNr())
                .setText(R.id.tc_shrz_item_text_dqsj,item.getDqsj())
                .setText(R.id.tc_shrz_item_text_zt,item.getZt())
                .setText(R.id.tc_shrz_item_text_bz,item.getBz())
                .setText(R.id.tc_shrz_item_text_addtime,item.getAddtime());

        // A getLx of 1 keeps the raw getNr text and shows the dqsj row. A getLx of 2 hides the
        // dqsj row and rewrites the nr text. Any other value leaves the type label and the dqsj
        // row as the recycled view had them.
        if(item.getLx()==1){
            //车辆
            helper.setText(R.id.tc_shrz_item_text_lx,"车辆")
                    .setBackgroundRes(R.id.tc_shrz_item_text_lx,R.drawable.bg_border_lightgrey)
                    .setText(R.id.tc_shrz_item_text_nr,item.getNr())
                    .setVisible(R.id.tc_shrz_item_layout_dqsj,true)
            ;
        }else if(item.getLx()==2){
            //公司
            helper.setText(R.id.tc_shrz_item_text_lx,"公司")
                    .setBackgroundRes(R.id.tc_shrz_item_text_lx,R.drawable.bg_border_grey)
                    .setVisible(R.id.tc_shrz_item_layout_dqsj,false)
                    .setText(R.id.tc_shrz_item_text_nr,"")
            ;
            //处理折扣
            String[] strings = item.getNr().split("\\*");
            // Company rows expect getNr as two parts joined by "*", so "A*0.8" becomes "A
            // 折扣:0.8". With any other number of parts, for example no "*" at all, the text stays
            // empty because it was cleared just above.
            if(strings.length==2){
                helper.setText(R.id.tc_shrz_item_text_nr,strings[0]+"  折扣:"+strings[1]);
            }
        }
        //设置状态
        switch (item.getZt()){
            // "通过" is green, "不通过" red and "审核中" grey. Every other value takes the orange default,
            // so each bound row gets a status colour.
            case "通过":
                helper.setTextColor(R.id.tc_shrz_item_text_zt, ColorUtils.getColor(R.color.green))
                        .setBackgroundRes(R.id.tc_shrz_item_text_zt,R.drawable.bg_border_green)
                ;
                break;
            case "不通过":
                helper.setTextColor(R.id.tc_shrz_item_text_zt, ColorUtils.getColor(R.color.text_color_red))
                        .setBackgroundRes(R.id.tc_shrz_item_text_zt,R.drawable.bg_border_red)
                ;
                break;
            case "审核中":
                helper.setTextColor(R.id.tc_shrz_item_text_zt, ColorUtils.getColor(R.color.main_grey))
                        .setBackgroundRes(R.id.tc_shrz_item_text_zt,R.drawable.bg_border_grey)
                ;
                break;
            default:
                helper.setTextColor(R.id.tc_shrz_item_text_zt, ColorUtils.getColor(R.color.orange))
                .setBackgroundRes(R.id.tc_shrz_item_text_zt,R.drawable.bg_border_orange)
                ;
        }

    }

}
