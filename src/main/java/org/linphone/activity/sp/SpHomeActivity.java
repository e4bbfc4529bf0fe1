/*
 * Builds an approval home screen: a toolbar "添加" button that opens SpAddActivity for a result, and
 * a ViewPager of SpHomeFragment pages driven by a MagicIndicator tab strip. onCreate runs initBar,
 * initData, initView and initEvent in that order, and the order matters because initData fills
 * mFragments before initView installs the two adapters that count from it. Tabs are created only
 * when the current Globle_Sp user's 权限 value equals "0"; for any other value the strip and pager
 * both stay empty. Tab i shows mTitles[i] and holds fragment i, so the list and the array must
 * stay aligned.
 */
package org.linphone.activity.sp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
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
import org.linphone.fragment.sp.SpHomeFragment;
import org.linphone.mode.Globle_Sp;
import org.linphone.utils.DimenUtils;

/**
 * 审批系统主界面
 */
public class SpHomeActivity extends BaseActivity {

    /**
     * Request code for the add screen; onActivityResult only delegates to super, so no result is
     * handled here yet.
     */
    private final int REQUEST_ADD = 913;

    /**
     * Order defines tab order; the same string labels the tab and is passed to its fragment, so
     * mFragments must never hold more entries than this array or getTitleView would index past its
     * end.
     */
    private String[] mTitles = {"全部", "申购", "审批", "申领", "报销", "提现"};
    /**
     * Shared by both adapters, which read it live; adding entries after initView would need both
     * adapters notified.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private ViewPager mViewPager;

    private MagicIndicator mMagicIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("审批系统");
        initBar();
        // Must run before initView, otherwise both adapters report a count of zero.
        initData();
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_home;
    }

    private void initBar() {
        TextView addbar = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addbar.setLayoutParams(params);
        // Gives 8dp sides and 4dp top and bottom; at density 2.0 that is 16px and 8px.
        int padding = DimenUtils.dp2px(this, 8);
        addbar.setPadding(padding, padding / 2, padding, padding / 2);
        addbar.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        addbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addbar.setText("添加");
        addbar.setBackgroundResource(R.drawable.btn_trans_selector);
        addbar.setOnClickListener(v -> {
            jump2SpAddActivity();
        });
        getToolBar().setCustomView(addbar);
    }

    private void initData() {
        // Any value other than "0" leaves mFragments empty, producing a blank tab strip and pager.
        if (Globle_Sp.getCwUser().get权限().equals("0")) {
            for (String mTitle : mTitles) {
                addFragment(mTitle);
            }
        }
    }

    @Override
    public void initView() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.activity_sp_home_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the full width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The colour-fading title is wrapped in a badge container so a badge can be shown
                // over the tab.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);

                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.black_2));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.colorA));
                // Tapping a tab switches the page directly and removes any badge on that tab.
                simplePagerTitleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                    badgePagerTitleView.setBadgeView(null);
                });
                // Places the badge 3dp left of the title's horizontal centre and 1dp below its
                // content bottom.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, -UIUtil.dip2px(context, 3)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, UIUtil.dip2px(context, 1)));
                // The badge is also dropped automatically when the tab becomes selected by
                // swiping.
                badgePagerTitleView.setAutoCancelBadge(true);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline keeps a fixed width; accelerating start and decelerating end make
                // it stretch and then catch up during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                indicator.setColors(ContextCompat.getColor(context, R.color.colorA));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers go only between titles, inset 12dp from top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 12));
        Drawable drawable = getResources().getDrawable(R.drawable.simple_splitter);
        titleContainer.setDividerDrawable(drawable);


        mViewPager = (ViewPager) findViewById(R.id.activity_sp_home_viewpager);
        // Returns the prebuilt fragments by position, so page i always shows the fragment created
        // for mTitles[i].
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(adapter);

        // Links page scroll and selection events to the indicator so the underline and title
        // colours follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void initEvent() {

    }

    private void addFragment(String title) {
        // The tab title becomes the fragment's first argument; the second is always empty here.
        SpHomeFragment fragmentTab = SpHomeFragment.newInstance(title, "");
        mFragments.add(fragmentTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void jump2SpAddActivity() {
        Intent intent = new Intent(SpHomeActivity.this, SpAddActivity.class);
        // Started for a result with REQUEST_ADD so a returning result can be matched in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_ADD);
    }


}
