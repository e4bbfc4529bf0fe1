/*
 * Shows one category of shop products as a two-column paged grid with pull-to-refresh and
 * load-more. The category arrives as a newInstance argument and is read in onCreate. onCreateView
 * inflates once, initView wires the refresh header, grid and adapter, and initEvent then requests
 * page 1. A refresh resets mIndex to 1 and a load-more increments it, and both then call spxx_Lst.
 * On success, spxx_Lst replaces goodsList on page 1 or appends to it on later pages and updates
 * the load-more footer. On failure it rolls mIndex back so the same page is requested next time.
 * Tapping an item opens ShopGoodsDetailActivity with that item's id.
 */
package org.linphone.activity.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.adapter.shop.HotGoodsAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopProductsFragment extends BaseFragmentV4 {
    /**
     * Bundle keys under which newInstance stores its two arguments for onCreate to read back.
     */
    private static final String ARG_PARAM1 = "splx";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Category value sent with every product request; it stays null if no arguments were set.
     */
    private String mSplx;
    private String mParam2;

    private View mView;
    private RecyclerView mRecyclerView;
    private HotGoodsAdapter mAdapter;
    //是否升序
    private boolean Asc = true;
    //指定页码
    private int mIndex = 1;
    //排序规则
    private String sort = "id";
    //排序名称
    private String mc = "";
    private RefreshLayout mRefreshLayout;
    /**
     * Grid contents; item clicks look up the tapped entry by its adapter position.
     */
    private List<HotGoodsBean> goodsList = new ArrayList<>();
    private ImageView mImgNone;
    private AVLoadingIndicatorView mProbar;

    public static ShopProductsFragment newInstance(String splx, String param2) {
        ShopProductsFragment fragment = new ShopProductsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, splx);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSplx = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the first page requested only on the first call; later calls
        // reuse mView and its loaded products.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shop_products, container, false);
            initView();
            initEvent();
        }
        return mView;
    }

    private void initView() {
        if (getActivity() != null) {
            mImgNone = mView.findViewById(R.id.fragment_shop_products_img_none);
            mProbar = mView.findViewById(R.id.fragment_shop_products_probar);
            // The spinner stays visible from creation until the first response or failure hides
            // it.
            mProbar.show();
            mRefreshLayout = mView.findViewById(R.id.fragment_shop_products_refresh_layout);
            ClassicsHeader mClassicsHeader = new ClassicsHeader(getActivity());
            mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
            mRefreshLayout.setRefreshHeader(mClassicsHeader);
            mRefreshLayout.setHeaderHeight(80);
            mRefreshLayout.setOnRefreshListener(refreshlayout -> {
                //在这里请求网络
                mIndex = 1;
                spxx_Lst("", mIndex, mSplx, mc, sort, Asc);
            });
            mRecyclerView = mView.findViewById(R.id.fragment_shop_products_rv);
            //设置布局管理器,2列
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            //设置Adapter
            mAdapter = new HotGoodsAdapter(getActivity(), this.goodsList);
            mRecyclerView.setAdapter(mAdapter);
            //条目点击监听
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (getActivity() != null) {
                    Intent mIntent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                    // The position indexes goodsList, so the list and the adapter's rows must stay
                    // aligned.
                    mIntent.putExtra("id", goodsList.get(position).getId());
                    startActivity(mIntent);
                }
            });
            //加载更多监听
            mAdapter.setOnLoadMoreListener(() -> {
                //在这里请求网络
                mIndex++;
                spxx_Lst("", mIndex, mSplx, mc, sort, Asc);
            }, mRecyclerView);
        }
    }

    private void initEvent() {
        spxx_Lst("", mIndex, mSplx, mc, sort, Asc);
    }

    /**
     * The page number and the sort direction are sent as strings. The first argument is always
     * passed empty here. The result is applied on the UI thread.
     */
    private void spxx_Lst(String sjusername, int index, String splx, String mc, String sort, boolean asc) {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                Globle_Shop.spxx_Lst(getActivity(), sjusername, String.valueOf(index), splx, mc, sort, String.valueOf(asc), new NormalDataCallbackListener<List<HotGoodsBean>>() {
                    @Override
                    public void onSuccess(String message, final List<HotGoodsBean> list) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                //第一页则清空list
                                if (mIndex == 1) goodsList.clear();
                                goodsList.addAll(list);
                                mProbar.hide();
                                mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                                mAdapter.notifyDataSetChanged();
                                // A non-empty page finishes the footer and disables load-more when
                                // the items do not fill the screen; an empty page marks the end,
                                // so no further pages are requested.
                                if (list.size() > 0) {
                                    mAdapter.loadMoreComplete();
                                    //不满一页时关闭加载更多
                                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                                // The placeholder image is shown only when the whole list is
                                // empty, for example when page 1 returns no items.
                                if (goodsList.size() > 0)
                                    mImgNone.setVisibility(View.GONE);
                                else
                                    mImgNone.setVisibility(View.VISIBLE);
                            });
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                mProbar.hide();
                                // On error the spinner and refresh header are cleared, and a
                                // failed load-more steps the page back and fails its footer.
                                mRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                                if (index > 1) {
                                    // Example: a load-more for page 3 fails, mIndex goes from 3 to
                                    // 2, and the next load-more asks for page 3 again. The
                                    // equality check leaves mIndex alone if a refresh has already
                                    // reset it.
                                    if (mIndex == index) mIndex = index - 1;
                                    mAdapter.loadMoreFail();
                                }
                                ToastUtils.showToast(getActivity(), message);
                            });
                        }
                    }
                });
            } else {
                // When offline no request is sent, so the spinner and refresh header are stopped
                // here, and a load-more steps the page back.
                mProbar.hide();
                mRefreshLayout.finishRefresh(false);
                // On a first load or refresh (index 1) only the indicators are stopped; a failed
                // load-more also steps the page back and fails its footer.
                if (index > 1) {
                    mIndex = index - 1;
                    mAdapter.loadMoreFail();
                }
                // Shows a no-network toast after the indicators are stopped.
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }
}
