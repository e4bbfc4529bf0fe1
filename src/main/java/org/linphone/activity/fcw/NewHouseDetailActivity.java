/*
 * Shows the details and a photo banner for one new-house listing, identified by the "id" and
 * "name" extras that NewHouseActivity puts in the intent. initView covers the text views with
 * Broccoli placeholders and sets up the banner, then initEvent fetches the details. A successful
 * detail response fills the views through handleDataView and then chains NewpanImg using the
 * record's image id, which overwrites mId. Image results land in imgList and reach the banner at
 * once while resumed, or wait behind imgsPending until onResume. Banner auto-play follows onStart
 * and onStop, and Glide requests pause and resume with the activity.
 */
package org.linphone.activity.fcw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.fcw.CzCsImageBean;
import org.linphone.beans.fcw.XinFangBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class NewHouseDetailActivity extends BaseActivity {

    private Banner mBanner;
    private Broccoli mBroccoli;

    private TextView mTextZbpt;
    private TextView mTextJg;
    private TextView mTextKpsj;
    private TextView mTextAddress;
    private TextView mTextSlPhone;
    private TextView mTextZlhx;
    private TextView mTextZxyh;
    private TextView mTextJtqk;
    private TextView mTextLpjs;

    /**
     * Starts as the listing id from the intent and is replaced by the detail record's getImgid()
     * before the image request, so afterwards it holds the image id.
     */
    private String mId;
    /**
     * Images from NewpanImg; the banner shows these objects, and a slide click rebuilds imgUrlList
     * from them.
     */
    private List<CzCsImageBean> imgList = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayListExtra takes an ArrayList.
     */
    private ArrayList<ImgsBean> imgUrlList = new ArrayList<>();
    private XinFangBean mBean;
    /**
     * False while paused, so images that arrive in the background are not pushed into the banner.
     * They stay in imgList and are applied on resume.
     */
    private boolean canLoadImgs = true;
    /**
     * Set when images arrive while paused; onResume then pushes imgList into the banner and clears
     * the flag.
     */
    private boolean imgsPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle(getIntent().getStringExtra("name"));
        mId = getIntent().getStringExtra("id");
        initView();
        initEvent();

    }

    @Override
    public void initView() {

        // Placeholders cover the nine text views until a response arrives; they are removed either
        // when a non-null detail record is shown or when images arrive.
        mBroccoli = new Broccoli();
        mTextZbpt = findViewById(R.id.fz_details_txt_zbpt);
        mTextJg = findViewById(R.id.fz_details_junjia);
        mTextKpsj = findViewById(R.id.fz_details_kaipantime);
        mTextAddress = findViewById(R.id.fz_details_loupandizhi);
        mTextSlPhone = findViewById(R.id.fz_details_shoulouphone);
        mTextZlhx = findViewById(R.id.fz_details_zhulihuxing);
        mTextZxyh = findViewById(R.id.fz_details_zuixinzhengce);
        mTextJtqk = findViewById(R.id.fz_details_txt_jtqk);
        mTextLpjs = findViewById(R.id.fz_details_lpjstxt);
        mBroccoli.addPlaceholders(mTextZbpt, mTextJg, mTextKpsj, mTextAddress, mTextSlPhone, mTextZlhx, mTextZxyh, mTextJtqk, mTextLpjs);
        mBroccoli.show();

        mBanner = findViewById(R.id.new_house_detail_banner);
        //设置banner样式
        mBanner.setBannerStyle(Banner.NUM_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(Banner.RIGHT);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());

        //设置轮播时间
        mBanner.setDelayTime(3000);
        // imgUrlList is rebuilt from imgList on each click so it matches what the banner currently
        // shows; the clicked index is passed as "page".
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                imgUrlList.clear();
                for (CzCsImageBean czCsImageBean : imgList) {
                    ImgsBean imgBean = new ImgsBean();
                    imgBean.setImg(czCsImageBean.getDTCG());
                    imgUrlList.add(imgBean);
                }
                Intent intent = new Intent(NewHouseDetailActivity.this, PhotoActivity.class);
                intent.putExtra("page", position);
                intent.putParcelableArrayListExtra("imgs", imgUrlList);
                startActivity(intent);
            }
        });


    }

    @Override
    public void initEvent() {
        NewpanDetail(mId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_house_detail;
    }


    private void NewpanDetail(String id) {

        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.NewpanDetail(getApplicationContext(), id, new NormalDataCallbackListener<XinFangBean>() {
                @Override
                public void onSuccess(String tag, XinFangBean data) {

                    // mBean and mId are set before switching to the UI thread; on null data mId
                    // keeps the listing id, and that id is then used for the image request.
                    if (data != null) {
                        mBean = data;
                        mId = mBean.getImgid();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mBean != null) {
                                mBroccoli.removeAllPlaceholders();
                                handleDataView(mBean);
                            }
                            // The image request runs even when no detail record came back, and
                            // only after the details have returned, so it uses the image id.
                            NewpanImg(mId, "");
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

    private void NewpanImg(String id, String xslx) {

        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.NewpanImg(getApplicationContext(), id, xslx, new NormalDataCallbackListener<List<CzCsImageBean>>() {
                @Override
                public void onSuccess(String tag, List<CzCsImageBean> data) {

                    // imgList is replaced in the callback before the UI-thread post, so both the
                    // banner and a pending onResume see the latest result.
                    imgList.clear();
                    if (data != null) {
                        imgList.addAll(data);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Also removed here, so placeholders disappear even when the detail
                            // response was null.
                            mBroccoli.removeAllPlaceholders();
                            if (canLoadImgs) {
                                mBanner.setImages(imgList);
                                mBanner.start();
                            } else {
                                imgsPending = true;
                            }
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
     * Optional fields are hidden when empty; an empty price hides its whole layout. zbpt, jtqk and
     * sm are only written when non-empty, so otherwise they keep the layout's text.
     */
    public void handleDataView(XinFangBean bean) {

        String newjg = bean.getNewjg();
        if (TextUtils.isEmpty(newjg)) {
            findViewById(R.id.fz_details_jg_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fz_details_jg_layout).setVisibility(View.VISIBLE);
            mTextJg.setText(newjg);
        }

        String kpsj = bean.getKpsj();
        if (TextUtils.isEmpty(kpsj)) {
            mTextKpsj.setVisibility(View.GONE);
        } else {
            mTextKpsj.setVisibility(View.VISIBLE);
            mTextKpsj.setText("开盘时间:" + kpsj);
        }

        String addr = bean.getAddr();
        if (TextUtils.isEmpty(addr)) {
            mTextAddress.setVisibility(View.GONE);
        } else {
            mTextAddress.setVisibility(View.VISIBLE);
            mTextAddress.setText("楼盘地址:" + addr);
        }

        if (TextUtils.isEmpty(bean.getZlhx())) {
            mTextZlhx.setVisibility(View.GONE);
        } else {
            mTextZlhx.setVisibility(View.VISIBLE);
            mTextZlhx.setText("主力户型:" + bean.getZlhx());
        }

        String zxyh = bean.getZxyh();
        if (TextUtils.isEmpty(zxyh)) {
            mTextZxyh.setVisibility(View.GONE);
        } else {
            mTextZxyh.setVisibility(View.VISIBLE);
            mTextZxyh.setText("最新优惠:" + zxyh);
        }

        String zbpt = bean.getZbpt();
        if (!TextUtils.isEmpty(zbpt)) {
            mTextZbpt.setText(zbpt);
        }

        if (!TextUtils.isEmpty(bean.getJtqk()))
            mTextJtqk.setText(bean.getJtqk());

        if (!TextUtils.isEmpty(bean.getSm())) {
            mTextLpjs.setText(bean.getSm());
        }

        // Three cases: with no phone, the phone layout is hidden; when not logged in, a prompt
        // replaces the number and a click on the layout calls isLogin with true; otherwise the
        // number is shown as is.
        String phoneData = bean.getPhone();
        if (TextUtils.isEmpty(phoneData)) {
            phoneData = "暂无电话信息";
            findViewById(R.id.fz_details_phone_layout).setVisibility(View.GONE);
        } else if (!Globle_Mode.isLogin(this, false)) {
            phoneData = "登录后,查看电话信息!";
            findViewById(R.id.fz_details_phone_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Globle_Mode.isLogin(NewHouseDetailActivity.this, true);
                }
            });
        }

        mTextSlPhone.setText(phoneData);

    }


    /**
     * The banner passes each element of imgList as path, so the cast to CzCsImageBean depends on
     * setImages always receiving imgList; it loads the getDTCG() value.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            CzCsImageBean czCsImageBean = (CzCsImageBean) path;
            if (context != null) {
                Glide.with(context).load(czCsImageBean.getDTCG()).into(imageView);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set before the pending check so later image callbacks go straight to the banner.
        canLoadImgs = true;
        Glide.with(this).resumeRequests();
        if (imgsPending) {
            imgsPending = false;
            mBanner.setImages(imgList);
            mBanner.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Later image results are held in imgList and flagged through imgsPending instead of being
        // shown.
        canLoadImgs = false;
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        mBanner.stopAutoPlay();
    }


}
