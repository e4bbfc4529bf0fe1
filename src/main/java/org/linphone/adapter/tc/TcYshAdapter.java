/*
 * Binds reviewed items for reading only. Plain fields are set first, then lx picks the type label.
 * lx 1 shows 车辆 with nr as content and the dqsj row. lx 2 shows 公司, hides dqsj and splits nr on
 * '*' into a name and a discount. Each row gets its own 3-column grid of pictures from
 * PhotoAdapter2, and the zt text is green when it is 通过 (passed) and red otherwise.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.adapter.PhotoAdapter2;
import org.linphone.beans.tc.TcYshBean;

/**
 * Binds reviewed declarations (read only): type, content, submitter, reviewer and the result.
 */
public class TcYshAdapter extends BaseQuickAdapter<TcYshBean, BaseViewHolder> {
    public TcYshAdapter(@Nullable List<TcYshBean> data) {
        super(R.layout.tc_ysh_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcYshBean item) {
        helper.setText(R.id.tc_ysh_item_text_id, item.getId() + "")
                .setText(R.id.tc_ysh_item_text_mc, item.getMc())
                .setText(R.id.tc_ysh_item_text_dqsj, item.getDqsj())
                .setText(R.id.tc_ysh_item_text_zt, item.getZt())
                .setText(R.id.tc_ysh_item_text_bz, item.getBz())
                .setText(R.id.tc_ysh_item_text_tjr, item.getTjr())
                .setText(R.id.tc_ysh_item_text_shr, item.getShr())
                .setText(R.id.tc_ysh_item_text_addtime, item.getAddtime());

        // The note row is hidden when bz is null or empty.
        helper.setVisible(R.id.tc_ysh_item_layout_bz, !TextUtils.isEmpty(item.getBz()));

        // Only lx 1 and 2 set the type label, content and dqsj row.
        if (item.getLx() == 1) {
            //车辆
            helper.setText(R.id.tc_ysh_item_text_lx, "车辆")
                    .setBackgroundRes(R.id.tc_ysh_item_text_lx, R.drawable.bg_border_lightgrey)
                    .setText(R.id.tc_ysh_item_text_nr, item.getNr())
                    .setVisible(R.id.tc_ysh_item_layout_dqsj, true);
        } else if (item.getLx() == 2) {
            //公司
            helper.setText(R.id.tc_ysh_item_text_lx, "公司")
                    .setBackgroundRes(R.id.tc_ysh_item_text_lx, R.drawable.bg_border_grey)
                    .setVisible(R.id.tc_ysh_item_layout_dqsj, false)
                    .setText(R.id.tc_ysh_item_text_nr, "");
            // split takes a regex, so the star is escaped. For example, nr "ABC*8.5" gives
            // ["ABC","8.5"] and shows "ABC  折扣:8.5" (discount). Any other piece count keeps the
            // empty content set just above.
            String[] strings = item.getNr().split("\\*");
            if (strings.length == 2) {
                helper.setText(R.id.tc_ysh_item_text_nr, strings[0] + "  折扣:" + strings[1]);
            }
        }

        RecyclerView recyclerView = helper.getView(R.id.tc_ysh_item_rv);
        // A new layout manager and adapter are set on every bind, so the nested grid shows this
        // item's imgs even after the row is recycled.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new PhotoAdapter2(mContext, item.getImgs()));

        // Calling equals on the literal means a null zt falls into the red branch instead of
        // throwing.
        if ("通过".equals(item.getZt())) {
            helper.setTextColor(R.id.tc_ysh_item_text_zt, ColorUtils.getColor(R.color.green))
                    .setBackgroundRes(R.id.tc_ysh_item_text_zt, R.drawable.bg_border_green);
        } else {
            helper.setTextColor(R.id.tc_ysh_item_text_zt, ColorUtils.getColor(R.color.text_color_red))
                    .setBackgroundRes(R.id.tc_ysh_item_text_zt, R.drawable.bg_border_red);
        }
    }
}
