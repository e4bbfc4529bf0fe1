/*
 * Binds TcJcrzBean records to tc_jcrz_item rows. An empty getCid marks the record "进" and hides
 * the exit time and both amount rows. Otherwise the record is "出", and each amount row appears
 * only when its value is present, with "元" appended. The note row and the getCllx badge are then
 * set the same way for both kinds.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.tc.TcJcrzBean;

public class TcJcrzAdapter  extends BaseQuickAdapter<TcJcrzBean, BaseViewHolder> {

    public TcJcrzAdapter(@Nullable List<TcJcrzBean> data) {
        super(R.layout.tc_jcrz_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcJcrzBean item) {
        // getCqsj is written even for "进" records. For those records its row is hidden below.
        helper.setText(R.id.tc_jcrz_item_text_cph,item.getCph());
        helper.setText(R.id.tc_jcrz_item_text_jrsj,item.getJrsj());
        helper.setText(R.id.tc_jcrz_item_text_cqsj,item.getCqsj());
        //主要显示进出标志
        TextView textView=helper.getView(R.id.tc_jcrz_item_text_flag);
        // Each branch sets the flag text, the flag colours and every dependent row. This matters
        // because a recycled row may have shown the other kind of record.
        if(TextUtils.isEmpty(item.getCid())){
            textView.setText("进");
            textView.setTextColor(ColorUtils.getColor(R.color.green));
            textView.setBackgroundResource(R.drawable.bg_border_green);
            helper.setVisible(R.id.tc_jcrz_item_layout_cqsj,false)
                    .setVisible(R.id.tc_jcrz_item_layout_total,false)
                    .setText(R.id.tc_jcrz_item_text_total,"")
                    .setVisible(R.id.tc_jcrz_item_layout_zfje,false)
                    .setText(R.id.tc_jcrz_item_text_zfje,"")
            ;
        }else{
            textView.setText("出");
            textView.setTextColor(ColorUtils.getColor(R.color.colorA));
            textView.setBackgroundResource(R.drawable.bg_border_blue);
            helper.setVisible(R.id.tc_jcrz_item_layout_cqsj,true);
            //处理应交
            if(TextUtils.isEmpty(item.getTotal())||item.getTotal().equals("0")){
                helper.setVisible(R.id.tc_jcrz_item_layout_total,false)
                      .setText(R.id.tc_jcrz_item_text_total,"");
            }else{
                helper.setVisible(R.id.tc_jcrz_item_layout_total,true)
                .setText(R.id.tc_jcrz_item_text_total,item.getTotal()+"元");
            }
            //处理实交
            if(TextUtils.isEmpty(item.getZfje())){
                helper.setVisible(R.id.tc_jcrz_item_layout_zfje,false)
                        .setText(R.id.tc_jcrz_item_text_zfje,"");
            }else{
                helper.setVisible(R.id.tc_jcrz_item_layout_zfje,true)
                .setText(R.id.tc_jcrz_item_text_zfje,item.getZfje()+"元");
            }
        }
        //处理备注
        if(TextUtils.isEmpty(item.getBz())){
            helper.setVisible(R.id.tc_jcrz_item_layout_bz,false)
                  .setText(R.id.tc_jcrz_item_text_bz,"");
        }else{
            helper.setVisible(R.id.tc_jcrz_item_layout_bz,true)
                  .setText(R.id.tc_jcrz_item_text_bz,item.getBz());
        }
        //处理类型
        TextView  cllb=helper.getView(R.id.tc_jcrz_item_text_cllb);
        // Same badge rule as TcCljcAdapter: "0" shows "月租" in green, any other non-empty getCllx
        // shows getCllb in blue, and an empty value hides and resets the badge.
        if(!TextUtils.isEmpty(item.getCllx())){
            cllb.setVisibility(View.VISIBLE);
            if(item.getCllx().equals("0")){
                cllb.setText("月租");
                cllb.setTextColor(ColorUtils.getColor(R.color.text_color_green));
                cllb.setBackgroundResource(R.drawable.bg_border_green);
            }else{
                cllb.setText(item.getCllb());
                cllb.setTextColor(ColorUtils.getColor(R.color.colorA));
                cllb.setBackgroundResource(R.drawable.bg_border_blue);
            }
        }else{
            cllb.setText("");
            cllb.setVisibility(View.GONE);
            cllb.setTextColor(ColorUtils.getColor(R.color.lightgrey));
            cllb.setBackgroundResource(R.drawable.bg_border_grey);
        }
    }

}
