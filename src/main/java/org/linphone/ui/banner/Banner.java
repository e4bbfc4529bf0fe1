/*
 * Image carousel made of an inner ViewPager with a dot row and a number label stacked above it.
 * Setters only store values. start() builds one ImageView per image through the image loader,
 * installs a new adapter, sets up the indicator and posts the timer task, so an image loader must
 * be set before start(). The task turns one page per delay and reposts itself, while touches pause
 * and resume it and releaseBanner clears all pending turns.
 */
package org.linphone.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.DimenUtils;

/**
 * Image carousel on a ViewPager: one page per item of setImages, filled by the image loader,
 * turned every delay time while auto play runs, with dots or an "n/total" label as indicator.
 * Settings take effect at start().
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** setBannerStyle values. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /** setIndicatorGravity values. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private ViewPager mViewPager;
    private LinearLayout mLayoutDots;
    private TextView mTextNum;

    /**
     * Defaults: dot indicator, centred at the bottom, a page every 2000 ms.
     */
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mIndicatorGravity = CENTER;
    private int mDelayTime = 2000;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;

    /**
     * start() rebuilds mPages from mImages index for index, so a page's position is also its image
     * index.
     */
    private final List<Object> mImages = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler();

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages the task neither turns nor reposts, so auto play ends
            // until startAutoPlay is called again.
            if (mPages.size() > 1) {
                // Wraps to the first page: with 3 pages and page 2 showing, (2 + 1) % 3 = 0. That
                // jump is made without animation so the pager does not slide back over every page;
                // other turns animate.
                int next = (mViewPager.getCurrentItem() + 1) % mPages.size();
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int margin = DimenUtils.dp2px(context, 8);
        mLayoutDots = new LinearLayout(context);
        mLayoutDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.setMargins(margin, margin, margin, margin);
        addView(mLayoutDots, dotsParams);

        mTextNum = new TextView(context);
        mTextNum.setTextColor(Color.WHITE);
        mTextNum.setTextSize(12);
        mTextNum.setBackgroundColor(0x66000000);
        mTextNum.setPadding(margin, margin / 4, margin, margin / 4);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numParams.setMargins(margin, margin, margin, margin);
        addView(mTextNum, numParams);
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the images given so far and starts auto play.
     */
    public Banner start() {
        // A pending turn is removed before the pages are rebuilt; startAutoPlay at the end posts a
        // fresh one with the current delay.
        stopAutoPlay();
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            // Final copy for the click listener, so OnBannerClick reports the image's index.
            final int position = i;
            ImageView imageView = mImageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnBannerClick(position);
                }
            });
            mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
            mPages.add(imageView);
        }
        mViewPager.setAdapter(new BannerAdapter());
        initIndicator();
        // Paints the first dot and the 1/n label directly for page 0.
        onPageSelected(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending turn from this task, so repeated calls do not
        // make pages turn faster.
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, mDelayTime);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
    }

    /**
     * Drops every pending page turn; call it when the screen goes away.
     */
    public void releaseBanner() {
        // With a null token, every callback and message on this handler is removed, the timer task
        // included.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initIndicator() {
        // Indicators always sit at the bottom. LEFT and RIGHT map to those edges, and any other
        // value, CENTER included, centres them. Both views share the gravity because only one of
        // them is shown.
        int gravity = Gravity.BOTTOM | (mIndicatorGravity == LEFT ? Gravity.LEFT
                : mIndicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        ((LayoutParams) mLayoutDots.getLayoutParams()).gravity = gravity;
        ((LayoutParams) mTextNum.getLayoutParams()).gravity = gravity;

        mLayoutDots.removeAllViews();
        int size = DimenUtils.dp2px(getContext(), 6);
        for (int i = 0; i < mPages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each dot is 6dp square with 3dp on each side, so neighbouring dots are 6dp apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            mLayoutDots.addView(dot, params);
        }
        // There is no indicator for zero or one page, and NOT_INDICATOR or any unknown style hides
        // both views.
        boolean show = mPages.size() > 1;
        mLayoutDots.setVisibility(show && mBannerStyle == CIRCLE_INDICATOR ? VISIBLE : GONE);
        mTextNum.setVisibility(show && mBannerStyle == NUM_INDICATOR ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the page; auto play resumes when it lifts.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // Events still reach the pager unchanged; only the timer reacts to them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mLayoutDots.getChildCount(); i++) {
            // A new oval is made for each dot on every selection: solid white for the current
            // page, partly transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mLayoutDots.getChildAt(i).setBackground(dot);
        }
        // One-based: the third of five pages shows 3/5.
        mTextNum.setText((position + 1) + "/" + mPages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves the prebuilt ImageViews: each view is its own page key, added on instantiate and
     * removed on destroy, so the pager never creates page views itself.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mPages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
