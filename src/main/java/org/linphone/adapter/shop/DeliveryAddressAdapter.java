/*
 * Binds delivery addresses to rows with name, phone, the full address and delete, edit and content
 * click targets. Each row's default checkbox reports user changes to the outer listener with the
 * position in the data list. The default address's box is checked and disabled, so it cannot be
 * unchecked from the row.
 */
package org.linphone.adapter.shop;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.DeliveryAddressBean;

/**
 * 收货地址的适配器: the default box of each address reports to OnCheckedChangeListener with the
 * address's position; the default address's box is checked and fixed.
 */
public class DeliveryAddressAdapter extends BaseQuickAdapter<DeliveryAddressBean, BaseViewHolder> {
    /**
     * The listener may stay unset; changes are then ignored.
     */
    private OnCheckedChangeListener listener;

    public DeliveryAddressAdapter(@Nullable List<DeliveryAddressBean> data) {
        super(R.layout.delivery_address_recycler_view_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryAddressBean item) {
        helper.setText(R.id.delivery_address_recycler_view_text_name, item.getShrxm())
                .setText(R.id.delivery_address_recycler_view_text_phone, item.getSjhm())
                .setText(R.id.delivery_address_recycler_view_text_address,
                        item.getProvinceName() + item.getCityName() + item.getXxdz())
                .addOnClickListener(R.id.delivery_address_recycler_view_btn_delete)
                .addOnClickListener(R.id.delivery_address_recycler_view_btn_edit)
                .addOnClickListener(R.id.delivery_address_recycler_view_layout_content);
        CheckBox checkBox = helper.getView(R.id.delivery_address_recycler_view_checkbox);
        // The listener is taken off while the box is set, so binding reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getMrz() == 1);
        // Only an mrz of exactly 1 marks the default; any other value leaves the box enabled and
        // unchecked.
        checkBox.setEnabled(item.getMrz() != 1);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                // Header rows are subtracted so that the position indexes the data list; with one
                // header, layout position 3 becomes 2.
                listener.onCheckedChanged(buttonView, isChecked, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
    }
}
