/*
 * Shows the user's delivery records as three swipeable pages under a tab bar. Each page is a
 * RcwDeliverFragment built with its own "lx" argument. Tab titles come from CHANNELS and pages
 * from mFragments, and they are matched by position, three of each. initData must fill mFragments
 * before initView creates the pager adapter that reads it. ViewPagerHelper keeps the tab bar in
 * step with swiping, and a tab click moves the pager and clears that tab's red-dot badge.
 */
package org.linphone.activity.rcw.gr;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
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
import org.linphone.fragment.rcw.RcwDeliverFragment;

/**
 * 人才网の个人管理 -> 我的投递
 */
public class RcwGrDeliverActivity extends BaseActivity {
    /**
     * Title i labels fragment i in mFragments; both lists must keep the same length and order.
     */
    private static final String[] CHANNELS = new String[]{"全部", "邀面试", "被查看"};
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private List<String> mTitleList = Arrays.asList(CHANNELS);
    /**
     * Filled once by initData; the pager adapter reads the list directly for its count and items.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_gr_deliver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("我的投递");

        // The order matters: initView builds the pager adapter, which needs mFragments to be
        // filled already.
        initData();
        initView();
        initEvent();
    }

    private void initData(){
        addFragment("工作申请");
        addFragment("面试通知");
        addFragment("浏览记录");
    }

    @Override
    public void initView() {
        mMagicIndicator = findViewById(R.id.activity_rcw_gr_deliver_indicator);
        // 自定义指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each tab is a badge container that wraps the colour-changing title, so a red dot
                // can sit over the text.
                final BadgePagerTitleView bptv = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_2));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorA));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        // Clicking removes the dot straight away; the auto-cancel setting below
                        // clears it when the tab is reached by swiping.
                        bptv.setBadgeView(null); // cancel badge when click tab
                    }
                });
                // Every tab starts with a red dot, inflated from a layout whose root must be an
                // ImageView for this cast to work.
                bptv.setBadgeView((ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null));
                // The dot is placed relative to the title's horizontal centre and the bottom of
                // its content, using offsets of 3dp and 1dp converted to pixels.
                bptv.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, -UIUtil.dip2px(context, 3)));
                bptv.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, UIUtil.dip2px(context, 1)));
                bptv.setAutoCancelBadge(true);
                bptv.setInnerPagerTitleView(simplePagerTitleView);
                return bptv;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                indicator.setColors(ContextCompat.getColor(context, R.color.colorA));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The title row is styled after setNavigator has been called: a splitter drawable goes
        // only between titles, with 12dp of padding.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 12));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        mViewPager = (ViewPager) findViewById(R.id.activity_rcw_gr_deliver_viewpager) ;
        // The adapter only returns fragments built in initData and never creates them, so the page
        // count always equals mFragments.size().
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager() ) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Binding passes the pager's scroll and page changes to the indicator; tab clicks reach
        // the pager through the title listener above.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Builds one page and appends it, so the call order in initData sets the page order. The type
     * travels in the arguments bundle under "lx", and that bundle is kept when Android recreates
     * the fragment.
     */
    private void addFragment( String lx){
        RcwDeliverFragment rcwDeliverFragment = new RcwDeliverFragment();

        Bundle bundle = new Bundle();
        bundle.putString("lx", lx);
        rcwDeliverFragment.setArguments(bundle);

        mFragments.add(rcwDeliverFragment);
    }

    @Override
    public void initEvent() {
    }
}
