/*
 * Binds cable line records to kd_line_manage_item rows. It fills seven text fields: state,
 * location, name, IP, port, type and added date. It then colours the state label according to the
 * state's value.
 */
package org.linphone.adapter.kd;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdXlBean;

/**
 * 线缆管理的适配器
 */

public class KdLineManageAdapter extends BaseQuickAdapter<KdXlBean, BaseViewHolder> {

    public KdLineManageAdapter(@Nullable List<KdXlBean> data) {
        super(R.layout.kd_line_manage_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdXlBean item) {
        helper.setText(R.id.kd_line_manage_item_text_zt, item.getState())
                .setText(R.id.kd_line_manage_item_text_sbwz, item.getSbwz())
                .setText(R.id.kd_line_manage_item_text_name, item.getName())
                .setText(R.id.kd_line_manage_item_text_lyip, item.getLyip())
                .setText(R.id.kd_line_manage_item_text_port, item.getPort())
                .setText(R.id.kd_line_manage_item_text_lx, item.getLx())
                .setText(R.id.kd_line_manage_item_text_adddate, item.getAdddate());
        TextView stateTV = helper.getView(R.id.kd_line_manage_item_text_zt);
        // The state text picks the label background: 断电 is red, 光衰 orange, 上电 blue, and any other
        // value grey. Every branch sets a background, so a recycled label never keeps an earlier
        // colour. Because equals is called on getState(), a null state throws here.
        if (item.getState().equals("断电")) {
            stateTV.setBackgroundResource(R.drawable.bg_red_corner);
        } else if (item.getState().equals("光衰")) {
            stateTV.setBackgroundResource(R.drawable.bg_orange_corner);
        } else if (item.getState().equals("上电")) {
            stateTV.setBackgroundResource(R.drawable.bg_blue_corner);
        } else {
            stateTV.setBackgroundResource(R.drawable.bg_grey_corner);
        }

    }
}
