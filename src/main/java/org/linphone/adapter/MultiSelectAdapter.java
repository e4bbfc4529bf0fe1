/*
 * Renders JfjgBean options as text rows in a BaseQuickAdapter. Each bean's checked flag sets the
 * row's selected state, and taps on the text go to the adapter's child-click listener.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw_v2.JfjgBean;

public class MultiSelectAdapter extends BaseQuickAdapter<JfjgBean,BaseViewHolder> {

    public MultiSelectAdapter(@Nullable List<JfjgBean> data) {
        super(R.layout.multi_select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JfjgBean item) {
        helper.setText(R.id.multi_select_item_text,item.getName())
                .addOnClickListener(R.id.multi_select_item_text)
                .setIsRecyclable(false);

        // Selection is reapplied from isChecked() on every bind. Toggling the flag and then
        // refreshing the item updates the look.
        TextView textView = helper.getView(R.id.multi_select_item_text);
        textView.setSelected(item.isChecked());
    }
}
