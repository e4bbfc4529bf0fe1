/*
 * Shows home menu groups, each with a title and a nested four-column grid of entries built from
 * the group's MenuBean list. Every bind converts those beans into MenuItem objects, feeds them to
 * a fresh AppListAdapter, and wires its item clicks to open YsListActivity from the held activity.
 */
package org.linphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.ys.YsListActivity;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.MenuBean;
import org.linphone.beans.MenuItem;

public class YsHomeAdapter extends BaseQuickAdapter<HomeMenuBean2.MBean,BaseViewHolder> {

    private Activity mActivity;

    public YsHomeAdapter(Activity activity, @Nullable List<HomeMenuBean2.MBean> data) {
       super(R.layout.fragment_home_item_layout,data);
       mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuBean2.MBean item) {
        helper.setText(R.id.fragment_home_item_text_title,item.getText());
        final RecyclerView recyclerView = helper.getView(R.id.fragment_home_item_layout_recycler);
        // Vertical scrolling is disabled so the grid does not scroll on its own inside the outer
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        List<MenuBean> data = item.getData();
        final List<MenuItem> itemList = new ArrayList<>();
        // A null or empty data list leaves itemList empty, giving an empty grid.
        if (data != null && data.size() > 0) {
            for (MenuBean bean : data) {
                itemList.add( new MenuItem(bean.getIco(),bean.getTitle(),bean.getText(),bean.getUrl(),true,bean.getSub()));
            }
        }
        AppListAdapter adapter = new AppListAdapter(mContext, itemList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // itemList is final and captured, so the clicked position indexes the same list the
            // grid adapter shows.
            toNextByText(itemList.get(position));
        });
        recyclerView.setAdapter(adapter);
    }

    private void toNextByText(MenuItem item) {

        // Returns without navigating when the adapter was built with a null activity.
        if (mActivity == null ) return;
        // The intent carries no data from the item, so every entry opens YsListActivity the same
        // way.
        Intent intent = new Intent(mActivity, YsListActivity.class);
        mActivity.startActivity(intent);
    }
}
