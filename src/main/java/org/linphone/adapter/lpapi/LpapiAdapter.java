/*
 * Binds each KdOrderBean to an lpapi_item row, showing its Bq and Lxdz values in two text views.
 * Taps on the print button are not handled here; they go to the adapter's item-child click
 * listener.
 */
package org.linphone.adapter.lpapi;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.kd.KdOrderBean;

public class LpapiAdapter extends BaseQuickAdapter<KdOrderBean, BaseViewHolder> {

    public LpapiAdapter(@Nullable List<KdOrderBean> data) {
        super(R.layout.lpapi_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KdOrderBean item) {
        helper
                .setText(R.id.lpapi_item_text_bq, item.getBq())
                .setText(R.id.lpapi_item_text_lxdz, item.getLxdz())
                .addOnClickListener(R.id.lpapi_item_btn_print);
    }
}
