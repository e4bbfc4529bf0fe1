/*
 * Shows a list of line records that can be searched by keyword and filtered by status. onCreate
 * fills the header list, binds the views, then fetches the status list and the first page of
 * records. mWz holds the current keyword and mZt the current status. The search bar, the search
 * button, pull-to-refresh and the status drop-down each update one of these filters, reset mNum to
 * 1 and call kd_log_list with both. The status list arrives separately and builds the drop-down,
 * which receives the inflated container holding the refresh layout and record list as its content.
 */
package org.linphone.activity.kd;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.kd.KdLineManageAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdXlBean;
import org.linphone.beans.kd.KdZtBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.GirdDropDownAdapter;
import org.linphone.utils.LtBaseUtils;

public class KdLineManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBtnBack;     //返回
    private TextView mBtnSearch;    //搜索按钮
    private View mView;
    private ProgressBar mProbar;
    private TextView mTextPrompt;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private KdLineManageAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private MaterialSearchBar mSearchBar;
    private DropDownMenu mDropDownMenu;
    private ListView mZtListView;
    private GirdDropDownAdapter mZtAdapter;
    /**
     * Holds one popup view per entry in mHeaders, in the same order; it is filled only when the
     * status list arrives.
     */
    private List<View> mPopupViews = new ArrayList<>();
    private List<String> mHeaders = new ArrayList<>();
    /**
     * Index 0 is the "all" option and the server's statuses follow in order, so drop-down
     * positions index straight into this list.
     */
    private List<String> mZtList = new ArrayList<>();
    /**
     * Shared as the adapter's backing list: it is changed in place and then notifyDataSetChanged
     * is called, so it must not be reassigned.
     */
    private List<KdXlBean> mList = new ArrayList<>();
    private String mWz = "";        //关键字
    private String mZt = "";        //状态
    /**
     * Becomes false only after a successful load, so after a failed first load the progress bar
     * shows again on the next attempt.
     */
    private boolean isFirstLoad = true; //第一次加载开始显示加载提示条
    /**
     * Every trigger sets this to 1 before loading, so each load replaces the list rather than
     * appending to it.
     */
    private int mNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is hidden because the layout provides its own back and search buttons.
        getToolBar().setTitle("线路管理").hide();
        // Order matters: kd_log_zt_list reads mHeaders, and both network calls touch views that
        // initView binds, so initData and initView must run before initEvent.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mHeaders.add("状态");
    }

    @Override
    public void initView() {
        mBtnBack = (ImageView) findViewById(R.id.activity_kd_line_manage_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnSearch = (TextView) findViewById(R.id.activity_kd_line_manage_btn_search);
        mBtnSearch.setOnClickListener(this);
        // Inflated without a parent and handed to the drop-down as its content, so its child views
        // are looked up on mView rather than on the activity.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_kd_line_manage_container, null);
        mProbar = (ProgressBar) mView.findViewById(R.id.activity_kd_line_manage_container_probar);
        mTextPrompt = (TextView) mView.findViewById(R.id.activity_kd_line_manage_container_text_prompt);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.activity_kd_line_manage_container_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // Pull-to-refresh reloads page 1 with the current keyword and status.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mNum = 1;
            kd_log_list(mWz, mZt, mNum);
        });
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.activity_kd_line_manage_container_rv);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new KdLineManageAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        mSearchBar = (MaterialSearchBar) findViewById(R.id.activity_kd_line_manage_searchbar);
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Closes any open status menu whenever the search bar opens or closes.
                mDropDownMenu.closeMenu();
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                    mBtnSearch.setVisibility(View.VISIBLE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mBtnSearch.setVisibility(View.GONE);
                    // Leaving search clears the keyword and reloads with only the status filter
                    // applied.
                    mWz = "";
                    mNum = 1;
                    kd_log_list(mWz, mZt, mNum);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence searchBarText) {
                KeyboardUtils.hideSoftInput(KdLineManageActivity.this);
                mWz = searchBarText.toString();
                mNum = 1;
                kd_log_list(mWz, mZt, mNum);
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_kd_line_manage_dropdownmenu);
    }

    @Override
    public void initEvent() {
        kd_log_zt_list();
        kd_log_list(mWz, mZt, mNum);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_line_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_line_manage_btn_back:
                finish();
                break;
            case R.id.activity_kd_line_manage_btn_search:
                KeyboardUtils.hideSoftInput(KdLineManageActivity.this);
                // Reads the bar's text directly, giving the same result as confirming the search
                // from the keyboard.
                mWz = mSearchBar.getText();
                mNum = 1;
                kd_log_list(mWz, mZt, mNum);
                break;
        }
    }

    //拉取状态数据
    private void kd_log_zt_list() {
        if (NetworkUtils.isConnected()) {
            Globle_Kd.kd_log_zt_list(getApplicationContext(), new NormalDataCallbackListener<List<KdZtBean>>() {
                @Override
                public void onSuccess(String msg, List<KdZtBean> list) {
                    runOnUiThread(() -> {
                        // Cleared first so the options are rebuilt from scratch: "all" followed by
                        // each returned status.
                        mZtList.clear();
                        mZtList.add("全部");
                        for (KdZtBean answer : list) {
                            mZtList.add(answer.getZt());
                        }
                        mZtListView = new ListView(KdLineManageActivity.this);
                        mZtAdapter = new GirdDropDownAdapter(KdLineManageActivity.this, mZtList);
                        mZtListView.setDividerHeight(0);
                        mZtListView.setAdapter(mZtAdapter);
                        //点击事件
                        mZtListView.setOnItemClickListener((parent, view, position, id) -> {
                            // The filter is applied only while refreshing is enabled; the menu
                            // closes in either case.
                            if (mRefreshLayout.isEnableRefresh()) {
                                // Position 0 clears the status filter. For example, position 2
                                // picks mZtList.get(2), which is the second status returned by the
                                // server.
                                mZt = position == 0 ? "" : mZtList.get(position);
                                // autoRefresh fires the refresh listener set in initView, which
                                // resets mNum to 1 and reloads using the new mZt.
                                mRefreshLayout.autoRefresh();
                                mZtAdapter.setCheckItem(position);
                                // The tab shows the header text for "all" and the chosen status
                                // name otherwise.
                                mDropDownMenu.setTabText(position == 0 ? mHeaders.get(0) : mZtList.get(position));
                            }
                            mDropDownMenu.closeMenu();
                        });

                        mPopupViews.add(mZtListView);
                        //init dropDownMenu
                        mDropDownMenu.setDropDownMenu(mHeaders, mPopupViews, mView);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    //拉取线路数据
    private void kd_log_list(String wz, String zt, int num) {
        if (NetworkUtils.isConnected()) {
            // Stops any fling in progress before the backing list is replaced.
            mRecyclerView.stopScroll();
            if (isFirstLoad) {
                mProbar.setVisibility(View.VISIBLE);
            }
            // Only the keyword and status are sent. num is used only in the callback, to decide
            // whether to clear the list.
            Globle_Kd.kd_log_list(getApplicationContext(), wz, zt, new NormalDataCallbackListener<List<KdXlBean>>() {
                @Override
                public void onSuccess(String msg, List<KdXlBean> list) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh(true);
                        if (isFirstLoad) {
                            mProbar.setVisibility(View.GONE);
                        }
                        // With num of 1 the old records are dropped and the response replaces
                        // them. Any other value would append the response to the existing records.
                        if (num == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // An empty result shows the prompt text instead of the list. A non-empty
                        // first page scrolls back to the top.
                        if (mList.size() > 0) {
                            if (num == 1) {
                                mLayoutManager.scrollToPosition(0);
                            }
                            mTextPrompt.setVisibility(View.GONE);
                        } else {
                            mTextPrompt.setVisibility(View.VISIBLE);
                        }
                        isFirstLoad = false;
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ends the refresh animation as failed. The progress bar is hidden,
                            // but isFirstLoad stays true.
                            mRefreshLayout.finishRefresh(false);
                            if (isFirstLoad) {
                                mProbar.setVisibility(View.GONE);
                            }
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            // Without a network connection, any pull-to-refresh in progress is ended as failed,
            // and the progress bar is never shown.
            mRefreshLayout.finishRefresh(false);
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
