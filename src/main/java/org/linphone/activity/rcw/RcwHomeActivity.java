/*
 * Home screen of the talent section, with two swipeable pages under a tab strip. initView fills
 * mTabTitleList and mFragments in parallel and hands the fragments to a FragmentPagerAdapter on
 * the ViewPager. It then builds a CommonNavigator whose titles and underline come from
 * mTabTitleList, and ViewPagerHelper.bind keeps the strip and the pager in step. Tapping a title
 * selects the page with the same index, so the two lists must keep the same order and length.
 */
package org.linphone.activity.rcw;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.linphone.base.BaseActivity;
import org.linphone.fragment.fcw_v2.AllInfoFragment;
import org.linphone.fragment.fcw_v2.NewHouseInfoFragment;

public class RcwHomeActivity extends BaseActivity {
    /**
     * Titles by position; entry i labels fragment i in mFragments.
     */
    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private AllInfoFragment mAllFragment;
    private NewHouseInfoFragment mNewHouseFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("人才网首页");
        initView();
        initEvent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.activity_rcw_home_magicindicator);

        // Each title is added right before its fragment so the indices line up: 推荐 is page 0 with
        // AllInfoFragment and 样式1 is page 1 with NewHouseInfoFragment. Both lists are appended to,
        // so running initView twice would duplicate the tabs.
        mTabTitleList.add("推荐");
        mAllFragment = new AllInfoFragment();
        mFragments.add(mAllFragment);
        mTabTitleList.add("样式1");
        mNewHouseFragment = new NewHouseInfoFragment();
        mFragments.add(mNewHouseFragment);

        mViewPager = (ViewPager) findViewById(R.id.activity_rcw_home_viewpager);
        // The adapter reads mFragments directly, so getItem returns the prebuilt instances rather
        // than creating new ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(mTabTitleList.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.green));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and page changes to the indicator, so swiping moves the
        // underline and recolours the titles.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
