/*
 * Binds each TccBean to a tc_main_item row. The row's text fields come from the bean, the manage
 * button is a child-click target, the status text is coloured by getZt, and the note row is hidden
 * when getBz is empty.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.tc.TccBean;

public class TcMainAdapter extends BaseQuickAdapter<TccBean, BaseViewHolder> {
    public TcMainAdapter(@Nullable List<TccBean> data) {
        super(R.layout.tc_main_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TccBean item) {
        helper.setText(R.id.tc_main_item_text_title,item.getMc())
                .setText(R.id.tc_main_item_text_dz,item.getDz())
                .setText(R.id.tc_main_item_text_lx,item.getLx())
                .setText(R.id.tc_main_item_text_zt,item.getZt())
                .setText(R.id.tc_main_item_text_cwsl,item.getCwsl()+"")
                .setText(R.id.tc_main_item_text_kysl,item.getKysl()+"")
                .setText(R.id.tc_main_item_text_bz,item.getBz())
                .addOnClickListener(R.id.tc_main_item_btn_manage)
        ;
        // Only the exact value "启用" gets the dark status colour. Any other value, including an
        // empty one, is shown in darkred. Both branches set a colour, so recycled rows never keep
        // the previous item's colour.
        if(item.getZt().equals("启用")){
            helper.setTextColor(R.id.tc_main_item_text_zt,ColorUtils.getColor(R.color.text_color_ding_dark));
        }else{
            helper.setTextColor(R.id.tc_main_item_text_zt,ColorUtils.getColor(R.color.darkred));
        }

        //处理备注
        helper.setVisible(R.id.tc_main_item_layout_bz,!TextUtils.isEmpty(item.getBz()));

    }

}
