/*
 * Shows report reasons as rows with a radio button. The checked state lives on each bean, and the
 * click listener set in the constructor keeps exactly one bean checked after any tap.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.JcjbBean;

/**
 * 纠错/举报理由, one of which is checked; a tap checks that row only.
 */
public class ReportAdapter extends BaseQuickAdapter<JcjbBean, BaseViewHolder> {

    public ReportAdapter(@Nullable List<JcjbBean> data) {
        super(R.layout.report_item, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every bean is cleared first, so the previous choice is unchecked wherever it
                // sits in the list.
                for (JcjbBean bean : getData()) {
                    bean.setChecked(false);
                }
                getItem(position).setChecked(true);
                // A full refresh is needed because the old checked row can be anywhere, not just
                // at the tapped position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, JcjbBean item) {
        helper.setText(R.id.report_item_text, item.getName())
                .setChecked(R.id.report_item_rb, item.isChecked());
    }
}
