/*
 * Builds a tabbed shop screen whose tabs come from a server request. onCreateView inflates the
 * layout once and calls TabList, which shows a spinner and requests the tab list. On success,
 * TabList passes the list to initTab on the UI thread. On failure, or when offline, it shows a
 * retry layout, and clicking that layout calls TabList again. initTab fills the parallel lists
 * mTabTitleList and mFragments with one fixed first tab plus one ShopProductsFragment per returned
 * item, then binds a MagicIndicator title strip and a ViewPager to those lists so swipes and title
 * taps stay in step.
 */
package org.linphone.activity.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.example.ltlinphone.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.rcw.NormalValueBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.magic.titles.ScaleTransitionPagerTitleView;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class ShopMainFragment extends BaseFragmentV4 {

    /**
     * Root view kept across onCreateView calls; while it is non-null the layout is not inflated
     * again and the tab request is not repeated.
     */
    private View mView;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Parallel lists: entry i of mTabTitleList is the title of page i in mFragments, so they are
     * always appended together.
     */
    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Shown when the tab request fails or there is no network; clicking it retries the request.
     */
    private FrameLayout mLayoutRetry;
    private AVLoadingIndicatorView mLoadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second onCreateView, for example when this fragment comes back from the back stack,
        // returns the existing view with its tabs already built.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shop_main, container, false);
            initView();
            initEvent();
        }
        return mView;
    }

    private void initView() {
        mMagicIndicator = mView.findViewById(R.id.fragment_shop_main_indicator);
        mViewPager = mView.findViewById(R.id.fragment_shop_main_viewpager);
        mLoadingView = mView.findViewById(R.id.fragment_shop_main_probar);
        mLayoutRetry = mView.findViewById(R.id.fragment_shop_main_layout_retry);
        mLayoutRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新
                TabList();
            }
        });
    }

    private void initEvent() {
        TabList();
    }

    /**
     * Example: a list of 3 items gives 4 pages, the fixed page at index 0 and the items at indexes
     * 1 to 3 in server order. Nothing is built if the fragment is no longer attached.
     */
    private void initTab(List<NormalValueBean> mTabList) {
        if (getActivity() != null) {
            mTabTitleList.add("推荐");
            mFragments.add(new HomeFragment());
            for (NormalValueBean bean : mTabList) {
                mTabTitleList.add(bean.getText());
                // Each item's val becomes the category argument of its products page and its text
                // becomes the tab title; the second argument is passed empty.
                mFragments.add(ShopProductsFragment.newInstance(bean.getVal(), ""));
            }
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdjustMode(false);//关闭自我调整
            // Right padding is given as 16dp and converted to pixels for the current screen
            // density.
            commonNavigator.setRightPadding(DimenUtils.dp2px(getActivity(), 16));
            commonNavigator.setEnablePivotScroll(true);//允许轴心滚动，当setAdjustMode为true时无效
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The title count comes from the same list that sizes the pager, so the
                    // indicator and the pager always report the same length.
                    return mTabTitleList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int i) {
                    ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(mTabTitleList.get(i));
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.orange_dark));
                    simplePagerTitleView.setMinScale(0.8f);
                    // The lambda captures i, so tapping a title moves the pager to the page with
                    // the same index.
                    simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(i));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    // The accelerating start and decelerating end make the line stretch and then
                    // catch up as it slides between tabs.
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator());
                    indicator.setColors(ContextCompat.getColor(context, R.color.orange_dark));
                    return indicator;
                }
            });
            mMagicIndicator.setNavigator(commonNavigator);

            // Uses the child fragment manager because the pages are nested inside this fragment;
            // getItem returns the fragments already built in mFragments rather than creating new
            // ones.
            FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }
            };

            mViewPager.setAdapter(mAdapter);
            // The offscreen limit equals the page count, so every page stays alive once created
            // and does not reload its products when swiped back to.
            mViewPager.setOffscreenPageLimit(mFragments.size());
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        }
    }

    /**
     * Shows the spinner and hides retry before the request; each outcome then hides the spinner
     * and either builds the tabs or shows retry with a prompt.
     */
    private void TabList() {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                mLoadingView.smoothToShow();
                mLayoutRetry.setVisibility(View.GONE);
                Globle_Shop.TabList(getActivity(), new NormalDataCallbackListener<List<NormalValueBean>>() {
                    @Override
                    public void onSuccess(String message, final List<NormalValueBean> list) {
                        if (getActivity() != null) {
                            // View changes are posted with runOnUiThread, and the activity is
                            // checked first so nothing is updated after the fragment has detached.
                            getActivity().runOnUiThread(() -> {
                                mLoadingView.hide();
                                mLayoutRetry.setVisibility(View.GONE);
                                initTab(list);
                            });
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                mLoadingView.hide();
                                mLayoutRetry.setVisibility(View.VISIBLE);
                                LtBaseUtils.showErrorPrompt(message);
                            });
                        }
                    }
                });
            } else {
                mLoadingView.hide();
                mLayoutRetry.setVisibility(View.VISIBLE);
                LtBaseUtils.showNetBreakPrompt();
            }
        }
    }
}
