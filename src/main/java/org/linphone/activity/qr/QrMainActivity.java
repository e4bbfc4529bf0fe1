/*
 * Entry screen for the QR feature. ewm_home fetches settings and ads; the ads play in a rotating
 * banner, and four buttons lead to the mine, sell and dl screens or to a share board. The response
 * fills mAdList, isEj and mUrl, which the banner click, the sell button and the share button read
 * later. Until it arrives, those fields keep their defaults.
 */
package org.linphone.activity.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.qr.QrMainBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 挪车二维码
 */
public class QrMainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBtnMine;
    private LinearLayout mBtnSell;
    private LinearLayout mBtnTj;
    private LinearLayout mBtnDl;
    private Banner mBanner;
    /**
     * Holds the same objects passed to mBanner.setImages, so a banner position indexes this list
     * and each image path the loader receives is an AdBean.
     */
    private List<AdBean> mAdList = new ArrayList<>();
    /**
     * Starts true and is replaced only by a successful ewm_home with a non-null bean. The sell
     * screen receives whatever value is current when its button is pressed.
     */
    private boolean isEj = true;
    /**
     * Link used by the share action; stays empty until ewm_home returns.
     */
    private String mUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("挪车二维码");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnMine = (LinearLayout) findViewById(R.id.activity_qr_main_btn_mine);
        mBtnMine.setOnClickListener(this);
        mBtnSell = (LinearLayout) findViewById(R.id.activity_qr_main_btn_sell);
        mBtnSell.setOnClickListener(this);
        mBtnTj = (LinearLayout) findViewById(R.id.activity_qr_main_btn_tj);
        mBtnTj.setOnClickListener(this);
        mBtnDl = (LinearLayout) findViewById(R.id.activity_qr_main_btn_dl);
        mBtnDl.setOnClickListener(this);
        mBanner = (Banner) findViewById(R.id.activity_qr_main_banner);
        //设置banner样式
        mBanner.setBannerStyle(Banner.NOT_INDICATOR);
        //设置指示器位置
        mBanner.setIndicatorGravity(Banner.RIGHT);
        //设置图片加载器，图片加载器在下方
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The ad bean is handed to Globle.onAdsImgClick, which decides what the click
                // opens; null entries are skipped.
                AdBean bean = mAdList.get(position);
                if (bean != null) {
                    Globle.onAdsImgClick(QrMainActivity.this, bean);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        ewm_home();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_main_btn_mine:
                startActivity(new Intent(this, QrMineActivity.class));
                break;
            case R.id.activity_qr_main_btn_sell:
                Intent intent = new Intent(this, QrSellActivity.class);
                intent.putExtra("ej", isEj);
                startActivity(intent);
                break;
            case R.id.activity_qr_main_btn_tj:
                // Only SHARE_MEDIA.WEIXIN is listed on the board. Once a platform is picked, a
                // second ShareAction sends a web link to mUrl with a fixed title, a description
                // and the app icon as thumbnail.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setShareboardclickCallback((snsPlatform, share_media) -> {
                            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.QQ) {
                                UMWeb web = new UMWeb(mUrl);
                                web.setTitle("挪车二维码免费申领");
                                UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                                web.setThumb(image);  //缩略图
                                web.setDescription("有车的朋友看过来");//描述
                                new ShareAction(this).withMedia(web).setPlatform(share_media).share();
                            }
                        }).open();
                break;
            case R.id.activity_qr_main_btn_dl:
                startActivity(new Intent(this, QrDlActivity.class));
                break;
        }
    }

    /**
     * Runs once, from initEvent. Without a network it only shows a toast, so the banner stays
     * empty and the defaults stay in place.
     */
    private void ewm_home() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Ewm.ewm_home(getApplicationContext(), new NormalDataCallbackListener<QrMainBean>() {
                @Override
                public void onSuccess(String message, QrMainBean bean) {
                    // The fields are set inside the network callback, before the hop to the UI
                    // thread. With a null bean they keep their earlier values, and the banner is
                    // still started with the current mAdList.
                    if (bean != null) {
                        isEj = bean.getEj().equals("1");
                        mUrl = bean.getUrl();

                        mAdList.clear();
                        // mAdList is cleared and refilled in place rather than replaced, which
                        // keeps the reference the banner click handler reads.
                        mAdList.addAll(bean.getDav());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBanner.setImages(mAdList);
                            mBanner.start();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Banner image loader that treats each path as an AdBean and loads its getXt() value with
     * Glide, stretched to fill the view.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            AdBean bean = (AdBean) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(context).load(bean.getXt()).into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay runs only while the activity is in the foreground: onPause stops it and
        // onResume restarts it.
        mBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
    }
}
