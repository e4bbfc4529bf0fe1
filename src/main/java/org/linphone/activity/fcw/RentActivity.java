/*
 * Shows a paged, filterable list of rental listings for the local city. A drop-down menu with four
 * tabs (district, layout, price, source) sets the filter fields. Picking an entry stores the
 * filter and starts a pull-to-refresh, which resets to page 1 and reloads. AqfyList is the single
 * list loader: page 1 replaces czcsList, later pages append, and mIndex tracks the last requested
 * page. The first three tabs get their options from SearchJgHx, which fills qys, hxs and jgs after
 * a leading unrestricted entry, while the source options are a fixed array.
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

import org.linphone.adapter.fcw.RentAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.CzCsBean;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.GirdDropDownAdapter;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RentActivity extends BaseActivity implements OnRefreshListener {

    //当前的类别
    private String mLbName = "cz";
    //区域
    private String mQy = "";
    //户型
    private String mHx = "";
    //价格
    private String mJg = "";
    //信息来源
    private String mLx = "";
    //页码
    private int mIndex = 1;
    //一页最多加载20条数据
    private static final int PAGE_SIZE = 20;
    //列表数据源
    private List<CzCsBean> czcsList = new ArrayList<>();

    //当前城市
    private String mCity;
    //是否是第一次加载
    private boolean isFirstLoad = true;

    //下拉筛选菜单
    private DropDownMenu mDropDownMenu;
    //下拉菜单视图集合
    private List<View> popupViews = new ArrayList<>();

    //区域、户型、价格列表
    private ListView mQyListView;
    private ListView mHxListView;
    private ListView mJgListView;
    private ListDropDownAdapter hxAdapter;
    private ListDropDownAdapter jgAdapter;
    private GirdDropDownAdapter qyAdapter;
    /**
     * The order must match popupViews (district, layout, price, source). Each click listener
     * restores headers[n] as its tab text when position 0 is picked.
     */
    private String[] headers = {"区域", "户型", "价格", "来源"};

    /**
     * Shared by reference with the drop-down adapters. Index 0 is the unrestricted entry added by
     * SearchJgHx, so position 0 always maps to an empty filter.
     */
    private List<String> qys = new ArrayList<>();
    private List<String> hxs = new ArrayList<>();
    private List<String> jgs = new ArrayList<>();
    /**
     * Fixed labels, so the source tab works before the configuration request returns.
     */
    private String[] sources = {"不限", "个人", "经纪人"};

    /**
     * 显示无数据友好提示
     */
    private TextView mTextPrompt;

    /**
     * 显示进度条
     */
    private ProgressBar mProbar;


    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * 适配器
     */
    private RentAdapter mAdapter;
    /**
     * 刷新控件
     */
    private RefreshLayout mRefreshLayout;

    /**
     * 来源列表
     */
    private ListView mSourceListView;
    /**
     * Wraps Arrays.asList(sources), a fixed-size list backed by the array.
     */
    private ListDropDownAdapter sourceAdapter;

    /**
     * 下拉菜单下方的内容视图
     */
    private View mView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("出租信息");

        // Read before initView and initEvent, because both the configuration and the list requests
        // use it.
        mCity = Globle_Fcw.getLocalCityStrs(this);

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent;
    }


    @Override
    public void initView() {

        // Inflated without a parent and later handed to the drop-down menu as the content below
        // the tabs. That is why the views inside it are found on mView rather than on the
        // activity.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_new_house_container, null);
        mProbar = (ProgressBar) mView.findViewById(R.id.activity_new_house_probar);
        mTextPrompt = (TextView) mView.findViewById(R.id.activity_new_house_text_prompt);

        //初始化下拉刷新控件
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.activity_new_house_refresh_layout);

        // The refresh listener is this activity, so every pull and every autoRefresh ends in
        // onRefresh.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.activity_new_house_recycler_view);

        //创建线性布局LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(RentActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter keeps the same czcsList object. AqfyList changes that list in place and then
        // notifies, so the field must never be reassigned to a new list.
        mAdapter = new RentAdapter(RentActivity.this, czcsList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Intent intent = new Intent(RentActivity.this,CzcsDetailActivity.class);
                // The tapped position indexes czcsList directly. The listing type goes as "lbtype"
                // and the id as a string extra.
                intent.putExtra("lbtype",czcsList.get(i).getType());
                intent.putExtra("id", "" + czcsList.get(i).getId());
                startActivity(intent);
            }
        });

        // Load-more is attached to mRecyclerView. It requests the next page with the same filters
        // the list was last loaded with.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                           @Override
                                           public void onLoadMoreRequested() {

                                               // Pre-increments the page, so mIndex already points
                                               // at the requested page before the reply arrives. A
                                               // failed load-more steps it back, so the next
                                               // attempt asks for the same page again.
                                               AqfyList(mCity, mLbName, "", mQy, mHx, mJg, "N", "", mLx, PAGE_SIZE, ++mIndex);

                                           }
                                       },
                mRecyclerView);


        // The menu lives in the activity layout, while the list, prompt and progress bar live in
        // mView.
        mDropDownMenu = (DropDownMenu) findViewById(R.id.activity_rent_dropdownmenu);

        mQyListView = new ListView(this);
        qyAdapter = new GirdDropDownAdapter(this, qys);
        mQyListView.setDividerHeight(0);
        mQyListView.setAdapter(qyAdapter);

        mHxListView = new ListView(this);
        hxAdapter = new ListDropDownAdapter(this, hxs);
        mHxListView.setDividerHeight(0);
        mHxListView.setAdapter(hxAdapter);

        mJgListView = new ListView(this);
        jgAdapter = new ListDropDownAdapter(this, jgs);
        mJgListView.setDividerHeight(0);
        mJgListView.setAdapter(jgAdapter);

        //来源
        mSourceListView = new ListView(this);
        sourceAdapter = new ListDropDownAdapter(this, Arrays.asList(sources));
        mSourceListView.setDividerHeight(0);
        mSourceListView.setAdapter(sourceAdapter);

        // Added in header order; setDropDownMenu pairs each view with the header at the same
        // index.
        popupViews.add(mQyListView);
        popupViews.add(mHxListView);
        popupViews.add(mJgListView);
        popupViews.add(mSourceListView);

        mQyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking entry 2 of qys sets mQy to qys.get(2) and shows it as the tab title,
                // while entry 0 clears mQy and restores "区域". The menu closes even when the click
                // is ignored during a refresh.
                if (!mRefreshLayout.isRefreshing()) {        //正在刷新时点击无效
                    mQy = position == 0 ? "" : qys.get(position);
                    // mQy is assigned before this call so the reload it starts uses the new
                    // district.
                    mRefreshLayout.autoRefresh();
                    qyAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[0] : qys.get(position));
                }
                mDropDownMenu.closeMenu();

            }
        });

        mHxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mRefreshLayout.isRefreshing()) {        //正在刷新时点击无效
                    mHx = position == 0 ? "" : hxs.get(position);
                    // Same as the district tab: the filter is stored first, and the refresh
                    // reloads page 1 with it.
                    mRefreshLayout.autoRefresh();
                    hxAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[1] : hxs.get(position));
                }
                mDropDownMenu.closeMenu();

            }
        });

        mJgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mRefreshLayout.isRefreshing()) {        //正在刷新时点击无效
                    mJg = position == 0 ? "" : jgs.get(position);
                    // Same as the district tab: the filter is stored first, and the refresh
                    // reloads page 1 with it.
                    mRefreshLayout.autoRefresh();
                    jgAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[2] : jgs.get(position));
                }
                mDropDownMenu.closeMenu();

            }
        });

        //来源点击
        mSourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mRefreshLayout.isRefreshing()) {        //正在刷新时点击无效
                    //不限         ""  -> 全部
                    //个人         1  -> 个人
                    //经纪人     0  -> 经纪人

                    if (position == 0) {
                        mLx = "";
                    } else if (sources[position].equals("个人")) {
                        mLx = "1";
                    } else {
                        mLx = "0";
                    }

                    mRefreshLayout.autoRefresh();
                    sourceAdapter.setCheckItem(position);
                    mDropDownMenu.setTabText(position == 0 ? headers[3] : sources[position]);
                }
                mDropDownMenu.closeMenu();

            }
        });


        // Must run after popupViews holds all four views, since the menu pairs them with headers
        // by index.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mView);

    }

    @Override
    public void initEvent() {


        // The filter config is requested for mCity, the city used for the list.
        SearchJgHx("cz", mCity);

        //加载列表
        AqfyList(mCity, mLbName, "", mQy, mHx, mJg, "N", "", mLx, PAGE_SIZE, mIndex);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Resetting before loading makes the next load-more ask for page 2.
        mIndex = 1;
        AqfyList(mCity, mLbName, "", mQy, mHx, mJg, "N", "", mLx, PAGE_SIZE, mIndex);

    }


    /**
     * 获取价格户型区域接口
     */
    private void SearchJgHx(String jslx, String city) {

        // Called once from initEvent. It appends to qys, hxs and jgs without clearing them first.
        if (NetUtils.isConnected(getApplicationContext())) {


            Globle_Fcw.SearchJgHx(getApplicationContext(), jslx, city, new NormalDataCallbackListener<JianSuoConfigBean>() {
                @Override
                public void onSuccess(String data, final JianSuoConfigBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // When the reply has no district list, qys stays empty and the
                            // district tab shows no entries.
                            if (bean.getQy() != null) {
                                qys.add("不限");
                                //添加区域
                                for (JianSuoConfigBean.QyBean qy: bean.getQy()){
                                    qys.add(qy.getDistrictName());
                                }
                            }

                            // A layout value of "x,y" gives hxs = ["不限", "x", "y"], so position 1
                            // selects "x".
                            String[] hxnum = bean.getHx().split(",");
                            hxs.add("不限");
                            // The lists change on the UI thread and the adapters are notified.
                            Collections.addAll(hxs, hxnum);

                            String[] jgnum = bean.getJg().split(",");
                            jgs.add("不限");
                            Collections.addAll(jgs, jgnum);
                            // The adapters hold these same lists, so notifying after the additions
                            // is enough to show them.
                            qyAdapter.notifyDataSetChanged();
                            hxAdapter.notifyDataSetChanged();
                            jgAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });

        } else
            ToastUtils.showNetBreakToast(getApplicationContext());
    }

    /**
     * 出租列表接口
     *
     * @param city  当前城市
     * @param lxarg 当前列表的类型
     * @param title 标题
     * @param qy    区域
     * @param hx    户型
     * @param jg    价格
     * @param px    排序
     * @param zt    状态
     * @param ttjns   信息来源
     * @param pagesize 页码大小
     * @param curpage  当前页码
     */
    private void AqfyList(String city, String lxarg, String title, String qy, String hx, String jg, String px, String zt, String ttjns,
                          int pagesize, final int curpage) {


        // Offline shows a toast and finishes any refresh or load-more that is in progress.
        if (NetUtils.isConnected(getApplicationContext())) {

            // The progress bar is used only for the first request; later loads rely on the refresh
            // header and the load-more footer.
            if (isFirstLoad) {
                mProbar.setVisibility(View.VISIBLE);
            }

            // Page size and page number are sent as strings; curpage is final so the callbacks can
            // compare it with mIndex.
            Globle_Fcw.AqfyList(getApplicationContext(), city, lxarg, title, qy, hx, jg, px, zt, ttjns, String.valueOf(pagesize),
                    String.valueOf(curpage), new NormalDataCallbackListener<List<CzCsBean>>() {
                        @Override
                        public void onSuccess(String data, List<CzCsBean> czcsBeanList) {


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    //如果当前是第一页，先清空列表数据源
                                    if (curpage == 1) {
                                        // Page 1 replaces the list and later pages append. The list is
                                        // changed on the UI thread, and the adapter
                                        // holds the same list object.
                                        czcsList.clear();
                                    }

                                    //追加列表数据源
                                    if (czcsBeanList != null)
                                        czcsList.addAll(czcsBeanList);

                                    //结束下拉刷新
                                    mRefreshLayout.finishRefresh(true);

                                    //隐藏进度条
                                    if (isFirstLoad) {
                                        mProbar.setVisibility(View.GONE);
                                    }
                                    //判断列表是否有数据
                                    if (czcsList.size() > 0) {
                                        //如果是第一页加载，在加载成功后移动到顶部
                                        if (curpage == 1)
                                            mRecyclerView.scrollToPosition(0);
                                        //隐藏无数据提示
                                        mTextPrompt.setVisibility(View.GONE);
                                    } else {
                                        //显示无数据提示
                                        mTextPrompt.setVisibility(View.VISIBLE);
                                    }


                                    // Notifying after any success covers the clear, the append, or
                                    // no change at all.
                                    mAdapter.notifyDataSetChanged();

                                    // A non-empty page completes this load-more. If the items do
                                    // not fill the screen, load-more is then turned off. A null or
                                    // empty page ends load-more, so scrolling to the bottom asks
                                    // for nothing more until the next refresh.
                                    if (czcsBeanList != null && czcsBeanList.size() > 0) {
                                        mAdapter.loadMoreComplete();
                                        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else { //如果没有返回数据就结束上拉加载更多
                                        mAdapter.loadMoreEnd();
                                    }

                                    // Cleared after the first reply of either kind, so later
                                    // requests never show the progress bar.
                                    isFirstLoad = false;
                                }
                            });

                        }

                        @Override
                        public void onError(final String msg) {
                            // On failure the page number is stepped back only when this was a
                            // load-more and mIndex still equals the page it asked for.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (isFirstLoad)
                                        mProbar.setVisibility(View.GONE);

                                    //结束下拉刷新
                                    mRefreshLayout.finishRefresh(false);
                                    //加载更多失败
                                    if (curpage > 1 && mIndex == curpage)
                                        mIndex--;
                                    mAdapter.loadMoreComplete();
                                    //显示错误信息
                                    ToastUtils.showToast(getApplicationContext(), msg);


                                    // Cleared on error too, so a retry after a failed first load
                                    // does not show the progress bar again.
                                    isFirstLoad = false;
                                }
                            });
                        }
                    });

        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // With mIndex at 2, a load-more raises it to 3. If that request fails, mIndex returns
            // to 2. If a refresh had already reset mIndex to 1, then 1 does not equal 3 and it is
            // left alone.
            if (curpage > 1 && mIndex == curpage)
                mIndex--;
            mRefreshLayout.finishRefresh(false);
            mAdapter.loadMoreComplete();
        }
    }


}
