/*
 * Shows the details of one listing picked by the lbtype and id intent extras. onCreate reads them,
 * initView binds the views and covers them with Broccoli placeholders, and initEvent sends two
 * requests: one for the image list and one for the detail bean. Each callback switches to the UI
 * thread, where images feed the Banner and details fill the text views through setDataView.
 * onResume and onPause set canLoadImgs and imgsPending, which hold back starting the banner while
 * the page is paused, and they pause and resume Glide along with it. Contact clicks use the stored
 * mBean and do nothing until it has arrived.
 */
package org.linphone.activity.fcw;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.fcw.CzCsDetailsBean;
import org.linphone.beans.fcw.CzCsImageBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.ui.pop.CallMethodPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class CzcsDetailActivity extends BaseActivity implements View.OnClickListener {

    private Banner mBanner;
    private Broccoli mBroccoli;
    private LinearLayout mLayoutInfo,mLayoutContact;
    private TextView mTextTitle, mTextHx, mTextJg,mTextJgdw, mTextLc, mTextLxdh,mTextLxr, mTextZx, mTextPz, mTextQy, mTextLx, mTextMj, mTextSm;

    private TextView mBtnSms,mBtnPhone,mBtnCallTim;
    /**
     * Images from the latest successful image request. GlideImageLoader casts each element back to
     * CzCsImageBean, and banner clicks rebuild imgUrlList from this list.
     */
    private List<CzCsImageBean> imgList = new ArrayList<>();
    /**
     * Detail result; it stays null until a non-null result arrives, and onClick drops clicks while
     * it is null.
     */
    private CzCsDetailsBean mBean;
    /**
     * Rebuilt on every banner click from imgList, so at the moment of the click it mirrors that
     * list.
     */
    private ArrayList<ImgsBean> imgUrlList = new ArrayList<>();
    /**
     * 页面是否在前台，出于活动状态，只有网络图片需要用到这个变量， onResume时，变为true，在onPause设置为false
     */
    private boolean canLoadImgs = true;
    /**
     * Set when images arrive while the page is paused; onResume clears it and starts the banner
     * once.
     */
    private boolean imgsPending = false;
    /**
     * lbtype and id both come from the intent extras and are passed unchanged to both requests.
     */
    private String lbtype;
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("详细信息");
        Intent intent = getIntent();
        // The extras must be read before initEvent, because it sends them with the requests; a
        // missing extra is passed on as null.
        lbtype = intent.getStringExtra("lbtype");
        id = intent.getStringExtra("id");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_czcs_detail;
    }

    @Override
    public void initView() {
        mBroccoli = new Broccoli();
        mTextHx = findViewById(R.id.czcs_details_hx);
        mTextJg = findViewById(R.id.czcs_details_jg);
        mTextJgdw = findViewById(R.id.czcs_details_jgdw);
        mTextLc = findViewById(R.id.czcs_details_lc);
        mTextLxdh = findViewById(R.id.czcs_details_lxdh);
        mTextLxr = findViewById(R.id.czcs_details_lxr);
        mTextTitle = findViewById(R.id.czcs_details_title);
        mTextZx = findViewById(R.id.czcs_details_zx);
        mTextPz = findViewById(R.id.czcs_details_pz);
        mTextQy = findViewById(R.id.czcs_details_qy);
        mTextLx = findViewById(R.id.czcs_details_lx);
        mTextMj = findViewById(R.id.czcs_details_mj);
        mTextSm = findViewById(R.id.czcs_details_sm);
        mLayoutInfo = findViewById(R.id.czcs_layout_lxr_info);
        mLayoutContact = findViewById(R.id.czcs_layout_lxr_contact);

        mBtnPhone = findViewById(R.id.CzCs_Details_call_phone);
        mBtnPhone.setOnClickListener(this);
        mBtnSms = findViewById(R.id.CzCs_Details_call_sms);
        mBtnSms.setOnClickListener(this);
        mBtnCallTim = findViewById(R.id.CzCs_Details_call_tim_txt);
        mBtnCallTim.setOnClickListener(this);
        // Placeholders cover the text fields until data arrives. They are cleared when the
        // image request succeeds or when the details arrive.
        mBroccoli.addPlaceholders(mTextTitle, mTextHx, mTextJg,mTextJgdw, mTextLc, mTextLxr, mTextLxdh, mTextZx, mTextPz, mTextQy, mTextLx, mTextMj, mTextSm);
        mBroccoli.show();

        //banner
        mBanner = findViewById(R.id.activity_czcs_detail_banner);
        // Number indicator on the right, pages change every 3000 ms, and drawing goes through
        // GlideImageLoader, which expects CzCsImageBean items.
        mBanner.setBannerStyle(Banner.NUM_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clearing first keeps repeated clicks from appending duplicates; PhotoActivity
                // then gets every image URL plus the clicked position as its start page.
                imgUrlList.clear();
                for (CzCsImageBean imgBean: imgList){
                    ImgsBean imgs = new ImgsBean();
                    imgs.setImg(imgBean.getDTCG());
                    imgUrlList.add(imgs);
                }
                Intent intent = new Intent(CzcsDetailActivity.this, PhotoActivity.class);
                intent.putExtra("page", position);
                intent.putParcelableArrayListExtra("imgs", imgUrlList);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        // Both requests start together and may finish in either order; either success clears the
        // placeholders.
        AqfyImg(lbtype, id);
        AqfyDetail(lbtype, id);
    }

    @Override
    public void onClick(View view) {
        // Before the details arrive there is no phone or name, so clicks are ignored.
        if (mBean==null){
            return;
        }
        switch (view.getId()){
            case R.id.CzCs_Details_call_phone:
                //联系人
                showCallPopWin(mBean.getPhone(), mBean.getName());
                break;
            case R.id.CzCs_Details_call_sms:
                //发信息
                if (!TextUtils.isEmpty(mBean.getPhone())) {
                    // An smsto: URI with ACTION_SENDTO opens an SMS composer addressed to the
                    // listing's phone.
                    Uri smsToUri = Uri.parse("smsto:" + mBean.getPhone());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(getApplicationContext(), "号码为空");
                }
                break;
        }
    }

    /** 房源图片列表
     */
    private void AqfyImg(String lbtype,String id){
        // When offline no request is made and only a toast appears, so the banner stays empty and
        // the placeholders stay until the detail request succeeds.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.AqfyImg(getApplicationContext(), lbtype, id, new NormalDataCallbackListener<List<CzCsImageBean>>() {
                @Override
                public void onSuccess(String statusMsg, List<CzCsImageBean> data) {
                    // The list is replaced on the callback thread before the UI post; a null
                    // result leaves it empty instead of keeping the old images.
                    imgList.clear();
                    if (data != null) {
                        imgList.addAll(data);
                    }
                    CzcsDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBroccoli.removeAllPlaceholders();
                            // When the page is paused the images are stored and the banner is
                            // started on resume.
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
                public void onError(String errorMsg) {
                    CzcsDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /** 租厂仓商详情页面
     */
    private void AqfyDetail(String lbtype, String id){
        // When offline the detail request is skipped, so mBean stays null and the contact buttons
        // do nothing.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.AqfyDetail(getApplicationContext(), lbtype, id, new NormalDataCallbackListener<CzCsDetailsBean>() {
                @Override
                public void onSuccess(String statusMsg, CzCsDetailsBean data) {
                    // A null result keeps the previous mBean. On the first load that means
                    // the view is left unfilled.
                    if (data != null) {
                        mBean = data;
                    }
                    CzcsDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mBean != null) {
                                mBroccoli.removeAllPlaceholders();
                                setDataView(mBean);
                            }
                        }
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    CzcsDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
    /**
     * Fills the text views from the bean, with "暂无" standing in for some missing fields, while
     * other empty fields leave the view as laid out. The contact block depends on login state and
     * on getLocalUser.
     */
    private void setDataView(CzCsDetailsBean bean){
        mTextTitle.setText(bean.getTitle());
        String jg = bean.getJg();
        // When the price is "面议"
        // (negotiable), the unit view is hidden.
        if ("面议".equals(jg)){
            mTextJgdw.setVisibility(View.GONE);
        }
        mTextJg.setText(jg);
        // Only null gets "暂无" here; an empty string is shown as empty.
        String hx = bean.getTx();
        if (hx==null) {
            hx = "暂无";
        }
        mTextHx.setText(hx);
        String mianji = bean.getMj();
        // Area gets the ㎡ suffix, e.g. "120" shows "120㎡"; an empty value leaves the view
        // unchanged.
        if (!TextUtils.isEmpty(mianji)) {
            mTextMj.setText(mianji + "㎡");
        }
        String jgdw = bean.getJgdw();
        if (!TextUtils.isEmpty(jgdw)) {
            mTextJgdw.setText(jgdw);
        }
        // Floor text is built from szc and zcc: "3" and "10" give "第3(共10)", only zcc "10" gives
        // "(共10)", and both empty leave "暂无".
        String louceng = "暂无";
        String szc = bean.getSzc();
        if (!TextUtils.isEmpty(szc)) {
            louceng = "第" + szc;
        }
        String zcc = bean.getZcc();
        if (!TextUtils.isEmpty(zcc)) {
            if (louceng.equals("暂无")) {
                louceng = "(共" + zcc + ")";
            } else {
                louceng += "(共" + zcc + ")";
            }

        }
        mTextLc.setText(louceng);

        if (!TextUtils.isEmpty(bean.getZhb())) {
            mTextZx.setText(bean.getZhb());
        }
        String qiye = bean.getFw();
        if (!TextUtils.isEmpty(qiye)) {
            mTextQy.setText(qiye);
        }
        String leixing = bean.getLx();
        if (!TextUtils.isEmpty(leixing)) {
            mTextLx.setText(leixing);
        }
        String pz = bean.getFypz();
        // Unlike most optional fields here, an empty or null fypz is replaced with "暂无" rather
        // than left alone.
        if (TextUtils.isEmpty(pz)) {
            mTextPz.setText("暂无");
        } else {
            mTextPz.setText(pz);
        }

        // 联系人信息
        if (Globle_Mode.isLogin(this,false)){
            mLayoutContact.setVisibility(View.VISIBLE);
            String lxr = bean.getName();
            String lxdh = bean.getPhone();
            if (getLocalUser()!=null){
                mTextLxr.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(lxr)) {
                    lxr = bean.getName();
                }
                if (TextUtils.isEmpty(lxdh)) {
                    lxdh = "房源无电话信息";
                }

            }else{
                lxr = "";
                lxdh = "登录查看更多信息";
                mTextLxr.setVisibility(View.GONE);
                mTextLxdh.setVisibility(View.VISIBLE);
            }
            mTextLxr.setText(lxr);
            mTextLxdh.setText(lxdh);
        }else{
            // Guest: the contact layout is hidden, fixed guest text is shown, and tapping the
            // contact row calls isLogin with true instead of false.
            mLayoutContact.setVisibility(View.GONE);
            mTextLxr.setText("游客");
            mTextLxdh.setText("登录后,查看联系方式!");
            findViewById(R.id.czcs_layout_lxr).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Globle_Mode.isLogin(CzcsDetailActivity.this, true);
                        }
                    }
            );
        }
        // An empty memo hides the whole memo section rather than showing an empty text view.
        if (TextUtils.isEmpty(bean.getMeno())){
            findViewById(R.id.czcs_details_meno).setVisibility(View.GONE);
        } else {
            mTextSm.setText(bean.getMeno());
        }
    }

    //拨电话或打TIM
    private void showCallPopWin(String phone, String name) {
        // Both phone and name must be non-empty, so a listing without a contact name can't be
        // called from the popup.
        if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getApplicationContext(), "数据不正确");
        } else {
            new CallMethodPopupWindow(CzcsDetailActivity.this, phone, name).setPopupGravity(Gravity.CENTER).showPopupWindow();
        }
    }

    /**
     * Banner passes each element of imgList to displayImage, hence the cast. Glide is bound to
     * this activity, so the pauseRequests and resumeRequests in onPause and onResume also apply to
     * these loads.
     */
    private class GlideImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            CzCsImageBean bean = (CzCsImageBean) path;
            Glide.with(CzcsDetailActivity.this).load(bean.getDTCG()).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(CzcsDetailActivity.this);
            // CENTER_INSIDE scales an image down to fit the view without cropping and never
            // enlarges it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return imageView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns banner loading back on; images that arrived while the page was paused are applied
        // now.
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
        // Once this is false, an image result posted to the UI thread only marks imgsPending and
        // leaves the banner alone.
        canLoadImgs = false;
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner doesn't cycle while the
        // page is hidden.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }
}
