/*
 * Shows a two-tab review screen, with a MagicIndicator title bar above a ViewPager, and each tab
 * holds a fragment that receives the incoming qyid as its "qyid" argument. initFragment builds the
 * fragment list first. initView then builds the titles from CHANNELS and a
 * FragmentStatePagerAdapter over that list. ViewPagerHelper ties the indicator to the pager's
 * swipes and selection. Titles and fragments are matched by index, so CHANNELS and mFragments must
 * keep the same length and order.
 */
package org.linphone.activity.tc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.linphone.base.BaseActivity;
import org.linphone.fragment.tc.TcDshFragment;
import org.linphone.fragment.tc.TcYshFragment;

public class TcClshActivity extends BaseActivity {
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private String mQyid;

    /**
     * Tab titles in page order: index 0 goes with TcDshFragment and index 1 with TcYshFragment, in
     * the order initFragment adds them.
     */
    private static final String[] CHANNELS = new String[]{"待审核", "已审核"};
    /**
     * Arrays.asList returns a fixed-size view over CHANNELS, so titles cannot be added or removed
     * through this list.
     */
    private List<String> mTitleList = Arrays.asList(CHANNELS);
    /**
     * Filled once by initFragment before the pager adapter is created; the adapter hands out these
     * same instances.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("审核列表");

        mQyid = getIntent().getStringExtra("qyid");

        // Must run before initView, because setting the adapter makes the ViewPager read
        // mFragments, and an empty list at that point would give no pages.
        initFragment();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mMagicIndicator =  findViewById(R.id.activity_tc_clsh_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of laying
        // them out in a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a badge view so that a red-dot badge can be placed on
                // it.
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.black_2));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.colorA));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title's index equals its page position, so tapping a title selects the
                        // matching page.
                        mViewPager.setCurrentItem(index);
                        badgePagerTitleView.setBadgeView(null); // cancel badge when click tab
                    }
                });
                // The dot sits 3dp left of the title's horizontal centre and 1dp below the bottom
                // of its content. Auto-cancel removes it once that tab is selected.
                badgePagerTitleView.setBadgeView((ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null));
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, -UIUtil.dip2px(context, 3)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, UIUtil.dip2px(context, 1)));
                badgePagerTitleView.setAutoCancelBadge(true);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses a fixed line width instead of the title's width; while the
                // line slides, its start edge accelerates and its end edge decelerates.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                indicator.setColors(ContextCompat.getColor(context,R.color.colorA));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers are drawn only between titles, not at the ends, and are inset 12dp at the top
        // and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 12));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));


        mViewPager = findViewById(R.id.activity_tc_clsh_viewpager);
        // FragmentStatePagerAdapter may drop a page's state and ask for it again, and getItem then
        // returns the same prebuilt fragment for that position.
        FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        mViewPager.setAdapter(mAdapter);
        // Without this binding, the indicator would not follow swipes or page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initFragment(){
        TcDshFragment dshFragment = new TcDshFragment();
        Bundle argsDsh = new Bundle();
        argsDsh.putString("qyid",mQyid);
        dshFragment.setArguments(argsDsh);
        mFragments.add(dshFragment);

        TcYshFragment yshFragment = new TcYshFragment();
        Bundle argsYsh = new Bundle();
        argsYsh.putString("qyid",mQyid);
        yshFragment.setArguments(argsYsh);
        mFragments.add(yshFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_clsh;
    }

    @Override
    public void initEvent() {

    }
}
