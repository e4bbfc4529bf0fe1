/*
 * Binds each gate device's lx, ip, address and zt, and registers five buttons (open, test,
 * setting, gz, kz) as child clicks that the host tells apart by view id. The zt text is green when
 * it equals 在线 (online) and dark red for any other value, null included.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.tc.TcZjsbBean;

/**
 * Binds gate device rows; the open, test, setting, close (gz) and open-barrier (kz) buttons are
 * registered as child clicks.
 */
public class TcZjsbAdapter extends BaseQuickAdapter<TcZjsbBean, BaseViewHolder> {
    public TcZjsbAdapter(@Nullable List<TcZjsbBean> data) {
        super(R.layout.tc_zjsb_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcZjsbBean item) {
        helper.setText(R.id.tc_zjsb_item_text_lx, item.getLx())
                .setText(R.id.tc_zjsb_item_text_ip, item.getIp())
                .setText(R.id.tc_zjsb_item_text_addres, item.getAddres())
                .setText(R.id.tc_zjsb_item_text_zt, item.getZt())
                .addOnClickListener(R.id.tc_zjsb_item_btn_open)
                .addOnClickListener(R.id.tc_zjsb_item_btn_test)
                .addOnClickListener(R.id.tc_zjsb_item_btn_setting)
                .addOnClickListener(R.id.tc_zjsb_item_btn_gz)
                .addOnClickListener(R.id.tc_zjsb_item_btn_kz);
        // Both branches set the colour, so a recycled row does not keep the previous device's
        // status colour.
        if ("在线".equals(item.getZt())) {
            helper.setTextColor(R.id.tc_zjsb_item_text_zt, ColorUtils.getColor(R.color.green));
        } else {
            helper.setTextColor(R.id.tc_zjsb_item_text_zt, ColorUtils.getColor(R.color.darkred));
        }
    }
}
