/*
 * Builds a three-tab record browser: a MagicIndicator tab strip bound to a ViewPager whose pages
 * are IprRecordsFragment instances for entry, exit and gate-open records. initData must run before
 * initView, because the pager adapter reads mFragments and the indicator reads mTitleList. Both
 * lists must keep the same order and length so that title i labels page i. Clicking a title moves
 * the pager, and ViewPagerHelper keeps the strip in step when the user swipes.
 */
package org.linphone.activity.ipr;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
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

import org.linphone.base.BaseActivity;
import org.linphone.fragment.ipr.IprRecordsFragment;
import org.linphone.ui.magic.titles.ScaleTransitionPagerTitleView;

public class IprRecordsActivity extends BaseActivity implements IprRecordsFragment.OnFragmentInteractionListener {
    /**
     * Titles in tab order; the title at index i must match the fragment that initData adds in
     * position i.
     */
    private static final String[] CHANNELS = new String[]{"进入记录", "离开记录", "开闸记录"};
    /**
     * Arrays.asList gives a fixed-size view of CHANNELS, so titles cannot be added or removed
     * through this list.
     */
    private List<String> mTitleList = Arrays.asList(CHANNELS);
    private List<Fragment> mFragments = new ArrayList<>();
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("查看记录");
        initData();
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ipr_records;
    }

    /**
     * Adds one fragment per tab in the same order as CHANNELS, each created with its own type key.
     */
    private void initData(){
        addFragment("进入");
        addFragment("离开");
        addFragment("开闸");
    }

    @Override
    public void initView() {
        mMagicIndicator = findViewById(R.id.activity_ipr_records_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles are not forced to share the strip's width evenly and keep
        // their own width instead.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setText(mTitleList.get(index));
                pagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_2));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorA));
                pagerTitleView.setMinScale(0.8f);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.colorA));
                // Using half the line height as the corner radius gives the indicator line fully
                // rounded ends.
                indicator.setRoundRadius(indicator.getLineHeight()/2);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, not before the first or after the last, and are inset
        // by 12 dp converted to pixels.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 12));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        mViewPager = findViewById(R.id.activity_ipr_records_viewpager);
        // A limit equal to the tab count (3) keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        // FragmentPagerAdapter reuses fragments it has already attached through the fragment
        // manager, so getItem is used only for pages not yet created.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlight follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void initEvent() {

    }

    private void addFragment(String type){
        // The second argument is always an empty string here; only the type differs between tabs.
        IprRecordsFragment fragment = IprRecordsFragment.newInstance(type,"");
        mFragments.add(fragment);
    }

    @Override
    public void onFragmentInteraction(int position) {

    }
}
