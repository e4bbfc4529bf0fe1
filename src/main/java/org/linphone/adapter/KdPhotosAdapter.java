/*
 * Lets a RecyclerView show a list of ImgsBean items through BaseQuickAdapter, building each row
 * from the kd_photos_recycler_item layout.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.ImgsBean;

public class KdPhotosAdapter extends BaseQuickAdapter<ImgsBean, BaseViewHolder> {
    public KdPhotosAdapter(int layoutResId, @Nullable List<ImgsBean> data) {
        super(R.layout.kd_photos_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgsBean item) {
    }
}
