package org.linphone.adapter.unlocking;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.unlocking.UnlockingManageBean;

/**
 * The keys of a home, each with a box that grants it to the member; the box writes the bean's
 * checked state.
 */
public class UnlockingMemberAdapter extends BaseQuickAdapter<UnlockingManageBean.CyBean.MdBean, BaseViewHolder> {

    /**
     * The boxes write into the beans of this list, so the beans hold the current grants.
     */
    public UnlockingMemberAdapter(@Nullable List<UnlockingManageBean.CyBean.MdBean> data) {
        super(R.layout.unlocking_member_item, data);
    }

    /**
     * Order matters: the listener is cleared, then the state is set from the bean, and only then
     * is the new listener attached. A null xqm leaves just mdm as the label.
     */
    @Override
    protected void convert(BaseViewHolder helper, UnlockingManageBean.CyBean.MdBean item) {
        // The listener is cleared first, so setting the recycled box's state does not write into
        // another bean.
        helper.setOnCheckedChangeListener(R.id.unlocking_member_item_checkbox, null)
                .setText(R.id.unlocking_member_item_checkbox, (item.getXqm() == null ? "" : item.getXqm()) + item.getMdm())
                .setText(R.id.unlocking_member_item_text_bz, item.getBz())
                .setChecked(R.id.unlocking_member_item_checkbox, item.isChecked())
                .setOnCheckedChangeListener(R.id.unlocking_member_item_checkbox, (buttonView, isChecked) -> item.setChecked(isChecked));
    }
}
