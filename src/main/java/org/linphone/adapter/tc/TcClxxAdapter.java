/*
 * Binds TcClxxBean records to tc_clxx_item rows. Each row shows getCph and getDqsj. The phone row
 * and the type badge appear only when their values are non-empty. An over flag marks items whose
 * getDqsj falls before the end of the current day.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.beans.tc.TcClxxBean;

public class TcClxxAdapter extends BaseQuickAdapter<TcClxxBean, BaseViewHolder> {
    public TcClxxAdapter(@Nullable List<TcClxxBean> data) {
        super(R.layout.tc_clxx_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcClxxBean item) {
        helper.setText(R.id.tc_clxx_item_text_cph, item.getCph())
                .setText(R.id.tc_clxx_item_text_dqsj,item.getDqsj());
        ;

        //处理电话显示
        if(TextUtils.isEmpty(item.getLxdh())){
            // Hiding the row also clears its text, so a recycled row cannot keep the previous
            // item's number.
            helper.setVisible(R.id.tc_clxx_item_layout_lxdh,false)
                    .setText(R.id.tc_clxx_item_text_lxdh,"")
            ;
        }else{
            helper.setVisible(R.id.tc_clxx_item_layout_lxdh,true)
                    .setText(R.id.tc_clxx_item_text_lxdh,item.getLxdh())
            ;
        }
        //处理类型
        if(TextUtils.isEmpty(item.getSfyz())){
            helper.setVisible(R.id.tc_clxx_item_text_sfyz,false)
                    .setText(R.id.tc_clxx_item_text_sfyz,"")
            ;
        }else{
            helper.setVisible(R.id.tc_clxx_item_text_sfyz,true);
            // A getSfyz of "0" shows "月租" in green on a green border. Any other non-empty value
            // shows getCllb in colorA on a blue border.
            if(item.getSfyz().equals("0")){
                helper.setBackgroundRes(R.id.tc_clxx_item_text_sfyz,R.drawable.bg_border_green)
                        .setTextColor(R.id.tc_clxx_item_text_sfyz, ColorUtils.getColor(R.color.green))
                        .setText(R.id.tc_clxx_item_text_sfyz,"月租")
                ;
            }else{
                helper.setBackgroundRes(R.id.tc_clxx_item_text_sfyz,R.drawable.bg_border_blue)
                        .setTextColor(R.id.tc_clxx_item_text_sfyz,ColorUtils.getColor(R.color.colorA))
                        .setText(R.id.tc_clxx_item_text_sfyz,item.getCllb())
                ;
            }
        }

        //处理过期标志
        if(TextUtils.isEmpty(item.getDqsj())){
            helper.setVisible(R.id.tc_clxx_item_text_flag_over,false);
        }else{
            // The expiry is parsed first with date and time. TimeUtils.string2Date returns null
            // when parsing fails, and in that case a date-only parse is tried, so values in either
            // form are read.
            String root="yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat f=new SimpleDateFormat(root, Locale.CHINA);
            Date date=TimeUtils.string2Date(item.getDqsj(),f);
            if(date==null){
                date=TimeUtils.string2Date(item.getDqsj(),new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA));
            }
            // date2 is today's date formatted as yyyy-MM-dd, followed by " 23:59:59", which gives
            // the last second of the current day. Any expiry up to and including today is flagged.
            // A date-only value for today parses to midnight, which is before date2, while any
            // later day is not flagged.
            Date date2=TimeUtils.string2Date(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA))+" 23:59:59",f);
            // A date in neither the "yyyy-MM-dd HH:mm:ss" nor the "yyyy-MM-dd" form is not flagged.
            helper.setVisible(R.id.tc_clxx_item_text_flag_over,date!=null&&date.before(date2));
        }
    }

}
