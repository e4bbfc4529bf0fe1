/*
 * Binds a list of menu sub-items to a RecyclerView through the quick-adapter base class, inflating
 * shop_list_recycler_item for each row and writing only the item's text into its title view.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.AllAppBean;

public class ShopListAdapter extends BaseQuickAdapter<AllAppBean.MenuBean.ItemBean.SubBean,BaseViewHolder> {

    public ShopListAdapter(@Nullable List<AllAppBean.MenuBean.ItemBean.SubBean> data) {
        super(R.layout.shop_list_recycler_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAppBean.MenuBean.ItemBean.SubBean item) {
        helper.setText(R.id.shop_list_recycler_item_text_title,item.getText());
    }

}
