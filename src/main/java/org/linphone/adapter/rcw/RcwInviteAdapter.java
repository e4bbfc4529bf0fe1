/*
 * Supplies BaseQuickAdapter with RcwYpBean items and the rcw_invite_item layout. convert writes
 * nothing into the row views, so each row shows the layout as inflated.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.rcw.RcwYpBean;

public class RcwInviteAdapter extends BaseQuickAdapter<RcwYpBean, BaseViewHolder> {

    public RcwInviteAdapter(@Nullable List<RcwYpBean> data) {
        super(R.layout.rcw_invite_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwYpBean item) {

    }
}
