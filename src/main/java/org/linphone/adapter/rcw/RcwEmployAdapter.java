/*
 * Renders RcwEmployBean job postings into rcw_employ_item rows. Each bind writes seven fields,
 * four of them behind a fixed Chinese label. It then shows or hides the name view depending on
 * whether getQymc has text.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwEmployBean;

public class RcwEmployAdapter extends BaseQuickAdapter<RcwEmployBean, BaseViewHolder> {

    public RcwEmployAdapter(@Nullable List<RcwEmployBean> data) {
        super(R.layout.rcw_employ_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwEmployBean bean) {
        // Labels are joined by string concatenation, so a null getter appears as the literal text
        // null. For example, a null getZprs gives the label followed by null.
        helper.setText(R.id.rcw_employ_item_text_zwmc, bean.getZwmc())
                .setText(R.id.rcw_employ_item_text_yxfw, "薪资:" + bean.getYxfw() + "元/月")
                .setText(R.id.rcw_employ_item_text_zprs, "招聘人数:" + bean.getZprs())
                .setText(R.id.rcw_employ_item_text_nlyq, "年龄:" + bean.getNlyq())
                .setText(R.id.rcw_employ_item_text_gzjy, "工作经验:" + bean.getGzjy())
                .setText(R.id.rcw_employ_item_text_sxwh, bean.getSxwh())
                .setText(R.id.rcw_employ_item_text_txdz, bean.getTxdz())
        ;

        String name = bean.getQymc();
        // TextUtils.isEmpty treats null and "" alike. Both branches set visibility and text, so a
        // recycled row never keeps a previous item's name.
        if (TextUtils.isEmpty(name)) {
            helper.setVisible(R.id.rcw_employ_item_text_qymc, false);
            helper.setText(R.id.rcw_employ_item_text_qymc, "");
        } else {
            helper.setVisible(R.id.rcw_employ_item_text_qymc, true);
            helper.setText(R.id.rcw_employ_item_text_qymc, name);
        }

    }
}
