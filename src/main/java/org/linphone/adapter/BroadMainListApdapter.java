/*
 * Lists broadband accounts with their getUsername, getZhuzhi, getZt, getDisable_time and getMs
 * values, plus a manage button. The row is coloured by status: a green dot and green text when
 * getZt reads "运行", a red dot and light red text otherwise.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdUserInfoBean;

public class BroadMainListApdapter extends BaseQuickAdapter<KdUserInfoBean.KdBean, BaseViewHolder> {

    public BroadMainListApdapter(@Nullable List<KdUserInfoBean.KdBean> data) {
        super(R.layout.broad_main_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdUserInfoBean.KdBean item) {
        // The manage button's taps are delivered as child clicks to the adapter's item-child
        // listener.
        helper.setText(R.id.broad_main_recycler_item_text_username, item.getUsername())
                .setText(R.id.broad_main_recycler_item_text_local, item.getZhuzhi())
                .setText(R.id.broad_main_recycler_item_text_state, item.getZt())
                .setText(R.id.broad_main_recycler_item_text_disable_time, item.getDisable_time())
                .setText(R.id.broad_main_recycler_item_text_ms, item.getMs())
                .addOnClickListener(R.id.unlocking_recycler_item_btn_manage);
        // Both branches set the icon and the colour, so a reused row never keeps the other state.
        // Any status other than the exact string "运行" takes the red branch, and getZt must not be
        // null.
        if (item.getZt().equals("运行")) {
            helper.setImageResource(R.id.broad_main_recycler_item_icon_state, R.drawable.ic_point_green)
                    .setTextColor(R.id.broad_main_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.green));
        } else {
            helper.setImageResource(R.id.broad_main_recycler_item_icon_state, R.drawable.ic_point_red)
                    .setTextColor(R.id.broad_main_recycler_item_text_state, ContextCompat.getColor(mContext, R.color.lightred));
        }
    }
}
