/*
 * Builds one text line per ClientBean from the unit name plus an optional bracketed part. It
 * registers click and long-click on that text so the list's item-child listeners can handle them.
 */
package org.linphone.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.ClientBean;

/**
 * 通讯录公司adapter
 */

public class ClientsManagementAdapter extends BaseQuickAdapter<ClientBean, BaseViewHolder> {

    public ClientsManagementAdapter(@LayoutRes int layoutResId,
                                    @Nullable List<ClientBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientBean item) {
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append(item.getDwmc());
        // Only null is tested here, so an empty name or phone still produces the brackets. For
        // example, a null getXm and a phone "123" give "Dwmc  [123]". A name "Li" with a null
        // phone gives "Dwmc  [Li   ]".
        if (item.getXm() != null || item.getLxdh() != null ) {
            sbBuilder.append("  ");
            sbBuilder.append("[");
            if (item.getXm() != null) {
                sbBuilder.append(item.getXm());
                sbBuilder.append("   ");
            }
            if (item.getLxdh() != null) {
                sbBuilder.append(item.getLxdh());
            }
            sbBuilder.append("]");
        }
        helper.setText(R.id.clients_management_recycler_item_text_name, sbBuilder.toString())
                .addOnClickListener(R.id.clients_management_recycler_item_text_name)
                .addOnLongClickListener(R.id.clients_management_recycler_item_text_name);
    }
}
