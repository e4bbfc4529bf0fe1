/*
 * Fills each income row's cph, je, zffs and sfsj fields. je gets 元 appended; the others are shown
 * as given. The detail button is the only child click.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.tc.TcSrrzBean;

/**
 * Binds income rows with a detail button registered as a child click.
 */
public class TcSrrzAdapter extends BaseQuickAdapter<TcSrrzBean, BaseViewHolder> {
    public TcSrrzAdapter(@Nullable List<TcSrrzBean> data) {
        super(R.layout.tc_srrz_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcSrrzBean item) {
        // The host's child-click listener receives the detail button's id together with the row
        // position, which identifies the record.
        helper.setText(R.id.tc_srrz_item_text_cph, item.getCph())
                .setText(R.id.tc_srrz_item_text_je, item.getJe() + "元")
                .setText(R.id.tc_srrz_item_text_zffs, item.getZffs())
                .setText(R.id.tc_srrz_item_text_sfsj, item.getSfsj())
                .addOnClickListener(R.id.tc_srrz_item_btn_detail);
    }
}
