/*
 * Fills one unlocking_log_item row per UnlockingLogBean; convert only builds the name text and
 * copies czlx and adddate unchanged.
 */
package org.linphone.adapter.unlocking;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.unlocking.UnlockingLogBean;

/**
 * Unlock records of a device: who opened it, how and when.
 */
public class UnlockingLogAdapter extends BaseQuickAdapter<UnlockingLogBean, BaseViewHolder> {

    public UnlockingLogAdapter(@Nullable List<UnlockingLogBean> data) {
        super(R.layout.unlocking_log_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockingLogBean item) {
        // With nickname "nick" and sjhm "phone" the name reads "nick(phone)". A null or ""
        // nickname shows only sjhm, so such rows get neither "()" nor "null".
        helper.setText(R.id.unlocking_log_item_text_name, TextUtils.isEmpty(item.getNickname()) ? item.getSjhm() : item.getNickname() + "(" + item.getSjhm() + ")")
                .setText(R.id.unlocking_log_item_text_czlx, item.getCzlx())
                .setText(R.id.unlocking_log_item_text_adddate, item.getAdddate());
    }
}
