/*
 * Shows the face-recognition home screen: a rotating banner of ads and either the item area or an
 * empty notice. FaceSy runs once from initEvent. It fills mAdList from the server result, starts
 * the banner with that list, and chooses the visible area from the returned count. Callbacks that
 * arrive after onDestroy are ignored through isStop. The manage button opens FaceMainActivity with
 * an empty "facesb" extra.
 */
package org.linphone.activity.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.fcw_v2.FaceSyBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Face;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 人脸识别-首页
 */

public class FaceHomeActivity extends BaseActivity implements View.OnClickListener{

    private ProbarDialog mProbarDialog;
    private Banner mBanner;
    private TextView mTextNone;
    private LinearLayout mLayoutItem;

    private TextView mBtnFaceManage;

    /**
     * Shared between the banner's images and its click handler. Banner positions index straight
     * into this list, so both must see the same contents.
     */
    private List<AdBean> mAdList = new ArrayList<>();

    /**
     * Set in onDestroy so late network callbacks skip their UI work.
     */
    private boolean isStop = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_home;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getToolBar().setTitle("人脸识别系统");

        initView();
        initEvent();
    }

    @Override
    public void initView() {

        mProbarDialog = new ProbarDialog(this);
        mTextNone = (TextView) findViewById(R.id.activity_face_home_text_none);
        mLayoutItem = (LinearLayout) findViewById(R.id.activity_face_home_layout_item);

        mBtnFaceManage = (TextView) findViewById(R.id.activity_face_home_btn_face_manage);
        mBtnFaceManage.setOnClickListener(this);

        mBanner = (Banner) findViewById(R.id.activity_face_home_banner);
        //设置banner样式
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(Banner.RIGHT);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        mBanner.setDelayTime(3000);

        // The clicked position is used directly as an index into mAdList, so it relies on the
        // banner having been given that same list.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                AdBean adBean = mAdList.get(position);
                if(adBean != null){

                    Globle.onAdsImgClick(FaceHomeActivity.this, adBean);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        FaceSy();
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.activity_face_home_btn_face_manage:
                // An empty "facesb" is passed on from this entry point.
                Intent intent = new Intent(FaceHomeActivity.this, FaceMainActivity.class);
                intent.putExtra("facesb", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * 人脸识别-首页
     */
    private void FaceSy() {
        // When offline, only a network toast is shown and the banner is never started.
        if(NetUtils.isConnected(getApplicationContext())){

            mProbarDialog.show();

            Globle_Face.FaceSy(getApplicationContext(), new NormalDataCallbackListener<FaceSyBean>() {
                @Override
                public void onSuccess(String message, FaceSyBean bean) {
                    // Checked on the callback's thread before mAdList is touched, so a destroyed
                    // screen leaves the list alone.
                    if(isStop){
                        return;
                    }
                    if(bean != null){
                        mAdList.clear();
                        mAdList.addAll(bean.getAdv());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                                //展示广告
                                showImgBanner();

                                // An empty count leaves both views as the layout set them. A count
                                // of "3" shows the item area and hides the notice; "0" or a
                                // negative count hides the item area and shows the notice.
                                if(!TextUtils.isEmpty(bean.getNum())){

                                    if(Integer.valueOf(bean.getNum()) > 0){

                                        mLayoutItem.setVisibility(View.VISIBLE);
                                        mTextNone.setVisibility(View.GONE);
                                    }else {

                                        mLayoutItem.setVisibility(View.VISIBLE);
                                        mLayoutItem.setVisibility(View.GONE);
                                        mTextNone.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });

                    }
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Here the isStop check runs inside the posted runnable, just before
                            // the dialog and toast are used.
                            if(isStop){
                                return;
                            }
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });

        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 显示广告控件
     */
    private void showImgBanner() {

        // The banner receives the AdBean objects themselves, so GlideImageLoader must cast each
        // item back to AdBean.
        mBanner.setImages(mAdList);
        mBanner.start();

    }

    private class GlideImageLoader extends ImageLoader{

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // Each item is an AdBean from mAdList, and its getXt value is what Glide loads. A null
            // context skips loading and leaves the view empty.
            AdBean adItem = (AdBean) path;
            if (context != null){
                Glide.with(context)
                        .load(adItem.getXt())
                        .into(imageView);
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy, so any callback that checks it from then on stops
        // before touching the views.
        isStop = true;
    }
}
