/*
 * Shows a paged, pull-to-refresh list of job postings filtered by a tab-menu selection (mWhere)
 * and a search keyword (mName) taken from the "name" intent extra. On start it loads the filter
 * tabs and page 1. A tab submit, a clear, a refresh or a new intent each reset mIndex to 1 and
 * reload, while scrolling to the end asks for the next page. zpzx_lst is the single loader: page 1
 * replaces mList, later pages append, and a failed later page rolls the page counter back so the
 * next load-more retries it. Tapping a row opens its details only for logged-in users.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import org.linphone.adapter.rcw.RcwEmployAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.CzcstjBean;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.LtMenuTabLayout2;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwEmployActivity extends BaseActivity implements OnRefreshListener {

    private LtMenuTabLayout2 mMenuView;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RcwEmployAdapter mAdapter;
    private ProbarDialog mProbarDialog;
    /**
     * Row clicks read items from this list by adapter position, so it must hold exactly the rows
     * the adapter shows.
     */
    private List<RcwEmployBean> mList = new ArrayList<>();
    private ImageView mBtnClear, mImgNone;
    private TextView mTextSearch;
    /**
     * Both start empty and are sent with every list request; mWhere comes from the tab menu, mName
     * from the intent or search box.
     */
    private String mWhere = "", mName = "";
    /**
     * One-based number of the most recently requested page.
     */
    private int mIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow first folds an open filter menu and only leaves the screen when the menu
        // is already closed.
        getToolBar().setTitle("招聘列表").setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuView.isUnfold()) {
                    mMenuView.close();
                } else {
                    finish();
                }
            }
        });
        // initData must run first because it reads the keyword and builds the toolbar views;
        // initEvent comes last because its callbacks touch the menu, list and adapter created in
        // initView.
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls consistent with the new extras.
        setIntent(intent);
        mName = intent.getStringExtra("name");
        // Guards the toolbar updates in case the search views have not been built yet.
        if (null != mBtnClear && null != mTextSearch) {
            if (TextUtils.isEmpty(mName)) {
                mBtnClear.setVisibility(View.GONE);
            } else {
                mTextSearch.setText(mName);
                mBtnClear.setVisibility(View.VISIBLE);
            }
        }
        // A new keyword restarts paging, so the reload replaces the list instead of appending.
        mIndex = 1;
        zpzx_lst(mWhere, mName, mIndex);
    }

    /**
     * Builds the toolbar search box in code: a rounded grey row holding a search icon, the keyword
     * label and a clear button.
     */
    private void initData() {
        mName = getIntent().getStringExtra("name");
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        int size = DimenUtils.dp2px(getApplicationContext(), 24);
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params1);
        // Vertical padding is half the horizontal, so the 8dp value gives 4dp at the top and
        // bottom.
        linearLayout.setPadding(padding, padding / 2, padding, padding / 2);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.edit_bg_grey_corner);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(size, size);
        imageView.setLayoutParams(params2);
        imageView.setImageResource(R.drawable.ic_search_gray_16dp);
        linearLayout.addView(imageView);

        mTextSearch = new TextView(this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(padding / 2, 0, padding, 0);
        mTextSearch.setLayoutParams(params3);
        // Shows the active keyword, or the placeholder when none was passed.
        mTextSearch.setText(TextUtils.isEmpty(mName) ? "搜索" : mName);
        mTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        linearLayout.addView(mTextSearch);

        mBtnClear = new ImageView(this);
        // The clear button is visible only while a keyword is active.
        if (TextUtils.isEmpty(mName)) {
            mBtnClear.setVisibility(View.GONE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(size, size);
        params4.setMargins(padding, 0, 0, 0);
        mBtnClear.setLayoutParams(params4);
        mBtnClear.setImageResource(R.drawable.ic_remove);
        linearLayout.addView(mBtnClear);
        // Clearing drops only the keyword; the tab filter in mWhere is kept for the page-1 reload.
        mBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                mTextSearch.setText("搜索");
                mIndex = 1;
                mName = "";
                zpzx_lst(mWhere, mName, mIndex);
            }
        });

        // Taps on the box outside the clear button open the search screen with the "lx" extra set
        // to "找工作".
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RcwEmployActivity.this, RcwSearchActivity.class);
                intent.putExtra("lx", "找工作");
                startActivity(intent);
            }
        });

        getToolBar().setCustomView(linearLayout);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mImgNone = findViewById(R.id.activity_rcw_employ_img_none);
        mMenuView = findViewById(R.id.activity_rcw_employ_tab_menu);
        // A submitted tab replaces the filter but keeps the keyword, and paging restarts at 1.
        mMenuView.setOnSubmitListener(new LtMenuTabLayout2.OnSubmitListener() {
            @Override
            public void onSubmit(String item) {
                mIndex = 1;
                mWhere = item;
                zpzx_lst(mWhere, mName, mIndex);
            }
        });
        mRefreshLayout = findViewById(R.id.activity_rcw_employ_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.activity_rcw_employ_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new RcwEmployAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Details open only when isLogin returns true; the id comes from mList at the tapped
        // position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (Globle_Mode.isLogin(RcwEmployActivity.this, true)) {
                    Intent intent = new Intent(RcwEmployActivity.this, RcwEmployDetailActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // The page counter is raised before the request; zpzx_lst lowers it again if that page
        // fails.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIndex = mIndex + 1;
                zpzx_lst(mWhere, mName, mIndex);
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        // Both requests start together. If the tab request fails, the screen closes even when the
        // list loaded.
        search_qzz();
        zpzx_lst(mWhere, mName, mIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current filter and keyword.
        mIndex = 1;
        zpzx_lst(mWhere, mName, mIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_employ;
    }

    /**
     * Fills the filter menu; results and errors are handled through runOnUiThread because they
     * change views. Offline, only a toast appears and the menu stays empty.
     */
    private void search_qzz() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Rcw.search_qzz(getApplicationContext(), new NormalDataCallbackListener<List<CzcstjBean>>() {
                @Override
                public void onSuccess(final String msg, final List<CzcstjBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMenuView.setTabs(list);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // A failed tab load ends the screen after showing the message.
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void zpzx_lst(String where, String name, final int index) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The blocking dialog is shown only for page 1; later pages rely on the adapter's
            // load-more footer.
            if (index == 1) {
                mProbarDialog.show();
            }
            Globle_Rcw.zpzx_lst(getApplicationContext(), String.valueOf(index), where, name, new NormalDataCallbackListener<List<RcwEmployBean>>() {
                @Override
                public void onSuccess(String msg, final List<RcwEmployBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing only for page 1 makes refreshes and filter changes replace
                            // the list while load-more appends.
                            if (index == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mProbarDialog.dismiss();
                            mRefreshLayout.finishRefresh(true);
                            // The empty image depends on the whole list, so an empty later page
                            // does not show it.
                            if (mList.size() == 0) {
                                mImgNone.setVisibility(View.VISIBLE);
                            } else {
                                mImgNone.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // An empty page ends load-more; for example, if page 3 returns
                            // nothing, mList is unchanged and no page 4 is requested.
                            if (list.size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mRefreshLayout.finishRefresh(false);
                            // Rolls back a failed load-more: mIndex went from 2 to 3, page 3
                            // failed, so mIndex returns to 2 and the next scroll asks for page 3
                            // again. The equality check skips the rollback if another request,
                            // such as a refresh, has reset mIndex meanwhile.
                            if (index > 1) {
                                if (mIndex == index) {
                                    mIndex = index - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Offline, no dialog was shown, so only the refresh spinner is stopped and the same
            // page rollback is applied.
            ToastUtils.showNetBreakToast(getApplicationContext());
            mRefreshLayout.finishRefresh(false);
            if (index > 1) {
                if (mIndex == index) {
                    mIndex = index - 1;
                }
                mAdapter.loadMoreFail();
            }
        }
    }

}
