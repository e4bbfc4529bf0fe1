/*
 * Binds each TcHmdBean to a tc_hmd_item row with its getCph, getBz and getTjsj text. The note row
 * is hidden when getBz is empty.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.tc.TcHmdBean;

public class TcHmdAdapter extends BaseQuickAdapter<TcHmdBean, BaseViewHolder> {
    public TcHmdAdapter(@Nullable List<TcHmdBean> data) {
        super(R.layout.tc_hmd_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcHmdBean item) {
        helper.setText(R.id.tc_hmd_item_text_cph,item.getCph())
            .setText(R.id.tc_hmd_item_text_bz,item.getBz())
              .setText(R.id.tc_hmd_item_text_tjsj,item.getTjsj())
        ;

        // Visibility is set on every bind, so a recycled row whose note was hidden shows the note
        // row again for an item that has one.
        helper.setVisible(R.id.tc_hmd_item_layout_bz,!TextUtils.isEmpty(item.getBz()));

    }
}
