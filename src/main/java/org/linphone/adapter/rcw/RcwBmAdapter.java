/*
 * Shows a list of RcwBmBean items in a RecyclerView, inflating rcw_bm_item for each row and
 * filling its one text view with the item's getBm value.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwBmBean;

public class RcwBmAdapter extends BaseQuickAdapter<RcwBmBean, BaseViewHolder> {

    public RcwBmAdapter(@Nullable List<RcwBmBean> data) {
        super(R.layout.rcw_bm_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwBmBean item) {
        helper.setText(R.id.rcw_bm_item_text_bm,item.getBm());
    }
}
