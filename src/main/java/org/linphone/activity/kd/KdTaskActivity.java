/*
 * Builds a three-tab screen of install tasks, one KdTaskFragment per status title, with a
 * MagicIndicator tab strip kept in step with a ViewPager. The constructor fills mTitleList from
 * CHANNELS. onCreate then runs initData, which creates one fragment per title in the same order,
 * and initView, which builds the tab strip and pager from those lists. Tab position i therefore
 * always shows title i and fragment i.
 */
package org.linphone.activity.kd;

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

import org.linphone.activity.kd.fragment.KdTaskFragment;
import org.linphone.base.BaseActivity;
import org.linphone.ui.magic.titles.ScaleTransitionPagerTitleView;

public class KdTaskActivity extends BaseActivity implements View.OnClickListener {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private List<String> mTitleList;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The order of these titles fixes the tab positions and the order of the fragments.
     */
    private static final String[] CHANNELS = new String[]{"派单中", "已完成", "失败"};

    public KdTaskActivity() {
        // Filled in the constructor so the titles are ready before onCreate builds the navigator
        // that reads them.
        this.mTitleList = Arrays.asList(CHANNELS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("安装任务");

        // Fragments must exist before initView sets the pager adapter, whose count comes from
        // mFragments.
        initData();
        initView();
        initEvent();

    }

    private void initData() {

        addFragment(CHANNELS[0]);
        addFragment(CHANNELS[1]);
        addFragment(CHANNELS[2]);

    }

    @Override
    public void initView() {

        mMagicIndicator = (MagicIndicator) findViewById(R.id.activity_kd_task_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                if (index == 5) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color_red));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_2));
                }

                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorA));
                simplePagerTitleView.setMinScale(0.8f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that page; the pager's own swipes are
                        // reported back to the strip through the bind call below.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                indicator.setColors(ContextCompat.getColor(context, R.color.colorA));
                // A radius of half the line height gives the indicator line fully rounded ends.
                indicator.setRoundRadius(indicator.getLineHeight() / 2);

                return indicator;

            }

        });
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Draws the divider drawable only between titles, inset by 12dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 12));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        mViewPager = (ViewPager) findViewById(R.id.activity_kd_task_viewpager);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };
        // The limit of 5 is more than the three pages, so every fragment stays alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        // Links the indicator to the pager so the underline and title scaling follow page scrolls.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_task;
    }

    private void addFragment(String result) {

        // Each fragment receives its tab title as the first argument and an empty string as the
        // second.
        KdTaskFragment fragment = KdTaskFragment.newInstance(result, "");
        mFragments.add(fragment);

    }

}
