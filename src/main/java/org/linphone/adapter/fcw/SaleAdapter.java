package org.linphone.adapter.fcw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.fcw.CzCsBean;

/**
 * 出售房源: a listing row with its total price.
 */
public class SaleAdapter extends BaseQuickAdapter<CzCsBean, BaseViewHolder> {

    private Context context;

    public SaleAdapter(Context context, @Nullable List<CzCsBean> data) {
        super(R.layout.main_fm_tuijian_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CzCsBean item) {
        helper.setText(R.id.main_fm_tuijian_item_name, item.getTitle())
                .setText(R.id.main_fm_tuijian_item_area, item.getFw())
                .setText(R.id.main_fm_tuijian_item_jg, item.getJg() + item.getJgdw())
                .setText(R.id.main_fm_tuijian_item_big, item.getTx())
                .setText(R.id.main_fm_tuijian_item_data, item.getDate())
                .setText(R.id.main_fm_tuijian_item_type, item.getLx())
                .setText(R.id.main_fm_tuijian_item_zhuangxiu, item.getZhb())
                .setText(R.id.main_fm_tuijian_item_mj, item.getMj());
        Glide.with(context).load(item.getZXT()).into((ImageView) helper.getView(R.id.main_fm_tuijian_img));
    }
}
