/*
 * Binds saved listings to rows with a title, a summary line, the price and a photo, plus a
 * checkbox that appears only in edit mode. The checked state lives on each bean, not on the view,
 * so it survives scrolling and recycling. Every user toggle writes the bean and posts an event on
 * the default EventBus.
 */
package org.linphone.adapter.fcw_v2;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.beans.fcw_v2.FcwV2DetailBean;
import org.linphone.event.UpdateFcwV2CollectCheckboxEvent;

/**
 * 收藏/已购买的房源; in edit mode each row has a checkbox, and checking one posts an event so the
 * screen can recount.
 */
public class CollectAdapter extends BaseQuickAdapter<FcwV2DetailBean, BaseViewHolder> {

    /**
     * Only convert reads this flag, so after setEditMode the caller has to refresh the list before
     * rows show or hide their boxes.
     */
    private boolean isEditMode = false;

    public CollectAdapter(@Nullable List<FcwV2DetailBean> data) {
        super(R.layout.fcw_v2_collect_item, data);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FcwV2DetailBean item) {
        helper.setText(R.id.fcw_v2_collect_item_text_title, item.getXq())
                .setText(R.id.fcw_v2_collect_item_text_info, item.getHx() + " | " + item.getMj() + "㎡ | " + item.getLx())
                .setText(R.id.fcw_v2_collect_item_text_jg, item.getJg() + item.getJgdw());
        Glide.with(mContext).load(item.getImgurl()).into((ImageView) helper.getView(R.id.fcw_v2_collect_item_img));

        // The listener is removed before setChecked. Otherwise, on a recycled row the previous
        // item's listener would fire, copying this state into the wrong bean and posting an extra
        // event.
        helper.setOnCheckedChangeListener(R.id.fcw_v2_collect_item_cb, null);
        helper.setChecked(R.id.fcw_v2_collect_item_cb, item.isChecked())
                .setVisible(R.id.fcw_v2_collect_item_cb, isEditMode)
                .setOnCheckedChangeListener(R.id.fcw_v2_collect_item_cb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setChecked(isChecked);
                        // The event carries no data, so subscribers must read the checked flags
                        // from the beans.
                        EventBus.getDefault().post(new UpdateFcwV2CollectCheckboxEvent());
                    }
                });
    }
}
