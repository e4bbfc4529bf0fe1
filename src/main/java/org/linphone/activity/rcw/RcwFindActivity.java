/*
 * Shows a paged list of job seekers. A keyword from the launching intent and a filter string from
 * the tab menu narrow the list. onCreate builds the toolbar search box in initData, wires the
 * views in initView, then initEvent loads the menu tabs through search_qyxx and the first page
 * through qzz_lst. Every page request goes through qzz_lst using the shared fields mWhere, mName
 * and mIndex. Menu submit, pull-to-refresh and the clear button reset mIndex to 1 so the list is
 * replaced, while load-more increments it so the new page is appended to mList, which backs the
 * adapter.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwFindAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.LtMenuTabLayout2;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 求职者列表界面
 */
public class RcwFindActivity extends BaseActivity implements OnRefreshListener {
    private LtMenuTabLayout2 mMenuView;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RcwFindAdapter mAdapter;
    /**
     * Backing list for mAdapter; qzz_lst clears it for page 1 and appends for later pages, and
     * item clicks read ids from it by position.
     */
    private List<RcwFindBean> mList = new ArrayList<>();
    private TextView mTextSearch;
    private ImageView mBtnClear;
    private ImageView mImgNone;
    private ProbarDialog mProbarDialog;

    //筛选条件
    private String mWhere = "";
    /**
     * Keyword from the "name" extra; it can be null when the extra is absent, and it is sent as
     * the keywords argument of every request.
     */
    private String mName = "";
    /**
     * Page number of the most recent request, starting at 1; load-more advances it before
     * requesting, so after two load-more calls it is 3.
     */
    private int mIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_find;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow first collapses the filter menu if it is unfolded, and finishes the
        // activity only when the menu is already closed.
        getToolBar().setTitle("求职者列表").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuView.isUnfold()){
                    mMenuView.close();
                }else{
                    finish();
                }
            }
        });
        // initEvent runs last because it starts requests whose callbacks use mMenuView,
        // mProbarDialog and the adapter, which initView creates.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mName = getIntent().getStringExtra("name");

        // Sizes are converted from dp once: 8 dp for padding and margins, 24 dp for the square
        // icons.
        int padding_8 = DimenUtils.dp2px(getApplicationContext(), 8);
        int widthAndHeight = DimenUtils.dp2px(getApplicationContext(), 24);
        LinearLayout layoutSearch = new LinearLayout(this);
        LinearLayout.LayoutParams LPWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutSearch.setLayoutParams(LPWW);
        layoutSearch.setPadding(padding_8, padding_8/2, padding_8, padding_8/2);
        layoutSearch.setOrientation(LinearLayout.HORIZONTAL);
        layoutSearch.setGravity(Gravity.CENTER_VERTICAL);
        layoutSearch.setBackgroundResource(R.drawable.edit_bg_grey_corner);

        ImageView imgSearch = new ImageView(this);
        LinearLayout.LayoutParams LPWH = new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
        imgSearch.setLayoutParams(LPWH);
        imgSearch.setImageResource(R.drawable.ic_search_gray_16dp);
        layoutSearch.addView(imgSearch);

        mTextSearch = new TextView(this);
        LinearLayout.LayoutParams LPWWTEXT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LPWWTEXT.setMargins(padding_8/2,0,padding_8,0);
        mTextSearch.setLayoutParams(LPWWTEXT);
        // TextUtils.isEmpty treats null as empty, so a missing extra shows the placeholder 搜索.
        mTextSearch.setText(TextUtils.isEmpty(mName)?"搜索":mName);
        mTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        layoutSearch.addView(mTextSearch);

        mBtnClear = new ImageView(this);
        // The clear button appears only when a keyword came in, since there is nothing to clear
        // otherwise.
        if (TextUtils.isEmpty(mName))
            mBtnClear.setVisibility(View.GONE);
        else
            mBtnClear.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams LPWH_MWL = new LinearLayout.LayoutParams(widthAndHeight, widthAndHeight);
        LPWH_MWL.setMargins(padding_8,0,0,0);
        mBtnClear.setLayoutParams(LPWH_MWL);
        mBtnClear.setImageResource(R.drawable.ic_remove);
        layoutSearch.addView(mBtnClear);

        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing hides the button, restores the placeholder and reloads page 1 with an
                // empty keyword, keeping the menu filter held in mWhere.
                v.setVisibility(View.GONE);
                mTextSearch.setText("搜索");
                mIndex = 1;
                mName = "";
                qzz_lst(mWhere, mName, mIndex);
            }
        });

        // Tapping the box opens RcwSearchActivity with lx set to 找人才; this activity reads no
        // result back and takes its keyword only from its intent in initData.
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_rcw_search = new Intent(RcwFindActivity.this, RcwSearchActivity.class);
                intent_rcw_search.putExtra("lx", "找人才");
                startActivity(intent_rcw_search);
            }
        });
        getToolBar().setCustomView(layoutSearch);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mImgNone = (ImageView) findViewById(R.id.activity_rcw_find_img_none);

        mMenuView = (LtMenuTabLayout2) findViewById(R.id.activity_rcw_find_tab_menu);
        // A submitted filter string replaces mWhere and restarts paging at page 1, keeping the
        // current keyword.
        mMenuView.setOnSubmitListener(new LtMenuTabLayout2.OnSubmitListener() {
            @Override
            public void onSubmit(String searchString) {
                mWhere = searchString;
                mIndex = 1;
                qzz_lst(mWhere, mName, mIndex);
            }
        });

        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_rcw_find_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // This activity is the refresh listener, so a pull-down lands in onRefresh.
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_find_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is built over mList itself, so clear and addAll on mList followed by
        // notifyDataSetChanged is what updates the rows.
        mAdapter = new RcwFindAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The CV preview opens only when Globle_Mode.isLogin returns true, and it is given
                // the id of the tapped row in mList.
                if (Globle_Mode.isLogin(RcwFindActivity.this,true)){
                    Intent intent = new Intent(RcwFindActivity.this, RcwCVPreviewActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // mIndex is bumped before the request, so the callback in qzz_lst sees index > 1 and
        // appends instead of clearing; the RecyclerView argument is the list the adapter watches
        // for reaching its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex += 1;
                qzz_lst(mWhere, mName, mIndex);
            }
        }, mRecyclerView);

    }

    @Override
    public void initEvent() {
        // The tab request and the first-page request start together and complete independently.
        search_qyxx();
        qzz_lst(mWhere, mName, mIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mIndex = 1;
        qzz_lst(mWhere, mName, mIndex);
    }

    /**
     * 菜单内容
     */
    private void search_qyxx(){
        // When offline, only a toast is shown and the menu is left without tabs.
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Rcw.search_qyxx(getApplicationContext(), new NormalDataCallbackListener<List<CzcstjBean>>() {
                @Override
                public void onSuccess(String msg, final List<CzcstjBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The tab list is applied on the UI thread because the callback may
                            // arrive on another thread.
                            mMenuView.setTabs(list);
                        }
                    });

                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                            // A failed menu load closes the whole screen, not just the menu.
                            finish();
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 获取求职者列表
     */
    private void qzz_lst(String qywz, String keywords, final int index){
        // Requests a single page, sent as a string together with the filter and keyword; index is
        // final so the callbacks can tell a first page from an appended one.
        if (NetUtils.isConnected(getApplicationContext())){
            // The blocking progress dialog is shown only for page 1; appended pages rely on the
            // adapter's load-more view.
            if (index == 1)mProbarDialog.show();
            Globle_Rcw.qzz_lst(getApplicationContext(), String.valueOf(index),
                    qywz, keywords, new NormalDataCallbackListener<List<RcwFindBean>>() {
                @Override
                public void onSuccess(String msg, final List<RcwFindBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and any later page is appended; for
                            // example, 10 rows already shown plus a page-2 result of 10 gives 20.
                            if (index == 1)mList.clear();
                            mList.addAll(list);
                            mProbarDialog.dismiss();
                            mRefreshLayout.finishRefresh(true);
                            // The empty image depends on the merged list, so an empty later page
                            // does not show it while earlier rows remain.
                            if (mList.size() == 0)
                                mImgNone.setVisibility(View.VISIBLE);
                            else
                                mImgNone.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();

                            // An empty page ends load-more so no further pages are requested, and
                            // a non-empty page re-arms it; this is judged on the page just
                            // received, not on mList.
                            if (list.size() == 0)
                                mAdapter.loadMoreEnd();
                            else
                                mAdapter.loadMoreComplete();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mRefreshLayout.finishRefresh(false);
                            ToastUtils.showToast(getApplicationContext(), error);
                            // Any request error, including one during load-more, toasts and closes
                            // the screen.
                            finish();
                        }
                    });

                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            mRefreshLayout.finishRefresh(false);
            // Only a failed load-more rolls the page back. If mIndex went from 2 to 3 for this
            // call, it returns to 2 so the next load-more asks for page 3 again. The mIndex ==
            // index check leaves it alone if another request has already moved it.
            if (index > 1) {
                if (mIndex == index) mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
        }
    }
}
