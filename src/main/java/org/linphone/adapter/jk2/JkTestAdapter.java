/*
 * Renders a two-level expandable list. JkLevelItem0 headers (type 0) each hold Jk2HistoryBean
 * recordings (type 1), and the view type selects both the layout and the cast used in convert.
 * Tapping a header expands or collapses its children through the base adapter and swaps the arrow
 * icon. Tapping a recording marks it checked, restyles its title and posts an
 * UpdateJk2HistoryEvent on the default EventBus for subscribers elsewhere. Each entity's
 * getItemType must return one of the two registered values, or convert casts it to the wrong bean.
 */
package org.linphone.adapter.jk2;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.ltlinphone.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.beans.jk2.Jk2HistoryBean;
import org.linphone.beans.jk2.JkLevelItem0;
import org.linphone.event.UpdateJk2HistoryEvent;
import org.linphone.utils.ToastUtils;

/**
 * 监控2系统监测历史记录适配器
 */

public class JkTestAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values are the item types that entities report and that convert switches on.
     */
    public final static int TYPE_LEVEL_0 = 0;
    public final static int TYPE_LEVEL_1 = 1;

    private boolean isMind = false;

    public JkTestAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.expandable_recycler_item);
        addItemType(TYPE_LEVEL_1, R.layout.jk_test_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                JkLevelItem0 jkLevelItem0 = (JkLevelItem0) item;
                // The subtitle counts the header's children, treating a null list as 0; a header
                // with three recordings reads "3个录像".
                helper.setText(R.id.expandable_recycler_item_text_title, jkLevelItem0.getTitle())
                        .setText(R.id.expandable_recycler_item_text_location,
                                (jkLevelItem0.getSubItems() == null ? 0 : jkLevelItem0.getSubItems().size()) + "个录像");
                // The arrow is set from the current state on every bind, because a recycled holder
                // may last have shown a different header.
                if (jkLevelItem0.isExpanded()) {
                    helper.setImageResource(R.id.expandable_recycler_item_img_indicator, R.drawable.ic_arrow_drop_up_red);
                } else {
                    helper.setImageResource(R.id.expandable_recycler_item_img_indicator, R.drawable.ic_arrow_drop_down);
                }
                helper.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than bind time, because expanding
                    // or collapsing rows above this header shifts it.
                    int pos = helper.getAdapterPosition();
                    if (jkLevelItem0.hasSubItem()) {
                        if (jkLevelItem0.isExpanded()) {
                            collapse(pos, false);
                            helper.setImageResource(R.id.expandable_recycler_item_img_indicator, R.drawable.ic_arrow_drop_down);
                        } else {
                            expand(pos, false);
                            helper.setImageResource(R.id.expandable_recycler_item_img_indicator, R.drawable.ic_arrow_drop_up_red);
                        }
                    } else {
                        // A header without children does not expand; a toast reports that there
                        // are no recordings.
                        ToastUtils.showToast(mContext, "没有录像");
                    }
                });
                break;
            case TYPE_LEVEL_1:
                Jk2HistoryBean jk2HistoryBean = (Jk2HistoryBean) item;
                // Stores the bean as a tag on the row layout, so code holding the view can get the
                // record back.
                helper.setTag(R.id.jk_test_item_layout, jk2HistoryBean);
                String rectime = jk2HistoryBean.getRectime();
                // A missing time shows "---". Otherwise the first 11 characters are dropped, so a
                // 19-character value keeps its last 8. A non-empty value shorter than 11
                // characters makes substring throw.
                if (TextUtils.isEmpty(rectime)) {
                    helper.setText(R.id.jk_test_item_text_title, "---");
                } else {
                    helper.setText(R.id.jk_test_item_text_title, rectime.substring(11, rectime.length()));
                }
                // Both branches restyle the title, so a recycled row never keeps another item's
                // highlighted icon and colour.
                if (jk2HistoryBean.isChecked()) {
                    TextView textView = helper.getView(R.id.jk_test_item_text_title);
                    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_videocam_blue), null, null, null);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorA));
                } else {
                    TextView textView = helper.getView(R.id.jk_test_item_text_title);
                    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_videocam), null, null, null);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_dark));

                }
                helper.itemView.setOnClickListener(v -> {
                    // The click restyles this row at once and sets the checked flag, so later
                    // rebinds keep the highlight. Other rows' flags are not cleared here. The
                    // posted event carries the chosen bean to its subscribers.
                    TextView textView = helper.getView(R.id.jk_test_item_text_title);
                    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_videocam_blue), null, null, null);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorA));
                    jk2HistoryBean.setChecked(true);
                    EventBus.getDefault().post(new UpdateJk2HistoryEvent(jk2HistoryBean));
                });
                break;
        }
    }

    public void setMind(boolean mind) {
        isMind = mind;
    }
}
