/*
 * Builds the shop home screen: an image banner carried as the header row of a two-column staggered
 * list of hot goods. onCreateView inflates the layout, initView wires the views, adapter and
 * listeners, and initEvent then starts two independent requests, spxx_hot for the goods and
 * AdvList for the banner, which pull-to-refresh repeats. Each callback posts its result to the UI
 * thread and refills mGoodList or mAdList in place, so the adapter, the banner and the click
 * handlers keep indexing the same list objects. Banner autoplay follows onResume and onPause.
 */
package org.linphone.activity.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.adapter.shop.HotGoodsAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.NiceImageLoader;
import org.linphone.ui.niv.NiceImageView;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class HomeFragment extends BaseFragmentV4 {
    private View mView;
    private Banner mBanner;
    private View mHeaderView;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HotGoodsAdapter mAdapter;

    /**
     * Banner items from the last non-empty AdvList response; the banner click handler indexes it
     * by banner position, so it must hold exactly what was passed to setImages.
     */
    private List<ImgsBean> mAdList = new ArrayList<>();
    /**
     * The same list instance is handed to HotGoodsAdapter, so it is cleared and refilled rather
     * than reassigned; a new list would leave the adapter showing the old one.
     */
    private List<HotGoodsBean> mGoodList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_home,container,false);
        // initView must run first, because the requests started by initEvent use mRefreshLayout,
        // mAdapter and mBanner in their callbacks.
        initView();
        initEvent();
        return mView;
    }

    private void initView(){
        // Inflated with no parent and then given to the adapter as its header, so the banner
        // scrolls with the goods list.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_home_header_view,null);
        mBanner = mHeaderView.findViewById(R.id.fragment_shop_home_banner);
        mBanner.setBannerStyle(Banner.NUM_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        // GlideImageLoader casts every image object to ImgsBean, so only ImgsBean lists may be
        // passed to setImages.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        // Only items whose pictype is "sp" open the goods detail screen, with the item id as the
        // "id" extra; any other type does nothing on click.
        mBanner.setOnBannerListener(position -> {
            String pictype = mAdList.get(position).getPictype();
            switch (pictype){
                case "sp":
                    Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                    intent.putExtra("id", mAdList.get(position).getId());
                    startActivity(intent);
                    break;
            }
        });

        mRefreshLayout = mView.findViewById(R.id.fragment_shop_home_refresh_layout);
        // The spinner's end offset is 24dp in pixels, e.g. 24 × 3.0 = 72 px on a density-3.0
        // screen.
        mRefreshLayout.setProgressViewOffset(true,0,(int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.orange_dark);// 设置刷新图标的颜色
        // Both requests rerun, but only spxx_hot stops the spinner, on success, failure or
        // offline; AdvList never touches it.
        mRefreshLayout.setOnRefreshListener(() -> {
            spxx_hot("");
            AdvList();
        });

        mRecyclerView = mView.findViewById(R.id.fragment_shop_home_recycler_view);
        // Two vertical columns whose items keep their own heights.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        mAdapter = new HotGoodsAdapter(getActivity(),mGoodList);
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setHeaderViewAsFlow(false);
        mRecyclerView.setAdapter(mAdapter);
        // The click position is used directly as an index into mGoodList, the list the adapter was
        // given.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
            intent.putExtra("id", mGoodList.get(position).getId());
            startActivity(intent);
        });

    }

    private void initEvent(){
        spxx_hot("");
        AdvList();
    }
    /**
     * Loads hot goods filtered by name; an empty string is passed for the unfiltered list.
     * Offline, it clears the spinner, shows a toast and returns.
     */
    private void spxx_hot(String name){
        // With no host activity there is no context for the connectivity check or the request, so
        // nothing is loaded.
        if(getActivity() == null)return;
        if(!NetUtils.isConnected(getActivity())){
            mRefreshLayout.setRefreshing(false);
            ToastUtils.showNetBreakToast(getActivity());
            return;
        }
        Globle_Shop.spxx_hot(getActivity(), name, new NormalDataCallbackListener<List<HotGoodsBean>>() {
            @Override
            public void onSuccess(String resultCode, List<HotGoodsBean> data) {
                 // The shared list is replaced on the UI thread, right before the adapter is
                 // notified.
                 if(getActivity() != null){
                     getActivity().runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             mGoodList.clear();
                             mGoodList.addAll(data);
                             mRefreshLayout.setRefreshing(false);
                             mAdapter.notifyDataSetChanged();
                         }
                     });
                 }
            }

            @Override
            public void onError(String msg) {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                            ToastUtils.showToast(getActivity(),msg);
                        }
                    });
                }
            }
        });
    }
    private void AdvList(){
        if(getActivity() == null)return;
        if(!NetUtils.isConnected(getActivity())){
            ToastUtils.showNetBreakToast(getActivity());
            return;
        }
        Globle_Shop.AdvList(getActivity(), new NormalDataCallbackListener<List<ImgsBean>>() {
            @Override
            public void onSuccess(String resultCode, List<ImgsBean> data) {
                // Checked again because the fragment may have been detached while the request was
                // in flight.
                if(getActivity() == null)return;
                getActivity().runOnUiThread(() -> {
                    // An empty response leaves the previous banner images and mAdList as they
                    // were, so banner positions still match mAdList.
                    if(data.size() > 0){
                        mAdList.clear();
                        mAdList.addAll(data);
                        mBanner.setImages(mAdList);
                        mBanner.start();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getActivity(),msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Styles every banner image with FIT_XY scaling, 4dp side padding and 8dp rounded corners
     * before loading its URL with Glide.
     */
    private class GlideImageLoader extends NiceImageLoader {

        @Override
        public void displayImage(Context context, Object path, NiceImageView imageView) {
            if(getActivity() == null)return;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int padding = DimenUtils.dp2px(getActivity(),4);
            imageView.setPadding(padding,0,padding,0);
            imageView.setCornerRadius(DimenUtils.dp2px(getActivity(),8));
            // The path object is the ImgsBean element from the list passed to setImages; its
            // getImg value is what Glide loads.
            ImgsBean imgsBean = (ImgsBean) path;
            Glide.with(context).load(imgsBean.getImg()).into(imageView);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the fragment is resumed; the null checks cover calls made
        // before a view has been created.
        if(mBanner != null){
            mBanner.startAutoPlay();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mBanner != null){
            mBanner.stopAutoPlay();
        }
    }
}
