/*
 * Binds each UnlockingCyManageBean to one unlocking_cy_manage_item row; BaseQuickAdapter calls
 * convert for every row it shows. The rename and delete buttons are only registered as child
 * clicks here, so what they do is left to the owner's child-click listener, which receives the
 * tapped view and its adapter position.
 */
package org.linphone.adapter.unlocking;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.unlocking.UnlockingCyManageBean;

/**
 * Members of a unit device: nickname, phone and date added, with rename and delete buttons.
 */
public class UnlockingCyManageAdapter extends BaseQuickAdapter<UnlockingCyManageBean, BaseViewHolder> {

    /**
     * A null list is accepted; BaseQuickAdapter then starts from an empty list of its own.
     */
    public UnlockingCyManageAdapter(@Nullable List<UnlockingCyManageBean> data) {
        super(R.layout.unlocking_cy_manage_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockingCyManageBean item) {
        // The three texts are shown as the bean holds them. Both buttons report to the same
        // child-click listener, so it has to tell rename from delete by the view id.
        helper.setText(R.id.unlocking_cy_manage_item_text_nickname, item.getNickname())
                .setText(R.id.unlocking_cy_manage_item_text_sjhm, item.getSjhm())
                .setText(R.id.unlocking_cy_manage_item_text_adddate, item.getAdddate())
                .addOnClickListener(R.id.unlocking_cy_manage_item_btn_upd)
                .addOnClickListener(R.id.unlocking_cy_manage_item_btn_del);
    }
}
