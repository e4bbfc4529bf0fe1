/*
 * Adds no behavior: the constructor hands the context and sale listings to CnxhAdapter, which does
 * all the binding.
 */
package org.linphone.adapter.fcw;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;

import org.linphone.adapter.CnxhAdapter;
import org.linphone.beans.fcw.CzCsBean;

/**
 * 出售房源: the listing rows of CnxhAdapter.
 */
public class SaleAdapter extends CnxhAdapter {

    public SaleAdapter(Context context, @Nullable List<CzCsBean> data) {
        super(context, data);
    }
}
