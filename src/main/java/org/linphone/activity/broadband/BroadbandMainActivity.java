/*
 * Shows the user's broadband accounts, balance, arrears, real-name status and an ad banner, all
 * filled from one kd_user_lst request that onCreate starts through initEvent. The response's
 * account list is kept in mKdList, while mResultList, the list the adapter renders, holds the
 * subset matching the search box. Filtering and the time sort both work on mResultList, so every
 * adapter position indexes it. The recharge, real-name and renew buttons open other screens for a
 * result, and onActivityResult then adds to the balance, marks the status as under review, or
 * reloads everything. A nested loader draws each banner item with Glide.
 */
package org.linphone.activity.broadband;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.linphone.activity.WechatPayActivity;
import org.linphone.activity.kd.KdAddOrderActivity;
import org.linphone.adapter.BroadMainListApdapter;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.kd.KdUserInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

public class BroadbandMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * must stay distinct so each returning screen reaches its own branch.
     */
    private final int REQUEST_CODE_AUTH = 1;
    private final int REQUEST_CODE_PAY = 2;
    private final int REQUEST_CODE_XF = 3;

    /**
     * Last response from kd_user_lst; it stays null until a response carries data, and while it is
     * null the real-name button only shows a toast saying the user is not a broadband customer.
     */
    private KdUserInfoBean mBean;

    /**
     * Full account list from the latest response; it is the source each time the search filter
     * rebuilds the shown list.
     */
    private List<KdUserInfoBean.KdBean> mKdList = new ArrayList<>();
    /**
     * Accounts currently shown; this same list object is handed to the adapter, so code clears and
     * refills it in place and then notifies, rather than assigning a new list.
     */
    private List<KdUserInfoBean.KdBean> mResultList = new ArrayList<>();

    /**
     * Banner items; the banner is given this list, so a click position indexes it directly.
     */
    private List<AdBean> mAdList = new ArrayList<>();

    private BroadMainListApdapter mAdapter;
    private ProbarDialog mDialog;

    private TextView mTextYe, mTextQf;
    private TextView mBtnSmrz, mBtnRenew;
    private EditText mEditSearch;
    private ImageView mBtnBack, mImgSortTime;
    private LinearLayout mBtnSortTime;
    private RecyclerView mRecyclerView;
    private Banner mBanner;

    /**
     * Direction of the time sort: true sorts by disable time ascending and shows the down arrow,
     * false sorts descending. It flips before each sort, so the first tap gives ascending.
     */
    private boolean isSortTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; on KitKat and later the status
        // bar is also made translucent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.BaseTheme);
        setContentView(R.layout.activity_broadband_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // initView must run before initEvent, because the request started there shows mDialog and
        // its callbacks write into the views and adapter created here.
        initView();

        initEvent();
    }

    public void initView() {
        mDialog = new ProbarDialog(this);

        mTextYe = (TextView) findViewById(R.id.activity_broadband_main_text_ye);
        mTextQf = (TextView) findViewById(R.id.activity_broadband_main_text_qf);

        mImgSortTime = (ImageView) findViewById(R.id.activity_broadband_main_img_sort_time);

        mBtnBack = (ImageView) findViewById(R.id.activity_broadband_main_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnRenew = (TextView) findViewById(R.id.activity_broadband_main_btn_renew);
        mBtnRenew.setOnClickListener(this);

        mBtnSmrz = (TextView) findViewById(R.id.activity_broadband_main_btn_smrz);
        mBtnSmrz.setOnClickListener(this);

        mBtnSortTime = (LinearLayout) findViewById(R.id.activity_broadband_main_layout_sort_time);
        mBtnSortTime.setOnClickListener(this);
        mEditSearch = (EditText) findViewById(R.id.activity_broadband_main_edit_search);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds mResultList from mKdList and then installs the empty
                // view if nothing matched.
                showListByString(s.toString());
                showEmpty();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_broadband_main_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // mResultList is handed to the adapter here; later code mutates that same list and calls
        // notifyDataSetChanged instead of building a new one.
        mAdapter = new BroadMainListApdapter(mResultList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.unlocking_recycler_item_btn_manage:
                        // position comes from the adapter, so it indexes mResultList (filtered and
                        // possibly sorted), not mKdList; an account with an empty username does
                        // nothing.
                        KdUserInfoBean.KdBean bean = mResultList.get(position);
                        String account = bean.getUsername();
                        if (!TextUtils.isEmpty(account)) {
                            Intent intent = new Intent(BroadbandMainActivity.this, BroadbandRenewActivity.class);
                            intent.putExtra("account", account);
                            // REQUEST_CODE_XF makes a successful renewal reload the whole account
                            // list.
                            startActivityForResult(intent, REQUEST_CODE_XF);
                        }
                        break;
                }
            }
        });

        mBanner = (Banner) findViewById(R.id.activity_broadband_main_banner);
        //设置banner样式
        mBanner.setBannerStyle(Banner.NOT_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(Banner.RIGHT);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        mBanner.setDelayTime(5000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mAdList, the list handed to setImages, so it lines up only
                // after a response has filled that list.
                AdBean bean = mAdList.get(position);
                if (bean != null) {
                    Globle.onAdsImgClick(BroadbandMainActivity.this, bean);
                }
            }
        });
    }

    public void initEvent() {
        // Only starts the data load; a successful renewal calls kd_user_lst directly instead of
        // coming back through here.
        kd_user_lst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_broadband_main_btn_back:
                finish();
                break;
            case R.id.activity_broadband_main_btn_renew:
                Intent intent = new Intent(this, WechatPayActivity.class);
                // onActivityResult reads the paid amount from the returned "money" extra and adds
                // it to the shown balance.
                startActivityForResult(intent, REQUEST_CODE_PAY);
                break;
            case R.id.activity_broadband_main_btn_smrz:
                if (mBean != null) {
                    Intent intent1 = new Intent(this, BroadbandAuthenticationActivity.class);
                    // The cached review status goes along as the "status" extra; after RESULT_OK,
                    // onActivityResult sets the cached value to under review.
                    intent1.putExtra("status", mBean.getShzt());
                    startActivityForResult(intent1, REQUEST_CODE_AUTH);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "您还不是宽带用户");
                }
                break;
            case R.id.activity_broadband_main_layout_sort_time:
                // The direction flips first, so the icon and the comparator both use the new
                // value.
                isSortTime = !isSortTime;
                if (isSortTime) {
                    mImgSortTime.setImageResource(R.drawable.ic_sort_down);
                } else {
                    mImgSortTime.setImageResource(R.drawable.ic_sort_up);
                }
                // Sorts only the shown list in place; a later keystroke or reload rebuilds
                // mResultList from mKdList in response order, so the sort is not kept.
                Collections.sort(mResultList, new Comparator<KdUserInfoBean.KdBean>() {
                    @Override
                    public int compare(KdUserInfoBean.KdBean o1, KdUserInfoBean.KdBean o2) {
                        // Disable times are parsed with the pattern below; if either time is null,
                        // or strToDate gives null, the comparator returns 0 for that pair instead
                        // of ordering it.
                        Date date1 = null;
                        if (o1 != null && o1.getDisable_time() != null) {
                            date1 = TimeFormatUtils.strToDate("yyyy-MM-dd HH:mm:ss", o1.getDisable_time());
                        }
                        Date date2 = null;
                        if (o2 != null && o2.getDisable_time() != null) {
                            date2 = TimeFormatUtils.strToDate("yyyy-MM-dd HH:mm:ss", o2.getDisable_time());
                        }
                        if (date1 != null && date2 != null) {
                            // Example: for an account with an earlier time against one with a
                            // later time, isSortTime true gives a negative result so the earlier
                            // comes first; false negates it so the later comes first.
                            return isSortTime ? date1.compareTo(date2) : -date1.compareTo(date2);
                        } else {
                            return 0;
                        }
                    }
                });
                mAdapter.notifyDataSetChanged();
                showEmpty();
                break;
        }
    }

    private void kd_user_lst() {
        // When offline only a network toast appears; otherwise the progress dialog shows and every
        // callback path dismisses it.
        if (NetUtils.isConnected(getApplicationContext())) {
            mDialog.show();
            // Callbacks hop to the UI thread with runOnUiThread before touching views or the lists
            // bound to the adapter.
            Globle_Kd.kd_user_lst(getApplicationContext(), new NormalDataCallbackListener<KdUserInfoBean>() {
                @Override
                public void onSuccess(String data, KdUserInfoBean bean) {
                    // mBean is assigned here, before the hop to the UI thread; a null bean means
                    // the user has no broadband service and leads to the apply dialog below.
                    mBean = bean;
                    if (mBean != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both lists are rebuilt on the UI thread, together with the
                                // refresh below.
                                mKdList.clear();
                                mKdList.addAll(mBean.getKd());
                                mResultList.clear();
                                mResultList.addAll(mKdList);
                                mDialog.dismiss();
                                String status = mBean.getShzt();
                                // An empty status or any of the three listed review states keeps
                                // the real-name button clickable; any other value counts as
                                // verified, relabels the button and disables it.
                                if (TextUtils.isEmpty(status) || status.equals("不通过") || status.equals("审核中") || status.equals("未提交")) {
                                    mBtnSmrz.setVisibility(View.VISIBLE);
                                    mBtnSmrz.setEnabled(true);
                                } else {
                                    mBtnSmrz.setText("已实名");
                                    mBtnSmrz.setEnabled(false);
                                }
                                mBtnRenew.setVisibility(View.VISIBLE);
                                mTextYe.setText(mBean.getDqye());
                                mTextQf.setText(mBean.getQf());

                                // The banner items are replaced and the carousel restarted with
                                // the new list.
                                mAdList.clear();
                                mAdList.addAll(mBean.getAv());
                                mBanner.setImages(mAdList);
                                mBanner.start();

                                // Reapplies whatever is already typed so a reload keeps the
                                // filtered view; showListByString notifies by itself, hence the
                                // else branch.
                                String searchString = mEditSearch.getText().toString();
                                if (searchString.length() > 0) {
                                    showListByString(searchString);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                showEmpty();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                // Tapping outside does not close the dialog; the accept action
                                // opens the broadband order screen and cancel only closes it.
                                MaterialDialog dialog = new MaterialDialog.Builder(BroadbandMainActivity.this)
                                        .canceledOnTouchOutside(false)
                                        .title("提示")
                                        .content("您还不是宽带用户，是否申请宽带?")
                                        .positiveText("立即申请")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                Intent intent = new Intent(BroadbandMainActivity.this, KdAddOrderActivity.class);
                                                startActivity(intent);
                                            }
                                        })
                                        .negativeText("取消")
                                        .build();
                                dialog.show();
                            }
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // The error text from the request is shown as it arrives.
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
     * Example: typing "ab" keeps an account whose username is "xAbc". An empty string matches
     * every account because contains("") is true. A null string leaves the list untouched but
     * still notifies the adapter.
     */
    private void showListByString(String searchString) {
        if (searchString != null) {
            mResultList.clear();
            for (KdUserInfoBean.KdBean result : mKdList) {
                // Matching is case-insensitive on username or address; a null username or address
                // simply does not match.
                if ((result.getUsername() != null && result.getUsername().toUpperCase().contains(searchString.toUpperCase()))
                        || (result.getZhuzhi() != null && result.getZhuzhi().toUpperCase().contains(searchString.toUpperCase()))) {
                    mResultList.add(result);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Installs a freshly inflated empty view each time the shown list is empty; nothing here
        // removes it when rows return.
        if (mResultList.size() == 0) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
            ((TextView) emptyView.findViewById(R.id.empty_view_text_prompt)).setText("未查询到");
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        mBanner.startAutoPlay();
        // MobclickAgent onResume and onPause are called in matching lifecycle methods to track the
        // page session.
        MobclickAgent.onResume(this);
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束轮播
        mBanner.stopAutoPlay();
        MobclickAgent.onPause(this);
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so no branch runs unless the started screen returned
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AUTH:
                    // Only the cached status changes, so the next real-name tap passes the new
                    // value; the button itself is left as it is until a reload.
                    mBean.setShzt("审核中");
                    break;
                case REQUEST_CODE_PAY:
                    String yeString = mTextYe.getText().toString();
                    // The shown balance text and the returned amount are both parsed as doubles
                    // and rounded half up to two decimals before they are added.
                    BigDecimal balance = new BigDecimal(Double.valueOf(yeString)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    String payString = data.getStringExtra("money");
                    BigDecimal payMoney = new BigDecimal(Double.valueOf(payString)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Example: a shown balance of "12.5" becomes 12.50 and a "money" extra of "30"
                    // becomes 30.00; the sum 42.5 is shown as "42.5", because
                    // String.valueOf(double) drops the trailing zero.
                    double resultBalance = balance.doubleValue() + payMoney.doubleValue();
                    String reString = String.valueOf(resultBalance);
                    mBean.setDqye(reString);
                    mTextYe.setText(reString);
                    break;
                case REQUEST_CODE_XF:
                    // A renewal changes account data, so the list, banner, balance and status are
                    // all reloaded.
                    kd_user_lst();
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        //点击非输入框其它区域，需要隐藏软键盘
        if (v != null && v instanceof EditText) {
            //获取当前获得焦点的View的坐标，如果点击的另一个有焦点的View，则获得的坐标也会更新
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            //若当前点击的坐标之前不在刚刚那个有焦点View的范围内
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always forwarded, so the tapped view still receives the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The banner hands each item of mAdList to displayImage as path, so the cast to AdBean holds
     * only while setImages receives that list; the image URL comes from getXt and is stretched to
     * fill the view.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdBean bean = (AdBean) path;
                Glide.with(context).load(bean.getXt()).into(imageView);
            }
        }
    }
}
