/*
 * Shows the logged-in user's saved products in a vertical list, loaded page by page from
 * Globle_Shop.spsc_Lst starting at page 1. The first load and every pull-to-refresh ask for page 1
 * and replace the list. Reaching the end of the list asks for the next page and appends it, and
 * mIndex is the page counter both paths move. Tapping a row opens ShopGoodsDetailActivity with
 * that favourite's spid as the "id" extra.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.ShopCollectAdapter;
import org.linphone.base.BaseOrangeRefreshActivity;
import org.linphone.beans.shop.CollectBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 商品收藏: the user's favourites page by page; a row opens the product.
 */
public class ShopCollectActivity extends BaseOrangeRefreshActivity {

    private RecyclerView mRecyclerView;
    private TextView mTextPromptNone;
    private ShopCollectAdapter mAdapter;
    /**
     * The adapter is given this same list, so changes made here show up after
     * notifyDataSetChanged, and row positions index straight into it.
     */
    private List<CollectBean> collectList = new ArrayList<>();
    /**
     * The last page asked for, counted from 1. It goes up before each load-more request and back
     * down when that request fails.
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextPromptNone = findViewById(R.id.activity_shop_collect_text_prompt_none);
        mRecyclerView = findViewById(R.id.activity_shop_collect_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopCollectAdapter(collectList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ShopGoodsDetailActivity.class);
            intent.putExtra("id", collectList.get(position).getSpid());
            startActivity(intent);
        });
        // Pre-increments, so from page 1 the next request is for page 2.
        mAdapter.setOnLoadMoreListener(() -> spsc_Lst(++mIndex), mRecyclerView);
    }

    @Override
    public void initEvent() {
        spsc_Lst(mIndex);
    }

    @Override
    public void onRefresh() {
        mIndex = 1;
        spsc_Lst(mIndex);
    }

    /**
     * 收藏列表
     */
    private void spsc_Lst(int current) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only a first-page request shows the refresh indicator; later pages leave it off.
            if (current == 1) {
                startRefreshing();
            }
            Globle_Shop.spsc_Lst(getApplicationContext(), String.valueOf(current), new NormalDataCallbackListener<List<CollectBean>>() {
                @Override
                public void onSuccess(String prompt, List<CollectBean> data) {
                    // Posted to the main thread so the list and views change only there, whatever
                    // thread the callback arrives on.
                    runOnUiThread(() -> {
                        if (current == 1) {
                            collectList.clear();
                        }
                        collectList.addAll(data);
                        stopRefreshing();
                        mTextPromptNone.setVisibility(collectList.size() > 0 ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends paging. A non-empty page lets the next load-more
                        // fire, unless its rows do not fill the screen.
                        if (data.size() > 0) {
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    });
                }

                @Override
                public void onError(String prompt) {
                    runOnUiThread(() -> {
                        stopRefreshing();
                        // A failed later page rolls mIndex back so the next scroll asks for the
                        // same page again. The equality check leaves mIndex alone if a refresh has
                        // reset it meanwhile. For example, page 3 failing with mIndex at 3 sets it
                        // to 2, and the next load-more asks for 3 again.
                        if (current > 1) {
                            if (mIndex == current) {
                                mIndex = current - 1;
                            }
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.showToast(getApplicationContext(), prompt);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            stopRefreshing();
            // With no network nothing is sent, and a load-more attempt is undone without the
            // equality check.
            if (current > 1) {
                mIndex = current - 1;
                mAdapter.loadMoreFail();
            }
        }
    }
}
