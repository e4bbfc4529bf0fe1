/*
 * A ViewPager that shows image beans as pages: setData installs an adapter that builds one
 * ImageView per page, loads its picture with Glide and opens Activity_WebView with the page's link
 * on a tap. startAutoLunbo posts a self-repeating Runnable that moves one page forward each
 * interval and wraps to the first, and detaching from the window removes it. startAutoLunbo can be
 * called before or after setData, since the Runnable reads the current list on each tick.
 */
package com.example.litiangpsw_android.myview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.litiangpsw_android.ui.Activity_WebView;

import java.util.ArrayList;

/**
 * 轮播图：按间隔自动翻页，点击打开图片的链接
 */
public class LunBoView extends ViewPager {
    private ArrayList<ImageBean> mData = new ArrayList<>();
    private int mInterval;
    /**
     * Advances only with at least two pages; e.g. with 3 pages on page 2, (2 + 1) % 3 = 0 goes
     * back to the first. It reposts itself even with fewer pages, so paging starts on its own once
     * setData brings more.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, mInterval);
        }
    };

    public LunBoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<ImageBean> data) {
        // The adapter reads mData on every call, so the list passed here is the one the pages
        // follow.
        mData = data;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageBean bean = mData.get(position);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(bean.getImageUrl()).into(imageView);
                imageView.setOnClickListener(v -> {
                    // Pages whose link is empty or null ignore taps.
                    if (!TextUtils.isEmpty(bean.getImageHref())) {
                        Intent intent = new Intent(getContext(), Activity_WebView.class);
                        intent.putExtra(Activity_WebView.OPENURLKEY, bean.getImageHref());
                        getContext().startActivity(intent);
                    }
                });
                // The ImageView itself is the page's key object, which isViewFromObject matches by
                // identity and destroyItem removes.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * 开始自动轮播，interval 为翻页间隔毫秒数
     */
    public void startAutoLunbo(int interval) {
        mInterval = interval;
        // Removing first keeps only one pending Runnable when this is called again, so the pace
        // never doubles.
        removeCallbacks(mNext);
        postDelayed(mNext, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    public static class ImageBean {
        private String imageUrl;
        private String imageHref;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageHref() {
            return imageHref;
        }

        public void setImageHref(String imageHref) {
            this.imageHref = imageHref;
        }
    }
}
