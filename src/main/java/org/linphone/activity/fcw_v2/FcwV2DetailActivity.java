/*
 * Shows one rental or sale listing, identified by the int "id" extra, and lets the user view its
 * pictures and ads, open its location, collect it, report it and pay points for the owner's
 * contact. initEvent calls czcsinfo, which stores the server result in mBean and fills the views
 * through showBaseInfo on the UI thread. Every click action reads mBean and does nothing until it
 * is set. The contact flow either leads to recharge, whose result reloads the detail, or to
 * scphone, which spends points, keeps the phone in mTel and reloads. The isStop flag set in
 * onDestroy lets late network callbacks skip their UI work.
 */
package org.linphone.activity.fcw_v2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.fcw_v2.CzcsDetailBean;
import org.linphone.beans.fcw_v2.FcwV2ImgsBean;
import org.linphone.beans.fcw_v2.ScphoneBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Describe   : 房源-详情
 */
public class FcwV2DetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code passed to startActivityForResult in showCzDialog and matched in
     * onActivityResult, where RESULT_OK triggers a fresh load of the detail.
     */
    public static final int REQUEST_RECHARGE = 1620;

    //Views
    private TextView mTextFlag, mTextTitle, mTextHx, mTextJg, mTextJgdw, mTextFypz, mTextMj, mTextZxqk,
            mTextJfinfo, mTextJfinfosm, mTextPromptPhone, mTextLocal, mTextCx, mTextSjnf,
            mTextDt, mTextZgcs, mTextLx, mTextBz, mTextLd, mTextFh;

    private TextView mTextMzsm1, mTextMzsm2;

    private TextView mBtnDetail, mBtnCall;

    /**
     * Collect icon and label live in the custom toolbar view inflated by initBar; their image and
     * colour mirror the fysc flag of mBean.
     */
    private ImageView mImgCollect;
    private TextView mTextCollect, mBtnJb;
    private LinearLayout mBtnCollect;

    private Banner mBanner;
    private Banner mBottomBanner;

    /**
     * Placeholder set covering the text views until the first detail arrives; showBaseInfo removes
     * them all, so they stay if loading fails.
     */
    private Broccoli mBroccoli;

    /**
     * Progress dialog shown only by scphone while its request is running and dismissed in both of
     * its callbacks.
     */
    private ProbarDialog mProbarDialog;

    //Data
    private int mId;
    /**
     * Last detail returned by czcsinfo; null until the first success and replaced on every reload,
     * so each click branch checks it before use.
     */
    private CzcsDetailBean mBean;
    /**
     * Contact number saved after a successful scphone or bddh; showCallDialog dials it for non-vip
     * listings only when it is non-empty.
     */
    private String mTel;

    /**
     * Images backing the top banner; refilled in showBaseInfo so the banner pages and the photo
     * viewer opened on click share the same order and indexes.
     */
    private List<FcwV2ImgsBean> mImgList = new ArrayList<>();
    /**
     * Ads backing the bottom banner; the click position indexes this list directly.
     */
    private List<AdBean> mAdList = new ArrayList<>();

    /**
     * Becomes true in onDestroy; callbacks test it to avoid touching views or dialogs of a
     * finished activity.
     */
    private boolean isStop = false;

    /**
     * initEvent runs last because it starts the network load, whose callbacks write into views and
     * placeholders that initBar and initView must already have set up.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getToolBar().setTitle("详情");
        initBar();
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_detail;
    }

    /**
     * Binds the views, wires clicks, configures both banners and shows placeholders before any
     * data exists.
     */
    @Override
    public void initView() {
        mBroccoli = new Broccoli();
        mProbarDialog = new ProbarDialog(this);

        mTextFlag = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_flag);
        mTextTitle = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_title);
        mTextFypz = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_fypz);
        mTextJg = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_jg);
        mTextJgdw = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_jgdw);
        mTextHx = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_hx);
        mTextMj = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_mj);
        mTextZxqk = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_zxqk);

        mTextDt = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_dt);
        mTextCx = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_cx);
        mTextZgcs = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_zgcs);
        mTextSjnf = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_sjnf);
        mTextLocal = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_local);
        mTextLocal.setOnClickListener(this);
        mTextLx = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_lx);
        mTextBz = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_bz);

        mTextJfinfo = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_jfinfo);
        mTextJfinfosm = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_jfinfosm);
        mTextPromptPhone = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_prompt_phone);
        mTextLd = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_ld);
        mTextFh = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_fh);

        mBtnDetail = (TextView) findViewById(R.id.activity_fcw_v2_detail_btn_detail);
        mBtnDetail.setOnClickListener(this);
        mBtnCall = (TextView) findViewById(R.id.activity_fcw_v2_detail_btn_call);
        mBtnCall.setOnClickListener(this);

        mTextMzsm1 = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_mzsm1);
        mTextMzsm2 = (TextView) findViewById(R.id.activity_fcw_v2_detail_text_mzsm2);

        mBanner = (Banner) findViewById(R.id.activity_fcw_v2_detail_banner);
        // Top banner uses circle indicators aligned right and turns pages every 3000 ms.
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        // A tap rebuilds the whole image list as ImgsBean entries holding each dtcg URL and opens
        // PhotoActivity at the tapped index; tapping the third picture passes page 2 with all
        // pictures.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ArrayList<ImgsBean> list = new ArrayList<>();
                for(FcwV2ImgsBean bean : mImgList) {
                    ImgsBean imgsBean = new ImgsBean();
                    imgsBean.setImg(bean.getDtcg());
                    list.add(imgsBean);
                }
                Intent intent = new Intent(FcwV2DetailActivity.this, PhotoActivity.class);
                intent.putExtra("page", position);
                intent.putParcelableArrayListExtra("imgs", list);
                startActivity(intent);
            }
        });

        // Bottom ad banner has the same indicator setup but a slower 5000 ms page delay and its
        // own loader for AdBean items.
        mBottomBanner = (Banner) findViewById(R.id.activity_fcw_v2_detail_banner_bottom);
        mBottomBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBottomBanner.setIndicatorGravity(Banner.RIGHT);
        mBottomBanner.setImageLoader(new BottomImageLoader());
        mBottomBanner.setDelayTime(5000);
        mBottomBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position matches mAdList because that same list was given to setImages in
                // showAdBanner.
                AdBean bean = mAdList.get(position);
                if(bean != null) {
                    Globle.onAdsImgClick(FcwV2DetailActivity.this, bean);
                }
            }
        });

        // Placeholders go on the text fields filled from the detail; the flag and the two mzsm
        // texts are left out.
        mBroccoli.addPlaceholders(mTextTitle, mTextHx, mTextJg, mTextJgdw, mTextFypz, mTextMj, mTextZxqk,
                mTextPromptPhone, mTextJfinfo, mTextDt, mTextCx, mTextZgcs, mTextSjnf, mTextMj,
                mTextLocal, mTextBz, mTextLd, mTextFh, mTextLx);
        mBroccoli.show();


    }

    @Override
    public void initEvent() {
        // A missing extra yields 0, which czcsinfo treats as a failed load.
        mId = getIntent().getIntExtra("id", 0);

        czcsinfo(mId);
    }

    /**
     * Inflates the toolbar's custom view holding the collect and report buttons; both are routed
     * to onClick like the page buttons.
     */
    private void initBar() {
        View view = getLayoutInflater().inflate(R.layout.fcw_v2_detail_toolbar_menu, null);
        mImgCollect = (ImageView) view.findViewById(R.id.activity_fcw_v2_detail_img_collect);
        mTextCollect = (TextView) view.findViewById(R.id.activity_fcw_v2_detail_text_collect);
        mBtnCollect = (LinearLayout) view.findViewById(R.id.activity_fcw_v2_detail_btn_collect);
        mBtnCollect.setOnClickListener(this);
        mBtnJb = (TextView) view.findViewById(R.id.activity_fcw_v2_detail_btn_jb);
        mBtnJb.setOnClickListener(this);
        getToolBar().setCustomView(view);
    }

    /**
     * Single click dispatcher; every branch except the call button needs mBean, and collect,
     * report and detail first require Globle_Mode.isLogin to pass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_fcw_v2_detail_text_local:
                //位置
                if(mBean != null) {
                    String la = mBean.getLa();
                    String lo = mBean.getLo();
                    String name = mBean.getAddres();
                    // Both coordinates are required; if either is empty only a toast is shown and
                    // the map screen is not opened.
                    if(TextUtils.isEmpty(la) || TextUtils.isEmpty(lo)) {
                        ToastUtils.showToast(getApplicationContext(), "位置未知");
                    } else {
                        Intent intent = new Intent(this, FcwV2MapActivity.class);
                        intent.putExtra("la", la);
                        intent.putExtra("lo", lo);
                        // Concatenating with "" makes the address extra a String even when the
                        // listing has no address.
                        intent.putExtra("address", "" + name);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.activity_fcw_v2_detail_btn_collect:
                //收藏
                if(Globle_Mode.isLogin(this, true)) {
                    if(mBean != null) {
                        // Collect toggles on the fysc flag: "0" means not collected and calls
                        // fyscadd, any other value calls fyscdel.
                        if(mBean.getFysc().equals("0")) {
                            fyscadd(mBean.getId());
                        } else {
                            fyscdel(mBean.getId());
                        }
                    }
                }
                break;

            case R.id.activity_fcw_v2_detail_btn_jb:
                //举报
                if(Globle_Mode.isLogin(this, true) && mBean != null) {
                    Intent intent = new Intent(this, FcwV2ReportActivity.class);
                    intent.putExtra("fyid", mBean.getId());
                    startActivity(intent);
                }
                break;

            case R.id.activity_fcw_v2_detail_btn_detail:
                //查看联系信息
                if(Globle_Mode.isLogin(this, true)) {
                    if(mBean != null) {
                        // Parses balance dqjf and cost jf as numbers; recharge is offered when the
                        // balance is below the cost or is zero. Example: dqjf "5", jf "10" gives
                        // the recharge dialog; dqjf "20", jf "10" gives the confirm dialog; dqjf
                        // "0", jf "0" still gives recharge.
                        if(Double.valueOf(mBean.getDqjf()) < Double.valueOf(mBean.getJf())
                                || Double.valueOf(mBean.getDqjf()) == 0) {
                            //充值
                            showCzDialog();
                        } else {
                            showJfDialog();
                        }
                    }
                }
                break;

            // The call button is only made visible for vip listings by showBaseInfo;
            // showCallDialog decides how the number is obtained.
            case R.id.activity_fcw_v2_detail_btn_call:
                //拨打电话
                showCallDialog();
                break;

        }
    }

    //获取出租出售详情
    private void czcsinfo(int id) {
        // Id 0 means no listing was passed, so no request is sent.
        if(id == 0) {
            ToastUtils.showToast(getApplicationContext(), "加载失败");
            return;
        }

        // When offline only the network toast appears and the placeholders stay on screen.
        if(NetUtils.isConnected(getApplicationContext())) {
            // Result handling posts all view updates with runOnUiThread, so mBean is assigned in
            // the callback before showBaseInfo runs on the main thread.
            Globle_Fcw.czcsinfo(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<CzcsDetailBean>() {
                @Override
                public void onSuccess(String msg, CzcsDetailBean czcsDetailBean) {
                    if(isStop) {
                        return;
                    }
                    mBean = czcsDetailBean;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBaseInfo(mBean);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    if(isStop) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //查看电话
    private void scphone(String id) {
        if(NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Fcw.scphone(getApplicationContext(), id, new NormalDataCallbackListener<ScphoneBean>() {
                @Override
                public void onSuccess(final String msg, final ScphoneBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked before dismissing so no dialog of a destroyed activity is
                            // touched.
                            if(isStop) return;
                            mProbarDialog.dismiss();
                            // Only zt "success" counts; any other status shows the server message
                            // in a failure popup.
                            if(bean.getZt().equals("success")) {
                                mTel = bean.getTel();
                                ToastUtils.showToast(getApplicationContext(), "积分支付成功");
                                czcsinfo(mId);
                            } else {
                                new StatusPopupWindow(FcwV2DetailActivity.this)
                                        .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                        .setContentText(msg).showPopupWindow();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isStop) return;
                            mProbarDialog.dismiss();
                            new StatusPopupWindow(FcwV2DetailActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText(msg).showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //拨打电话
    private void bddh(String id) {
        if(NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.bddh(getApplicationContext(), id, new NormalDataCallbackListener<ScphoneBean>() {
                @Override
                public void onSuccess(final String msg, final ScphoneBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bean.getZt().equals("success")) {
                                mTel = bean.getTel();
                                // An empty number leaves the user where they are without any
                                // message.
                                if(!TextUtils.isEmpty(mTel)) {
                                    // Without a granted CALL_PHONE permission the dialer is
                                    // opened with mTel instead of placing the call.
                                    if (ActivityCompat.checkSelfPermission(FcwV2DetailActivity.this, Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        //无拨打电话权限
                                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel)));
                                        return;
                                    }
                                    // With CALL_PHONE granted the call is placed at once instead
                                    // of opening the dialer.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTel));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } else {
                                // Non-success statuses only toast the server message.
                                ToastUtils.showToast(getApplicationContext(), msg);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isStop) return;
                            mProbarDialog.dismiss();
                            showErrorDialog(msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //收藏
    private void fyscadd(String id) {
        if(NetUtils.isConnected(getApplicationContext())) {
            mBtnCollect.setEnabled(false);
            Globle_Fcw.fyscadd(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnCollect.setEnabled(true);
                            // Local flag set to "1" so the next tap on the button goes to fyscdel
                            // without reloading the detail.
                            mBean.setFysc("1");
                            mImgCollect.setImageResource(R.drawable.ic_heart_red_full);
                            mTextCollect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.lightred));
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isStop) return;
                            new StatusPopupWindow(FcwV2DetailActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText(msg).showPopupWindow();
                            mBtnCollect.setEnabled(true);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //取消收藏
    private void fyscdel(String id) {
        if(NetUtils.isConnected(getApplicationContext())) {
            mBtnCollect.setEnabled(false);
            Globle_Fcw.fyscdel(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnCollect.setEnabled(true);
                            mBean.setFysc("0");
                            mImgCollect.setImageResource(R.drawable.ic_heart_grey);
                            mTextCollect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_2));
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isStop) return;
                            new StatusPopupWindow(FcwV2DetailActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText(msg).showPopupWindow();
                            mBtnCollect.setEnabled(true);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //显示房源详情
    private void showBaseInfo(CzcsDetailBean bean) {
        if(bean == null) {
            return;
        }
        //remove占位
        mBroccoli.removeAllPlaceholders();

        // The list is cleared and refilled before the banner restarts, so a reload replaces the
        // pictures instead of appending them.
        mImgList.clear();
        mImgList.addAll(bean.getImgs());
        showImgBanner();

        // The lx value picks the flag: the rent value gives a blue badge, the sale value an orange
        // badge, and any other value a red combined badge.
        switch (bean.getLx()) {
            case "出租":
                mTextFlag.setText("租");
                mTextFlag.setBackgroundResource(R.drawable.bg_blue_corner);
                break;

            case "出售":
                mTextFlag.setText("售");
                mTextFlag.setBackgroundResource(R.drawable.bg_orange_corner);
                break;

            default:
                mTextFlag.setText("租售");
                mTextFlag.setBackgroundResource(R.drawable.bg_red_corner);
                break;
        }

        mTextTitle.setText(bean.getXq());
        // The fypz text is hidden when empty so no blank badge shows.
        if(TextUtils.isEmpty(bean.getFypz())) {
            mTextFypz.setVisibility(View.GONE);
        } else {
            mTextFypz.setVisibility(View.VISIBLE);
            mTextFypz.setText(bean.getFypz());
        }
        // describe turns null or empty fields into "" so setText never receives null.
        mTextJg.setText(describe(bean.getJg()));
        mTextJgdw.setText(describe(bean.getJgdw()));
        mTextHx.setText(describe(bean.getHx()));
        // The unit is always appended, so a missing area shows just "㎡".
        mTextMj.setText(describe(bean.getMj()) + "㎡");
        mTextZxqk.setText(describe(bean.getZxqk()));
        mTextZgcs.setText(describe(bean.getZcs()));
        mTextCx.setText(describe(bean.getCx()));
        mTextDt.setText(describe(bean.getDt()));
        mTextSjnf.setText(describe(bean.getSjsj()));
        mTextLx.setText(describe(bean.getXxlx()));
        mTextBz.setText(describe(bean.getBz()));
        mTextLd.setText(describe(bean.getLd()));
        mTextFh.setText(describe(bean.getFh()));

        //积分会员
        if(bean.getVip().equals("1")) {
            //积分会员
            mTextJfinfo.setVisibility(View.GONE);
            // In the vip "1" branch the points texts, detail button and phone prompt are hidden
            // and only the call button shows; the else branch flips each of these five views.
            mTextJfinfosm.setVisibility(View.GONE);
            mBtnDetail.setVisibility(View.GONE);
            mBtnCall.setVisibility(View.VISIBLE);
            mTextPromptPhone.setVisibility(View.GONE);
        } else {
            mTextJfinfo.setVisibility(View.VISIBLE);
            // Reads mBean, the same object czcsinfo passed in, and shows "-" when the points texts
            // are empty.
            mTextJfinfo.setText(describe(mBean.getJfinfo(), "-"));
            mTextJfinfosm.setVisibility(View.VISIBLE);
            mTextJfinfosm.setText(describe(mBean.getJfinfosm(), "-"));
            mBtnDetail.setVisibility(View.VISIBLE);
            mBtnCall.setVisibility(View.GONE);
            mTextPromptPhone.setVisibility(View.VISIBLE);
        }

        // Collect icon and colour follow fysc: "1" gives a red filled heart, anything else a grey
        // heart.
        if(bean.getFysc().equals("1")) {
            mImgCollect.setImageResource(R.drawable.ic_heart_red_full);
            mTextCollect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.lightred));
        } else {
            mImgCollect.setImageResource(R.drawable.ic_heart_grey);
            mTextCollect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_2));
        }

        mTextMzsm1.setText(bean.getMzsm1());
        mTextMzsm2.setText(bean.getMzsm2());

        // Ad list refilled the same way as the images before the bottom banner restarts.
        mAdList.clear();
        mAdList.addAll(bean.getYw());
        showAdBanner();
    }

    //显示异常弹窗
    private void showErrorDialog(String msg) {
        new MaterialDialog.Builder(this)
                .title("异常")
                .content(msg)
                .positiveText("知道了")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build().show();
    }

    //消耗积分弹窗
    private void showJfDialog() {
        // Asks the user to confirm spending mBean's jf points; confirming calls scphone with the
        // listing id.
        if(mBean == null) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title("积分")
                .content("确定要使用" + mBean.getJf() + "积分,查看联系信息吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // mBean is checked again because the dialog can be confirmed after a
                        // reload has replaced it.
                        if(mBean != null) {
                            //确认调用查看联系信息接口
                            scphone(mBean.getId());
                        }
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.text_color_hint)
                .build().show();
    }

    //积分不足弹窗
    private void showCzDialog() {
        // Shows balance and required points; confirming opens the recharge screen with the current
        // balance and waits for REQUEST_RECHARGE.
        if(mBean != null) {
            new MaterialDialog.Builder(this)
                    .title("积分不足")
                    .content("积分余额:" + mBean.getDqjf()
                            + "\r\n所需积分:" + mBean.getJf()
                            + "\r\n您的积分不足，是否充值？")
                    .positiveText("前往充值")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if(mBean != null) {
                                //前往充值界面
                                Intent intent = new Intent(FcwV2DetailActivity.this, FcwV2RechargeActivity.class);
                                intent.putExtra("dqjf", mBean.getDqjf());
                                startActivityForResult(intent, REQUEST_RECHARGE);
                            }
                        }
                    })
                    .negativeText("取消")
                    .negativeColorRes(R.color.text_color_hint)
                    .build().show();
        }
    }

    /**
     * Confirms the call; vip listings fetch the number through bddh, while other listings dial
     * mTel only if scphone already succeeded, otherwise nothing happens.
     */
    private void showCallDialog() {
        new MaterialDialog.Builder(this)
                .title("拨号")
                .content("确定要拨打房东号码吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(mBean != null) {
                            if(mBean.getVip().equals("1")) {
                                bddh(mBean.getId());
                            } else if(!TextUtils.isEmpty(mTel)) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is needed here.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.text_color_hint)
                .build().show();
    }

    /**
     * setImages then start rebuilds the pages from mImgList; called after each load.
     */
    private void showImgBanner() {
        mBanner.setImages(mImgList);
        mBanner.start();
    }

    private void showAdBanner() {
        mBottomBanner.setImages(mAdList);
        mBottomBanner.start();
    }

    /**
     * Returns "" for null or empty input, otherwise the input itself.
     */
    private String describe(String s) {
        if(TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    /**
     * Same as the one-argument form but with a chosen fallback, e.g. describe(null, "-") returns
     * "-".
     */
    private String describe(String s, String def) {
        if(TextUtils.isEmpty(s)) {
            return def;
        }
        return s;
    }

    /**
     * Banner items are FcwV2ImgsBean because setImages received mImgList; loads each dtcg URL with
     * Glide and skips loading when the context is null.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            FcwV2ImgsBean bean = (FcwV2ImgsBean) path;
            if(context != null) {
                Glide.with(context)
                        .load(bean.getDtcg())
                        .into(imageView);
            }
        }
    }

    /**
     * Banner items here are AdBean entries from mAdList; the image is stretched with FIT_XY to
     * fill the view and its xt URL is loaded.
     */
    private class BottomImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            AdBean bean = (AdBean) path;
            if(context != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context)
                        .load(bean.getXt())
                        .into(imageView);
            }
        }
    }

    /**
     * Restarts both banners' autoplay when the screen returns; null checks guard calls made before
     * the banners are bound.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(null != mBanner) {
            mBanner.startAutoPlay();
        }
        if(null != mBottomBanner) {
            mBottomBanner.startAutoPlay();
        }
    }

    /**
     * Stops autoplay while the screen is not in front, paired with onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(null != mBanner) {
            mBanner.stopAutoPlay();
        }
        if(null != mBottomBanner) {
            mBottomBanner.stopAutoPlay();
        }
    }

    /**
     * Marks the activity as stopped so pending callbacks return early, then releases both banners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        isStop = true;

        if(null != mBanner) {
            mBanner.releaseBanner();
        }
        if(null != mBottomBanner) {
            mBottomBanner.releaseBanner();
        }
    }

    /**
     * After a successful recharge the detail is fetched again so the dqjf balance compared in
     * onClick is up to date.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_RECHARGE) {
            if(resultCode == RESULT_OK) {
                //充值完成 重新获取详情
                czcsinfo(mId);
            }
        }
    }
}
