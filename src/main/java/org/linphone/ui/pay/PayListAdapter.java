/*
 * Binds each PayListBean into a pay_list_item row, showing its icon, title, description and a
 * check image that follows the bean's checked flag.
 */
package org.linphone.ui.pay;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<PayListBean, BaseViewHolder> {
    public PayListAdapter(@Nullable List<PayListBean> data) {
        super(R.layout.pay_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayListBean item) {
        helper.setImageResource(R.id.pay_list_item_img_icon, item.getIconRes())
                .setText(R.id.pay_list_item_text_title, item.getTitle())
                .setText(R.id.pay_list_item_text_descrip, item.getDescrip());

        // Both branches set the check image on every bind, so a reused row never keeps the
        // previous item's checked state.
        if (item.isChecked()) {
            helper.setImageResource(R.id.pay_list_item_img_check, R.drawable.select_true);
        } else {
            helper.setImageResource(R.id.pay_list_item_img_check, R.drawable.select_false);
        }
    }
}
