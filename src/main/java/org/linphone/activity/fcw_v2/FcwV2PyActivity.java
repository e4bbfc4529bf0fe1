/*
 * Shows a filterable, paged list for the mode given in the "czcs" extra. The "param" extra (a
 * ParamBean) holds the query state: community, type, id and distance. initData sets the title and
 * builds a search box in the toolbar; initView wires the filter menu, pull-to-refresh, the list
 * and an ad banner; initEvent loads the filter tabs through czcstj_2. Page 1 is requested only
 * after the tabs load successfully, using the menu's query JSON. The later triggers (clearing the
 * search, a new intent, menu submit, a type choice, refresh, load-more) update mParam, mJson or
 * mNum and call czcslist again. isStop makes callbacks that arrive after onDestroy do nothing.
 */
package org.linphone.activity.fcw_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.fcw_v2.FcwV2PyAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ItemBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.fcw_v2.FcwV2DetailBean;
import org.linphone.beans.fcw_v2.FcwV2PyBean;
import org.linphone.beans.fcw_v2.ParamBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.LtMenuTabLayout;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwV2PyActivity extends BaseActivity implements OnRefreshListener {


    /**
     * Filter tabs returned by czcstj_v2 and handed to mLayoutMenu.setTabs.
     */
    private List<CzcstjBean> mCzcstjList = new ArrayList<>();
    /**
     * Ads for the banner. The list is refilled only when page 1 loads, and banner clicks index
     * into it by position.
     */
    private List<AdBean> mAdList = new ArrayList<>();
    private List<FcwV2DetailBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private FcwV2PyAdapter mAdapter;
    /**
     * Mode from the "czcs" extra. "出租" and "出售" select a matching title and type; any other value
     * is treated as all. When it is null, initData stops early and the type menu ignores
     * selections.
     */
    private String mCzcs = "";
    private int mNum = 1;
    /**
     * Query JSON from the filter menu, sent with every list request. It is first set from
     * obtainQueryJson once the tabs load, and replaced on each menu submit.
     */
    private String mJson = "";
    /**
     * Query state read on each list request: xq (community shown in the search box), lx (type), id
     * and jl. Changing it and calling czcslist for page 1 applies the new filter.
     */
    private ParamBean mParam;
    private LtMenuTabLayout mLayoutMenu;


    private RefreshLayout mRefreshLayout;

    private TextView mTextSearch;
    private ImageView mBtnClear;

    private ProbarDialog mProbarDialog;

    private Banner mBanner;

    /**
     * Set in onDestroy. Every network callback checks it first, so late responses do not touch
     * dismissed views or dialogs.
     */
    private boolean isStop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_py;
    }

    private void initData() {
        mCzcs = getIntent().getStringExtra("czcs");
        mParam = getIntent().getParcelableExtra("param");
        // Without a mode, the toolbar keeps its default title and gets neither the search box nor
        // the custom back handling below.
        if (mCzcs == null) return;
        switch (mCzcs) {
            case "出租":
                getToolBar().setTitle("出租");
                break;
            case "出售":
                getToolBar().setTitle("出售");
                break;
            default:
                getToolBar().setTitle("全部");
                break;
        }
        // Back first collapses an open filter menu and only then finishes. mLayoutMenu is assigned
        // later in initView, but it is only read at click time.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLayoutMenu.isUnfold()) {
                    mLayoutMenu.close();
                } else {
                    finish();
                }
            }
        });
        // 8dp padding and a 24dp icon size, converted to pixels for the search box built below.
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        int size = DimenUtils.dp2px(getApplicationContext(), 24);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(padding, padding / 2, padding, padding / 2);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.edit_bg_grey_corner);

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setImageResource(R.drawable.ic_search_gray_16dp);
        linearLayout.addView(imageView);

        mTextSearch = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, 0, padding, 0);
        mTextSearch.setLayoutParams(params);
        // Shows the current community, or the placeholder when none is set. The clear button below
        // follows the same test and is visible only when a community is set.
        mTextSearch.setText(TextUtils.isEmpty(mParam.getXq()) ? "搜索小区" : mParam.getXq());
        mTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        linearLayout.addView(mTextSearch);

        mBtnClear = new ImageView(this);
        if (TextUtils.isEmpty(mParam.getXq())) {
            mBtnClear.setVisibility(View.GONE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(size, size);
        params1.setMargins(padding, 0, 0, 0);
        mBtnClear.setLayoutParams(params1);
        mBtnClear.setImageResource(R.drawable.ic_remove);
        linearLayout.addView(mBtnClear);

        // Clearing drops community, distance and id from the query together and reloads from page
        // 1. Type and menu JSON are kept.
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                mTextSearch.setText("搜索小区");
                mNum = 1;
                mParam.setXq("");
                mParam.setJl("");
                mParam.setId("");
                czcslist(mNum, mJson);
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FcwV2PyActivity.this, FcwV2SearchActivity.class);
                // Only the current type is passed to the search screen; the rest of mParam stays
                // here.
                intent.putExtra("lx", mParam.getLx());
                startActivity(intent);
            }
        });
        getToolBar().setCustomView(linearLayout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mParam = intent.getParcelableExtra("param");
        String xq = mParam.getXq();
        if (mBtnClear != null && mTextSearch != null) {
            if (TextUtils.isEmpty(xq)) {
                mBtnClear.setVisibility(View.GONE);
            } else {
                mTextSearch.setText(xq);
                mBtnClear.setVisibility(View.VISIBLE);
            }
        }
        mNum = 1;
        czcslist(mNum, mJson);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLayoutMenu = findViewById(R.id.activity_fcw_v2_py_layout_top);
        mLayoutMenu.setOnSubmitListener(new LtMenuTabLayout.OnSubmitListener() {
            @Override
            public void onSubmit(String json) {
                mNum = 1;
                mJson = json;
                czcslist(mNum, mJson);
            }
        });
        mLayoutMenu.setOnFylxListener(new LtMenuTabLayout.OnFylxListener() {
            @Override
            public void onSelected(int position, String title) {
                // Position 0 restores the type implied by mCzcs (empty for all), and position 1
                // uses the chosen title as the type. Both reload page 1; other positions change
                // nothing.
                switch (position) {
                    case 0:
                        if (mCzcs == null) return;
                        switch (mCzcs) {
                            case "出租":
                                mParam.setLx("出租");
                                break;
                            case "出售":
                                mParam.setLx("出售");
                                break;
                            default:
                                mParam.setLx("");
                                break;
                        }
                        mNum = 1;
                        czcslist(mNum, mJson);
                        break;
                    case 1:
                        if (mCzcs == null) return;
                        mParam.setLx(title);
                        mNum = 1;
                        czcslist(mNum, mJson);
                        break;
                }
            }
        });

        mRefreshLayout = findViewById(R.id.activity_fcw_v2_py_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = findViewById(R.id.activity_fcw_v2_py_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FcwV2PyAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when Globle_Mode.isLogin returns true for this
                // activity.
                if (Globle_Mode.isLogin(FcwV2PyActivity.this, true)) {
                    Intent intent = new Intent(FcwV2PyActivity.this, FcwV2DetailActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mNum is raised before the request. czcslist's failure paths lower it again, but
                // only while it still equals the failed page.
                mNum++;
                czcslist(mNum, mJson);
            }
        }, mRecyclerView);

        //轮播图
        mBanner = findViewById(R.id.activity_fcw_v2_py_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mAdList, the same list that showImgBanner passes to setImages.
                AdBean bean = mAdList.get(position);
                if (bean != null) {
                    Globle.onAdsImgClick(FcwV2PyActivity.this, bean);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        czcstj_2();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mNum = 1;
        czcslist(mNum, mJson);
    }

    //标签
    private void czcstj_2() {
        // Loads the filter tabs for the current type, then the first page. The list request is
        // made only from this success path, so a failure or lost connection leaves the list
        // unloaded until a refresh or another trigger.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Fcw.czcstj_v2(getApplicationContext(), mParam.getLx(), new NormalDataCallbackListener<List<CzcstjBean>>() {
                @Override
                public void onSuccess(String json, List<CzcstjBean> list) {
                    if (isStop) return;
                    mCzcstjList.clear();
                    mCzcstjList.addAll(list);
                    // The same response is parsed again as ItemBean to preset the menu's czcs
                    // title and value.
                    final ItemBean bean = new Gson().fromJson(json, ItemBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mLayoutMenu.setTabs(mCzcstjList);
                            if (bean != null) {
                                mLayoutMenu.setCzcs(bean.getTitle(), bean.getValue());
                            }
                            // The query JSON is read after setTabs and setCzcs, so it reflects the
                            // preset selection.
                            mJson = mLayoutMenu.obtainQueryJson();
                            czcslist(mNum, mJson);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    if (isStop) return;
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

    //分页查询
    private void czcslist(int num, String json) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Only page 1 shows the blocking dialog. Later pages rely on the adapter's load-more
            // footer.
            if (num == 1) {
                mProbarDialog.show();
            }
            Globle_Fcw.czcslist(getApplicationContext(), num + "", mParam.getXq(), mParam.getLx(), mParam.getId(), mParam.getJl(), json, new NormalDataCallbackListener<FcwV2PyBean>() {
                @Override
                public void onSuccess(String json, final FcwV2PyBean bean) {
                    if (isStop) return;
                    // A null result only ends the refresh spinner and dialog.
                    if (bean == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshLayout.finishRefresh(false);
                                mProbarDialog.dismiss();
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces both the items and the ads. Later pages append items
                            // and leave the banner alone.
                            if (num == 1) {
                                mList.clear();
                                mAdList.clear();
                                mAdList.addAll(bean.getAdv());
                            }
                            mList.addAll(bean.getList());
                            mRefreshLayout.finishRefresh(true);
                            mProbarDialog.dismiss();
                            mAdapter.notifyDataSetChanged();
                            // Example: 15 items are shown and page 2 returns none, so loadMoreEnd
                            // ends paging. If page 1 returns none, mList is empty and the empty
                            // layout appears.
                            if (mList.size() > 0) {
                                if (bean.getList().size() == 0) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.setEmptyView(R.layout.empty_view_2, mRecyclerView);
                            }

                            // The banner is rebuilt only for page 1, after mAdList has been
                            // refilled above.
                            if (num == 1) {
                                showImgBanner();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    if (isStop) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh(false);
                            mProbarDialog.dismiss();
                            if (num > 1) {
                                // The page is rolled back only if mNum still equals this request's
                                // page. Example: load-more raises mNum to 3, a refresh resets it
                                // to 1, then page 3 fails; mNum stays 1 instead of becoming 2.
                                if (mNum == num) mNum = num - 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // When offline, the refresh spinner still ends and a later page is rolled back the
            // same way, so the next scroll retries it.
            mRefreshLayout.finishRefresh(false);
            if (num > 1) {
                if (mNum == num) mNum = num - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void showImgBanner() {
        // mAdList is passed as the image source, so GlideImageLoader receives AdBean items.
        mBanner.setImages(mAdList);
        mBanner.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBanner != null)
            mBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBanner != null)
            mBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that callbacks still in flight return early.
        isStop = true;
        if (mBanner != null)
            mBanner.releaseBanner();
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each path is an AdBean from mAdList, and its getXt value is loaded with Glide.
            // Nothing is loaded when the context is null.
            AdBean bean = (AdBean) path;
            if (context != null)
                Glide.with(context).load(bean.getXt()).into(imageView);
        }
    }

}
