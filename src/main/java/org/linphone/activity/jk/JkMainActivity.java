/*
 * Shows the video-monitoring home: an ad banner on top and a list of camera entries below, both
 * filled by one Globle_Jk.jk_sj request made from initEvent. The success callback copies the ads
 * and entries into mAdList and mList. Then, on the UI thread, it dismisses the progress dialog,
 * starts the banner and builds a JkListAdapter over mList with the local user's username. Tapping
 * an entry opens JkPlayerActivity with that entry as a Parcelable, and tapping the banner opens
 * JkTestActivity. The type button switches the list between one column and a two-column grid.
 */
package org.linphone.activity.jk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.jk2.JkTestActivity;
import org.linphone.adapter.jk.JkListAdapter;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.UserBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.jk.JkMainBean;
import org.linphone.beans.jk.JkVideoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class JkMainActivity extends BaseActivity2 implements View.OnClickListener {
    private Toolbar mToolbar;
    private Banner mBanner;
    private ImageView mBtnType;
    private ProbarDialog mProbarDialog;
    private RecyclerView mRecyclerView;
    private JkListAdapter mAdapter;
    /**
     * Backs the list adapter; the positions reported by adapter clicks index into this list.
     */
    private List<JkVideoBean> mList =new ArrayList<>();
    /**
     * Holds the banner items; GlideImageLoader casts each one back to AdBean.
     */
    private List<AdBean> mAdList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Created before the request so jk_sj can show it while loading.
        mProbarDialog = new ProbarDialog(this);

        mToolbar = findViewById(R.id.activity_jk_main_toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setTitle("视频监控");
        mBtnType = findViewById(R.id.activity_jk_main_btn_type);
        mBtnType.setOnClickListener(this);

        mBanner = findViewById(R.id.activity_jk_main_banner);
        //设置banner样式
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(Banner.RIGHT);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片轮播时间
        mBanner.setDelayTime(3000);
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(JkMainActivity.this, JkTestActivity.class);
                startActivity(intent);
            }
        });

        mRecyclerView = findViewById(R.id.activity_jk_main_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Starts as a single-column list; onClick swaps in a grid or linear manager.
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initEvent() {
        jk_sj();
    }

    private void jk_sj() {
        // With no connection the request is skipped and only a network toast appears, leaving the
        // banner and list empty.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Jk.jk_sj(getApplicationContext(), new NormalDataCallbackListener<JkMainBean>() {
                @Override
                public void onSuccess(String msg, JkMainBean jkMainBean) {
                    // Clearing before adding makes a repeated load replace the data instead of
                    // appending to it.
                    mAdList.clear();
                    mAdList.addAll(jkMainBean.getAdv());
                    mList.clear();
                    mList.addAll(jkMainBean.getList());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBanner.setImages(mAdList);
                            mBanner.start();

                            // A new adapter is built on each successful load, with the current
                            // user's name passed alongside the entries.
                            UserBean bean = Globle_Mode.getLocalUser(getApplicationContext());
                            mAdapter = new JkListAdapter(mList, bean.getUsername());
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.jk_list_item_btn_more:
                                            // The more button only toasts its position, for
                                            // example "position:2" for the third row.
                                            ToastUtils.showToast(getApplicationContext(), "position:" + position);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            // The tapped bean is cast to Parcelable for the extra, so JkVideoBean
                            // must implement Parcelable or the cast fails at run time.
                            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                                Intent intent = new Intent(JkMainActivity.this, JkPlayerActivity.class);
                                intent.putExtra("bean", (Parcelable) mList.get(position));
                                startActivity(intent);
                            });
                            // The empty view is attached only when the response has no entries.
                            if (mList.size()==0){
                                mAdapter.setEmptyView(R.layout.empty_view_2,mRecyclerView);
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // As in onSuccess, dismissing the dialog and showing the toast go through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk_main_btn_type:
                // The tag holds the current mode. With "1" the tap switches to a two-column grid,
                // shows the list icon and stores "2"; any other tag goes back to one column and
                // stores "1". getTag must not return null.
                if (v.getTag().equals("1")) {
                    GridLayoutManager layoutManager = new GridLayoutManager(JkMainActivity.this, 2);
                    mRecyclerView.setLayoutManager(layoutManager);
                    ((ImageView) v).setImageResource(R.drawable.ic_view_headline_grey);
                    v.setTag("2");
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    ((ImageView) v).setImageResource(R.drawable.ic_apps_grey);
                    v.setTag("1");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk_main;
    }

    /**
     * Turns each mAdList entry into a banner image: path is an AdBean, getXt supplies the source
     * that Glide loads, and FIT_XY stretches the image to the view's bounds.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            AdBean bean = (AdBean) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(bean.getXt())
                    .into(imageView);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //开始自动轮播
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //停止自动轮播
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
