/*
 * Binds each TcCljcBean to a tc_cljc_item row. The row shows getCph and getJrsj, plus a badge
 * whose text, colour, border and visibility depend on getCllx.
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

import org.linphone.beans.tc.TcCljcBean;

public class TcCljcAdapter extends BaseQuickAdapter<TcCljcBean, BaseViewHolder> {
    public TcCljcAdapter(@Nullable List<TcCljcBean> data) {
        super(R.layout.tc_cljc_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcCljcBean item) {
        helper.setText(R.id.tc_cljc_item_text_cph,item.getCph())
                .setText(R.id.tc_cljc_item_text_jrsj,item.getJrsj())
                ;
        //判断月租还是临时
        TextView textView=helper.getView(R.id.tc_cljc_item_text_sfyz);
        // Both branches set text, colour, background and visibility. Rows are recycled, so a row
        // that showed a badge must be fully reset when it is bound to an item with an empty
        // getCllx, and the reverse.
        if (!TextUtils.isEmpty(item.getCllx())){
            textView.setVisibility(View.VISIBLE);
            // A getCllx of "0" shows the fixed label "月租" in green. Any other non-empty value
            // shows the item's getCllb text on a blue border.
            if(item.getCllx().equals("0")){
                textView.setText("月租");
                textView.setTextColor(ColorUtils.getColor(R.color.text_color_green));
                textView.setBackgroundResource(R.drawable.bg_border_green);
            }else{
                textView.setText(item.getCllb());
                textView.setTextColor(ColorUtils.getColor(R.color.colorA));
                textView.setBackgroundResource(R.drawable.bg_border_blue);
            }
        }else{
            // Besides hiding the badge, this clears its text and sets the grey styling. A recycled
            // row therefore carries nothing over from the previous item.
            textView.setText("");
            textView.setVisibility(View.GONE);
            textView.setTextColor(ColorUtils.getColor(R.color.lightgrey));
            textView.setBackgroundResource(R.drawable.bg_border_grey);
        }
    }
}
