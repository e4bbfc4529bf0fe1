/*
 * Shows a list of menu entries passed in as the parcelable list extra "sub" and opens the tapped
 * entry's URL in WebActivity. The list is read once in onCreate and shared by the adapter and the
 * click handler, so both see the same positions. initEvent does nothing.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.activity.WebActivity;
import org.linphone.adapter.ShopListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AllAppBean;

public class ShopListActivity extends BaseActivity{

    /**
     * The same list instance is given to the adapter, and click positions index into it.
     */
    private List<AllAppBean.MenuBean.ItemBean.SubBean> listAllItem;

    private RecyclerView mRecyclerView;
    private ShopListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("商城管理");

        listAllItem = getIntent().getParcelableArrayListExtra("sub");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.activity_shop_list_recycler_view);

        // Turns off vertical scrolling in the layout manager, so the RecyclerView never scrolls on
        // its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ShopListAdapter(listAllItem);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopListActivity.this, WebActivity.class);
                // The URL is stored in a Bundle under "url", and that Bundle is sent as the extra
                // "url_data", so the receiver has to read both keys.
                Bundle bundle = new Bundle();
                bundle.putString("url",listAllItem.get(position).getUrl());
                intent.putExtra("url_data",bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initEvent() {

    }

}
