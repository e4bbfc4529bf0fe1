/*
 * Shows a paged list of new-house listings for the local city, filtered by three drop-down menus
 * for region, house type and price. onCreate reads the city, initView builds the refreshable
 * RecyclerView and the three option lists, and initEvent requests the filter options and the first
 * page. The filter strings mQy, mZlhx and mJg and the page counter mIndex are shared state. A
 * filter pick stores its value and starts a refresh, onRefresh resets mIndex to 1, and load-more
 * increments it. Each listings request goes through NewpanList, whose callbacks replace or append
 * to newHouseList on the UI thread.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.linphone.adapter.fcw.NewHouseAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.beans.fcw.XinFangBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.GirdDropDownAdapter;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class NewHouseActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Listings requested per page; sent to the service as a string.
     */
    private static final int PAGE_SIZE = 20;

    private DropDownMenu mDropDownMenu;
    private TextView mTextPrompt;
    private ProgressBar mProbar;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ListView mQyListView;
    private ListView mHxListView;
    private ListView mJgListView;
    private ListDropDownAdapter hxAdapter;
    private ListDropDownAdapter jgAdapter;
    private GirdDropDownAdapter qyAdapter;
    private NewHouseAdapter mAdapter;
    private List<XinFangBean> newHouseList = new ArrayList<>();
    private View mView;

    /**
     * Read once in onCreate and sent with both the filter-options request and every listings
     * request.
     */
    private String mCity;
    /**
     * Current filter values sent with each listings request; an empty string means no filter,
     * which is what the "不限" entry at position 0 of each menu selects.
     */
    private String mQy = "";
    private String mZlhx = "";
    private String mJg = "";
    /**
     * 1-based index of the last requested page: reset to 1 on refresh, pre-incremented on
     * load-more, and decremented again when that load-more fails.
     */
    private int mIndex = 1;
    /**
     * True until the first listings callback, success or error, has run; only that first request
     * shows the progress bar.
     */
    private boolean isFirstLoad = true;


    /**
     * Popup views in the same order as headers (region, house type, price), because
     * setDropDownMenu pairs them by index.
     */
    private List<View> popupViews = new ArrayList<>();
    private String[] headers = {"区域", "户型", "价格"};
    /**
     * Backing lists for the three menu adapters; SearchJgHx fills each with "不限" at index 0
     * followed by the server's values.
     */
    private List<String> qys = new ArrayList<>();
    private List<String> hxs = new ArrayList<>();
    private List<String> jgs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("新房信息");
        mCity = Globle_Fcw.getLocalCityStrs(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {

        // Inflated without a parent and handed to the drop-down menu as its content view, so the
        // list widgets are looked up in mView rather than in the activity.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_new_house_container, null);

        mProbar = mView.findViewById(R.id.activity_new_house_probar);
        mTextPrompt = mView.findViewById(R.id.activity_new_house_text_prompt);

        mRefreshLayout = mView.findViewById(R.id.activity_new_house_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = mView.findViewById(R.id.activity_new_house_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new NewHouseAdapter(this, newHouseList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewHouseActivity.this, NewHouseDetailActivity.class);
                // position indexes newHouseList directly, which works because it is the same list
                // the adapter was built with.
                intent.putExtra("id", String.valueOf(newHouseList.get(position).getId()));
                intent.putExtra("name", newHouseList.get(position).getName());
                startActivity(intent);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page index is incremented before the request and is rolled back on
                // error, so a failed load-more retries that page on the next attempt.
                NewpanList(mCity, "", mQy, mZlhx, mJg, "N", PAGE_SIZE, ++mIndex);
            }
        }, mRecyclerView);


        // The menu lives in the activity layout from getLayoutId, unlike the widgets looked up in
        // mView above.
        mDropDownMenu = findViewById(R.id.activity_new_house_dropdownmenu);
        // init region menu
        mQyListView = new ListView(this);
        qyAdapter = new GirdDropDownAdapter(this, qys);
        mQyListView.setDividerHeight(0);
        mQyListView.setAdapter(qyAdapter);

        // init house type menu
        mHxListView = new ListView(this);
        hxAdapter = new ListDropDownAdapter(this, hxs);
        mHxListView.setDividerHeight(0);
        mHxListView.setAdapter(hxAdapter);

        // init price menu
        mJgListView = new ListView(this);
        jgAdapter = new ListDropDownAdapter(this, jgs);
        mJgListView.setDividerHeight(0);
        mJgListView.setAdapter(jgAdapter);


        // init popupViews
        popupViews.add(mQyListView);
        popupViews.add(mHxListView);
        popupViews.add(mJgListView);

        mQyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Picks made while a refresh is running are ignored, so the filter cannot change
                // under an in-flight page-1 request; the menu closes either way.
                if (!mRefreshLayout.isRefreshing()) {

                    // The filter is stored before autoRefresh so the refresh request uses it;
                    // position 0 clears the filter, and any other position, for example 2, sends
                    // qys.get(2).
                    mQy = postion == 0 ? "" : qys.get(postion);
                    mRefreshLayout.autoRefresh();

                    qyAdapter.setCheckItem(postion);
                    // Resetting to position 0 puts the header title back on the tab instead of the
                    // "不限" text.
                    mDropDownMenu.setTabText(postion == 0 ? headers[0] : qys.get(postion));
                }
                mDropDownMenu.closeMenu();
            }
        });

        // Same flow as the region menu, writing mZlhx.
        mHxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                if (!mRefreshLayout.isRefreshing()) {

                    mZlhx = postion == 0 ? "" : hxs.get(postion);
                    mRefreshLayout.autoRefresh();

                    hxAdapter.setCheckItem(postion);
                    mDropDownMenu.setTabText(postion == 0 ? headers[1] : hxs.get(postion));
                }
                mDropDownMenu.closeMenu();
            }
        });

        // Same flow as the region menu, writing mJg.
        mJgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                if (!mRefreshLayout.isRefreshing()) {

                    mJg = postion == 0 ? "" : jgs.get(postion);
                    mRefreshLayout.autoRefresh();

                    jgAdapter.setCheckItem(postion);
                    mDropDownMenu.setTabText(postion == 0 ? headers[2] : jgs.get(postion));
                }
                mDropDownMenu.closeMenu();
            }
        });

        // headers and popupViews must have equal length and matching order; mView becomes the
        // content below the tabs.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mView);
    }

    @Override
    public void initEvent() {
        // The filter options are requested for mCity, like the listings. The options lists are
        // empty until this returns.
        SearchJgHx("newpan", mCity);
        // mIndex is still 1 here, so this first response replaces the empty list.
        NewpanList(mCity, "", mQy, mZlhx, mJg, "N", PAGE_SIZE, mIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_house;
    }


    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Back to page 1 so the success callback clears the list before adding the fresh results.
        mIndex = 1;
        NewpanList(mCity, "", mQy, mZlhx, mJg, "N", PAGE_SIZE, mIndex);
    }


    /**
     * 查询区域户型价格
     *
     * @param xxlb
     * @param city
     */
    private void SearchJgHx(String xxlb, String city) {

        // Offline, only a toast is shown and the three option lists stay empty, so the menus have
        // no entries.
        if (NetUtils.isConnected(getApplicationContext())) {

            Globle_Fcw.SearchJgHx(getApplicationContext(), xxlb, city, new NormalDataCallbackListener<JianSuoConfigBean>() {
                @Override
                public void onSuccess(String tag, final JianSuoConfigBean data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Region options are optional: when getQy() is null, qys gets no
                            // entries at all, not even "不限".
                            if (data.getQy() != null) {
                                qys.add("不限");
                                for (JianSuoConfigBean.QyBean qyBean : data.getQy()) {
                                    qys.add(qyBean.getDistrictName());
                                }
                            }

                            // House types and prices arrive as comma-separated strings; for
                            // example "A,B" yields the list "不限", "A", "B".
                            String[] hxArray = data.getHx().split(",");
                            hxs.add("不限");
                            Collections.addAll(hxs, hxArray);

                            String[] jgArray = data.getJg().split(",");
                            jgs.add("不限");
                            Collections.addAll(jgs, jgArray);
                            qyAdapter.notifyDataSetChanged();
                            hxAdapter.notifyDataSetChanged();
                            jgAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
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
     * Every call in this file passes text as "" and xslx as "N". pageIndex is captured by the
     * callbacks to decide between replacing and appending and to check the rollback against
     * mIndex.
     */
    private void NewpanList(String cs, String text, String qy, String zlhx, String jg, String xslx, final int pageSize,
                            final int pageIndex) {

        if (NetUtils.isConnected(getApplicationContext())) {
            // Later requests rely on the refresh header or the load-more footer instead of the
            // progress bar.
            if (isFirstLoad) {
                mProbar.setVisibility(View.VISIBLE);
            }
            Globle_Fcw.NewpanList(getApplicationContext(), cs, text, qy, zlhx, jg, xslx, String.valueOf(pageSize),
                    String.valueOf(pageIndex), new NormalDataCallbackListener<List<XinFangBean>>() {
                        @Override
                        public void onSuccess(String s, List<XinFangBean> data) {

                            // A page-1 result replaces the list; later pages are appended. Both
                            // happen on the UI thread right before notifyDataSetChanged.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pageIndex == 1) {
                                        newHouseList.clear();
                                    }
                                    if (data != null) {
                                        newHouseList.addAll(data);
                                    }
                                    // Ends the pull-refresh animation whether this was a refresh
                                    // or a load-more.
                                    mRefreshLayout.finishRefresh(true);
                                    if (isFirstLoad) {
                                        mProbar.setVisibility(View.GONE);
                                    }
                                    // Checked after merging, so an empty later page keeps earlier
                                    // items visible and the empty prompt appears only when nothing
                                    // is listed at all.
                                    if (newHouseList.size() > 0) {
                                        if (pageIndex == 1) {
                                            mRecyclerView.scrollToPosition(0);
                                        }
                                        mTextPrompt.setVisibility(View.GONE);
                                    } else {
                                        mTextPrompt.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // A non-empty page completes the load-more, and
                                    // disableLoadMoreIfNotFullPage turns load-more off when the
                                    // items do not fill the screen; a null or empty page ends
                                    // paging with loadMoreEnd.
                                    if (data != null && data.size() > 0) {
                                        mAdapter.loadMoreComplete();
                                        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                    isFirstLoad = false;
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFirstLoad) {
                                        mProbar.setVisibility(View.GONE);
                                    }
                                    mRefreshLayout.finishRefresh(false);
                                    // Only load-more failures roll back mIndex, and only while it
                                    // still equals pageIndex, so a refresh that reset it to 1 in
                                    // the meantime is not undone. Example: load-more asks for page
                                    // 3 and fails, mIndex drops to 2, and the next load-more asks
                                    // for page 3 again.
                                    if (pageIndex > 1) {
                                        if (mIndex == pageIndex) {
                                            mIndex--;
                                        }
                                        mAdapter.loadMoreFail();
                                    }
                                    ToastUtils.showToast(getApplicationContext(), error);
                                    isFirstLoad = false;
                                }
                            });
                        }
                    });

        } else {
            // Offline path: no progress bar is shown and isFirstLoad is left as it was; the same
            // page rollback as in onError applies.
            mRefreshLayout.finishRefresh(false);
            if (pageIndex > 1) {
                if (mIndex == pageIndex) {
                    mIndex--;
                }
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

}
